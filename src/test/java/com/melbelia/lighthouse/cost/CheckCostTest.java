/*
 * Walks the cost area from the home screen's 查费用 entry. The scheme list is filtered by disease
 * stage, insurance type, city and treatment line. A scheme's detail shows its fees, and its plan
 * leads to a rating and then to the target drug's medicines and their sellers' prices. Each screen
 * loads asynchronously, so every step waits for its list, views or store record before asserting.
 * Rows and view groups are compared as the joined strings that rows() and shown() return.
 */
package com.melbelia.lighthouse.cost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostDetailActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostListActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostPlanDetailActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchMedicalDetailActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchMedicineListActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchMedicinePriceDetailActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsTwoActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cost of a scheme for a disease's stage, a city and an insurance, its plan, and its medicines' prices. */
public class CheckCostTest extends CostCase {

    @Test
    public void aStagesSchemeIsPricedForTheCityAndInsuranceAndLeadsToItsMedicinesPrices() {
        MainActivity main = logIn(PHONE, PASSWORD);
        CheckCostListActivity list = costList(main);
        ListView schemes = list.findViewById(R.id.article_listview);
        // The user's disease (肺癌) opens at its first stage, priced for 170 cm and 60 kg.
        assertEquals(Collections.singletonList("肺叶切除术+辅助化疗 | ¥56286 | 非小细胞肺癌 Ⅰ-Ⅱ期 | 一线方案 | 手术 | 化疗 | "), rows(schemes));

        // Disease, subtype and stage are picked in turn from the popup.
        click(list, R.id.ll_cancer);
        clickText(popupView(), "肺癌");
        clickText(popupView(), "非小细胞肺癌");
        clickText(popupView(), "Ⅳ期");
        // The list reloads for Ⅳ期; two rows show that the new stage's schemes are in.
        waitFor("the stage's schemes", () -> rows(schemes).size() == 2);
        assertEquals("肺癌非小细胞肺癌Ⅳ期", text(list, R.id.tv_disease));
        assertEquals(Arrays.asList("吉非替尼靶向治疗 | ¥24200 | 非小细胞肺癌 Ⅳ期 | 一线方案 | 靶向治疗 | 医保 | ",
                "培美曲塞+顺铂化疗 | ¥49198 | 非小细胞肺癌 Ⅳ期 | 一线方案 | 化疗 | "), rows(schemes));
        // Insurance type and city come from their own popups, and their labels show the choice.
        click(list, R.id.ll_type);
        clickText(popupView(), "城镇在职职工");
        click(list, R.id.ll_place);
        clickText(popupView(), "深圳市");
        assertEquals("深圳市", text(list, R.id.tv_place));
        click(list, R.id.ll_search);
        clickText(popupView(), "一线方案");
        assertEquals("一线方案", text(list, R.id.tv_search));

        // The fees: Shenzhen's insurance pays 90% of them for an employee.
        tapRow(schemes, "吉非替尼靶向治疗");
        CheckCostDetailActivity detail = next(list, CheckCostDetailActivity.class);
        ListView suggestions = detail.findViewById(R.id.article_listview);
        waitFor("the suggestions", () -> !rows(suggestions).isEmpty());
        View fees = header(suggestions, R.id.tv_plan_details);
        // The fee of 24200 is 19700 for targeted therapy plus 4500 for checks. Insurance pays 90%
        // of it, 21780, leaving 2420 to the patient.
        assertTrue(shown(fees), shown(fees).startsWith("吉非替尼靶向治疗 | 非小细胞肺癌 Ⅳ期 EGFR敏感突变 | ¥24200 | 预估总费用 | ¥21780 | 医保报销 | ¥2420 | 个人自付 | "
                + "靶向治疗费用 | ¥19700 | 检查费用 | ¥4500 | 计算依据 | 修改身高体重 | 170cm;  60kg;  城镇在职职工 | "));
        // Below the fees, the list holds suggested questions.
        assertTrue(rows(suggestions).get(0).startsWith("肺癌术后多久复查一次？ | "));
        // rl_professional_02 opens the instructions screen, which states that actual fees follow
        // the hospital's charges.
        fees.findViewById(R.id.rl_professional_02).performClick();
        assertTrue(shown(next(detail, ProfessionalInstructionsTwoActivity.class)).contains("实际费用以就诊医院的收费为准"));

        // The plan, rated five stars.
        fees.findViewById(R.id.tv_plan_details).performClick();
        CheckCostPlanDetailActivity plan = next(detail, CheckCostPlanDetailActivity.class);
        ListView planList = plan.findViewById(R.id.article_listview);
        waitFor("the plan", () -> !rows(planList).isEmpty());
        View therapies = header(planList, R.id.ll_all_target);
        // ll_all_target_shou expands the therapy entry, and its label then reads 收起.
        therapies.findViewById(R.id.ll_all_target_shou).performClick();
        assertEquals("靶向治疗 | 查药价 | 收起 | 吉非替尼 | 药品名称: 吉非替尼 | 常见商品：吉非替尼片（易瑞沙）、吉非替尼片（伊瑞可） | 用法用量：250mg 每日一次口服，服至疾病进展 | ",
                shown(therapies.findViewById(R.id.ll_all_target)));
        therapies.findViewById(R.id.ll_comments).performClick();
        ((ViewGroup) popupView().findViewById(R.id.ratingbarview_c)).getChildAt(4).performClick();
        clickText(popupView(), "对我帮助很大");
        popupView().findViewById(R.id.rl_send).performClick();
        // The rating is stored asynchronously as an evaluation of content 9653 with contentType
        // 10.
        waitFor("the rating", () -> mBackend.store().find("evaluations", "contentId", 9653) != null);
        JsonObject rating = mBackend.store().find("evaluations", "contentId", 9653);
        assertEquals(10, rating.get("contentType").getAsInt());
        assertEquals(5, rating.get("score").getAsInt());
        assertEquals("对我帮助很大", rating.get("remark").getAsString());

        // The target drug's medicines, one of them collected, and the sellers' prices of its packs.
        therapies.findViewById(R.id.ll_all_target_search).performClick();
        CheckCostSearchMedicineListActivity medicines = next(plan, CheckCostSearchMedicineListActivity.class);
        ListView medicineList = medicines.findViewById(R.id.article_listview);
        waitFor("the medicines", () -> !rows(medicineList).isEmpty());
        assertEquals(Arrays.asList("吉非替尼片（易瑞沙） | 阿斯利康制药有限公司 | ¥547.0 | ", "吉非替尼片（伊瑞可） | 齐鲁制药有限公司 | ¥498.0 | "), rows(medicineList));
        tapRow(medicineList, "易瑞沙");
        CheckCostSearchMedicalDetailActivity medicine = next(medicines, CheckCostSearchMedicalDetailActivity.class);
        ViewGroup packs = medicine.findViewById(R.id.ll_medicine);
        // The detail fills ll_medicine with one view per pack, so two children mean both packs are
        // in.
        waitFor("the medicine", () -> packs.getChildCount() == 2);
        assertEquals("规格:250mg*10片 | 547.0 | 比价 | 规格:250mg*30片 | 1580.0 | 比价 | ", shown(packs));
        assertEquals("通用名称:吉非替尼", text(medicine, R.id.tv_commonname));
        click(medicine, R.id.iv_collection);
        // Collecting the medicine stores content 9701 with contentType 4.
        waitFor("the collection", () -> mBackend.store().find("collects", "contentId", 9701) != null);
        assertEquals("4", mBackend.store().find("collects", "contentId", 9701).get("contentType").getAsString());

        // The first pack's 比价 opens its sellers, for 250mg*10片.
        packs.getChildAt(0).findViewById(R.id.tv_medicine_price_detail).performClick();
        CheckCostSearchMedicinePriceDetailActivity prices = next(medicine, CheckCostSearchMedicinePriceDetailActivity.class);
        ListView sellers = prices.findViewById(R.id.article_listview);
        assertEquals("250mg*10片", text(prices, R.id.tv_norms));
        assertEquals(Arrays.asList("京华肿瘤医院药房 | ¥ 547.0 | ", "大参林药房（天河店） | ¥ 560.0 | "), rows(sellers));
        click(prices, R.id.ll_layout);
        clickText(popupView(), "250mg*30片");
        // Switching to the 30-tablet pack reloads the sellers; one pharmacy stocks it.
        waitFor("the other pack", () -> rows(sellers).size() == 1);
        assertEquals(Collections.singletonList("京华肿瘤医院药房 | ¥ 1580.0 | "), rows(sellers));
    }
}
