/*
 * Drives the free clinical-trial flow from the home page through its screens and checks both what
 * they show and what reached the backend's store, read through mBackend. The first test takes the
 * success path: it filters and searches the trial list, opens a trial, collects it, opens one of
 * its hospitals and applies, then compares every stored field of the application. The second test
 * submits an empty form again and again to reveal each check in turn, then applies twice for the
 * same trial. Both tests rely on data already in the store, such as six trials, trials 7601 and
 * 7606, hospital 202 and user 1001.
 */
package com.melbelia.lighthouse.services;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalActivity;
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalDetailActivity;
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalListActivity;
import com.melbelia.lighthouse.activity.FreeMedical.SignUpActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Free clinical trials, from the home page's 免费问诊. */
public class ClinicalTrialsTest extends ServicesCase {

    @Test
    public void findsATrialCollectsItAndAppliesForIt() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_free_medical);
        FreeMedicalActivity free = next(main, FreeMedicalActivity.class);
        assertShows(free, "招募肺癌患者 | 二线治疗 | 适应症:EGFR突变阴性的晚期非小细胞肺癌 | 项目用药:示例单抗注射液");
        // The home page's count of six must match the six rows the full list shows below.
        assertShows(free, "查看全部(6)");

        // All trials, then lung cancer in Shanghai at stage IV, and a search.
        click(free, R.id.tv_free_all);
        FreeMedicalListActivity list = next(free, FreeMedicalListActivity.class);
        assertRows(list, R.id.article_listview, "示例单抗注射液", "示例偶联药物", "示例PD-1抑制剂联合化疗", "示例口服靶向药",
                "示例介入联合靶向方案", "示例三代EGFR抑制剂");
        click(list, R.id.ll_diseasename);
        pick(R.id.ll_title, "肺癌");
        // The disease filter alone narrows the six trials to the two lung-cancer ones.
        assertRows(list, R.id.article_listview, "示例单抗注射液", "示例三代EGFR抑制剂");
        click(list, R.id.ll_place);
        pick(R.id.ll_title, "上海市");
        click(list, R.id.ll_stage);
        pick(R.id.ll_title, "IV期");
        // Place and stage combine with the disease filter, leaving one of the two lung-cancer
        // trials.
        assertRows(list, R.id.article_listview, "示例三代EGFR抑制剂");
        // The place's answer alone may show that row already: the stage's comes in before the search.
        settle();
        type(list, R.id.search_edittext, "单抗");
        // The unfiltered list has a 单抗 trial, but the filters already exclude it, so an empty
        // result shows that the search applies on top of the filters.
        assertRows(list, R.id.article_listview);
        // Clearing the search brings back the one filtered row, which the next tap needs.
        type(list, R.id.search_edittext, "");
        tapRow(list, R.id.article_listview, "示例三代EGFR抑制剂");

        FreeMedicalDetailActivity detail = next(list, FreeMedicalDetailActivity.class);
        assertShows(detail, "示例三代EGFR抑制剂一线治疗EGFR突变肺癌研究");
        click(detail, R.id.rl_tab_view_02);
        assertShows(detail, "EGFR敏感突变 | 未接受过靶向治疗");
        click(detail, R.id.rl_tab_view_03);
        assertShows(detail, "京华肿瘤医院 | 查看医院 | 申江医院");
        click(detail, R.id.iv_collection);
        waitForToast("已收藏");
        // The collect stores exactly one record, keyed by 7606, the trial this detail screen
        // shows; the application below is checked under the same id.
        assertEquals(1, mBackend.store().where("trialCollects", "trialId", 7606).size());
        clickText(detail.findViewById(R.id.ll_hospital), "申江医院");
        // The tapped hospital's id has to arrive as the "id" extra; the default of 0 would fail
        // the check if the extra were missing.
        assertEquals(202L, next(detail, HospitalDetailActivity.class).getIntent().getLongExtra("id", 0));

        // The application: name, gender, birth month on the picker, phone, the user's disease, area.
        click(detail, R.id.tv_comfit_free);
        SignUpActivity sign = next(detail, SignUpActivity.class);
        assertEquals("肺癌", text(sign, R.id.tv_cancer));
        type(sign, R.id.ed_name, "刘海");
        // Choosing iv_girl is what makes the stored gender 女.
        click(sign, R.id.iv_girl);
        click(sign, R.id.rl_birthday);
        pickMonth(1965, 7);
        assertEquals("1965-07", text(sign, R.id.tv_birthday));
        type(sign, R.id.ed_phone, "13900001111");
        click(sign, R.id.rl_areas);
        // One pick of 北京市 fills two stored fields, region and regionCode 110000.
        pick(R.id.ll_add_layout, "北京市");
        type(sign, R.id.ed_text, "肺腺癌术后一年");
        // This ticks the agreement; without it, submitting only gives the 请勾选协议 toast, as the
        // second test shows.
        click(sign, R.id.iv_check);
        click(sign, R.id.tv_check);
        // The form finishes itself only after a successful submit, so waiting for that is waiting
        // for the request.
        waitFor("the application", sign::isFinishing);
        assertEquals("已提交报名申请", toast());
        JsonObject apply = mBackend.store().find("trialApplies", "trialId", 7606);
        // The nine fields are joined with spaces so that one assertion compares them all in order.
        assertEquals("1001 刘海 女 1965-07 13900001111 肺癌 北京市 110000 肺腺癌术后一年", String.join(" ",
                apply.get("userId").getAsString(), apply.get("name").getAsString(), apply.get("gender").getAsString(),
                apply.get("birthday").getAsString(), apply.get("phoneNo").getAsString(),
                apply.get("diseaseName").getAsString(), apply.get("region").getAsString(),
                apply.get("regionCode").getAsString(), apply.get("description").getAsString()));
    }

    @Test
    public void theApplicationNeedsEachFieldAndOnlyOnce() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_free_medical);
        FreeMedicalActivity free = next(main, FreeMedicalActivity.class);
        assertShows(free, "查看全部(6)");
        // 我要报名 on the first page applies for the first trial.
        click(free, R.id.tv_comfit_free);
        SignUpActivity sign = next(free, SignUpActivity.class);
        // Each submit reports only the first missing field, in the fixed order agreement, name,
        // gender, birth month, phone, phone format, area.
        click(sign, R.id.tv_check);
        assertEquals("请勾选协议", toast());
        click(sign, R.id.iv_check);
        click(sign, R.id.tv_check);
        assertEquals("姓名未填写", toast());
        type(sign, R.id.ed_name, "刘海");
        click(sign, R.id.tv_check);
        assertEquals("性别未勾选", toast());
        click(sign, R.id.iv_boy);
        click(sign, R.id.tv_check);
        assertEquals("出生年月未填写", toast());
        click(sign, R.id.rl_birthday);
        pickMonth(1970, 3);
        click(sign, R.id.tv_check);
        assertEquals("手机号码未填写", toast());
        // A seven-digit number is not empty, so it passes the previous check and fails the format
        // check.
        type(sign, R.id.ed_phone, "1390000");
        click(sign, R.id.tv_check);
        assertEquals("输入的号码格式有误", toast());
        type(sign, R.id.ed_phone, "13900001111");
        click(sign, R.id.tv_check);
        assertEquals("所在地区未填写", toast());
        // None of the refused submits reached the store.
        assertTrue(mBackend.store().all("trialApplies").isEmpty());
        click(sign, R.id.rl_areas);
        pick(R.id.ll_add_layout, "广东省");
        click(sign, R.id.tv_check);
        waitFor("the application", sign::isFinishing);
        assertEquals(7601, mBackend.store().find("trialApplies", "name", "刘海").get("trialId").getAsInt());

        // A second application for the same trial: the stand-in refuses it, the form stays.
        click(free, R.id.tv_comfit_free);
        SignUpActivity again = next(free, SignUpActivity.class);
        type(again, R.id.ed_name, "刘海");
        click(again, R.id.iv_boy);
        click(again, R.id.rl_birthday);
        pickMonth(1970, 3);
        type(again, R.id.ed_phone, "13900001111");
        click(again, R.id.rl_areas);
        pick(R.id.ll_add_layout, "广东省");
        // Here the agreement is ticked last, after every field is filled; the order of filling
        // does not matter to the form.
        click(again, R.id.iv_check);
        click(again, R.id.tv_check);
        waitForToast("您已报名该项目，请耐心等待联系");
        // When the backend refuses, the form stays open and the store still holds only the first
        // application.
        assertFalse(again.isFinishing());
        assertEquals(1, mBackend.store().all("trialApplies").size());
    }
}
