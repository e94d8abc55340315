/*
 * Drives the treatment-cost screens through a logged-in MainActivity and checks both what is shown
 * and what mBackend's store holds afterwards. A test that needs extra or broken data edits the
 * store first: it copies schemes or suggestions, removes fields or changes preferences. It then
 * moves from the cost list to the search, detail or medicine screens, using waitFor on each
 * asynchronous load before it asserts. The height-and-weight test ends by stopping mBackend to
 * reach the failed-request toast. The last test sets an unknown token to check the return to
 * LoginMainActivity.
 */
package com.melbelia.lighthouse.cost;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostDetailActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostListActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchListActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchMedicalDetailActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostSearchMedicineListActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the treatment-cost lookup rests on: searching, height and weight, rating and suggestions, missing data, an expired log-in. */
public class CostRulesTest extends CostCase {

    @Test
    public void aSearchFindsTheMedicinesAndTheSchemesThatNameAWord() {
        // The free search opens from the list's card, so the list activity stays underneath and
        // later receives the scheme results.
        CheckCostListActivity list = costList(logIn(PHONE, PASSWORD));
        click(list, R.id.view_cardview_free);
        CheckCostSearchListActivity search = next(list, CheckCostSearchListActivity.class);
        type(search, R.id.ed_search, "吉非");
        ListView words = search.findViewById(R.id.article_listview);
        // Suggestions arrive asynchronously after typing, so the assertion waits until the list
        // has at least one row.
        waitFor("the suggestions", () -> !rows(words).isEmpty());
        // Three medicines hold the word, and each is listed once in the order the server returns
        // them; the expected strings give each row's shown texts in order.
        assertEquals(Arrays.asList("吉非替尼 | ", "吉非替尼片（易瑞沙） | ", "吉非替尼片（伊瑞可） | "), rows(words));
        // The header offers two actions for the same word: search medicines, or search schemes
        // containing it.
        View header = header(words, R.id.ll_header);
        assertEquals("搜索药物【吉非】 | 搜索包含【吉非】的方案 | ", shown(header));

        // Tapping one suggestion lists only that medicine, with its maker and price.
        tapRow(words, "吉非替尼片（伊瑞可）");
        ListView medicines = next(search, CheckCostSearchMedicineListActivity.class).findViewById(R.id.article_listview);
        waitFor("the medicine", () -> !rows(medicines).isEmpty());
        assertEquals(Collections.singletonList("吉非替尼片（伊瑞可） | 齐鲁制药有限公司 | ¥498.0 | "), rows(medicines));

        // The schemes that name the word (through their medicines too) replace the stage's list.
        header.findViewById(R.id.rl_content_search_plan).performClick();
        // Choosing the scheme search closes the search screen and hands the word back to the list
        // activity.
        assertTrue(search.isFinishing());
        ListView schemes = list.findViewById(R.id.article_listview);
        // The first row changes asynchronously from the stage's schemes to the matching scheme, so
        // the wait checks the row's start rather than the row count.
        waitFor("the schemes", () -> rows(schemes).get(0).startsWith("吉非替尼靶向治疗 | "));
        // Only one seeded scheme matches, even though it matches through its medicines.
        assertEquals(1, rows(schemes).size());

        // A word nothing holds.
        type(search, R.id.ed_search, "阿司匹林");
        // With no match, the empty layout replaces the word list, which becomes GONE instead of
        // showing zero rows.
        waitFor("no suggestion", () -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, words.getVisibility());
    }

    @Test
    public void moreOfASearchLoadsMoreOfItsSchemesOnly() {
        // A full page and one more of both the stage's schemes and the schemes that name 吉非.
        for (int i = 0; i < 10; i++) {
            // Ten copies of each scheme plus the original give 11 of each: one full page of 10 and
            // one row more.
            for (long id : new long[]{9651, 9653}) {
                JsonObject scheme = mBackend.store().get("costSchemes", id).deepCopy();
                // The id is removed so that add stores each copy as a new scheme rather than
                // overwriting the original.
                scheme.remove("id");
                mBackend.store().add("costSchemes", scheme);
            }
        }
        CheckCostListActivity list = costList(logIn(PHONE, PASSWORD));
        click(list, R.id.view_cardview_free);
        CheckCostSearchListActivity search = next(list, CheckCostSearchListActivity.class);
        type(search, R.id.ed_search, "吉非");
        ListView words = search.findViewById(R.id.article_listview);
        waitFor("the suggestions", () -> !rows(words).isEmpty());
        // Switching the list to the word's schemes must happen before onLoadMore, or the next page
        // would come from the stage instead.
        header(words, R.id.ll_header).findViewById(R.id.rl_content_search_plan).performClick();
        ListView schemes = list.findViewById(R.id.article_listview);
        waitFor("the schemes", () -> rows(schemes).get(0).startsWith("吉非替尼靶向治疗 | "));
        list.onLoadMore();
        // Page one holds 10 rows and page two adds the 11th.
        waitFor("the next page", () -> rows(schemes).size() == 11);
        // All 11 rows start with the matching scheme's name, so none of the 11 copies of the other
        // scheme leaked into the second page.
        assertEquals(11, rows(schemes).stream().filter(row -> row.startsWith("吉非替尼靶向治疗 | ")).count());
    }

    /** A scheme without labels shows none, also in a row view that showed another scheme's. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnSchemesLabels() {
        // One scheme's labels are replaced with an empty array so that a leftover label from
        // another row would show up in the text.
        mBackend.store().get("costSchemes", 9653).add("labels", new JsonArray());
        CheckCostListActivity list = costList(logIn(PHONE, PASSWORD));
        click(list, R.id.ll_cancer);
        // The disease, subtype and stage are picked in order, each from the popup the previous
        // pick opened.
        clickText(popupView(), "肺癌");
        clickText(popupView(), "非小细胞肺癌");
        clickText(popupView(), "Ⅳ期");
        ListView schemes = list.findViewById(R.id.article_listview);
        // This stage has exactly two schemes, so positions first and first + 1 are both real rows.
        waitFor("the stage's schemes", () -> rows(schemes).size() == 2);
        // Adapter positions count the header views, so the first scheme row sits after them.
        int first = schemes.getHeaderViewsCount();
        // The second row is built fresh and then handed back as the convertView for the first row,
        // just as the ListView does when it recycles a row view.
        View recycled = schemes.getAdapter().getView(first + 1, null, schemes);
        // The recycled view must show only the first scheme's own labels, with nothing left over
        // from the row it last held.
        assertEquals("吉非替尼靶向治疗 | ¥24200 | 非小细胞肺癌 Ⅳ期 | ", shown(schemes.getAdapter().getView(first, recycled, schemes)));
    }

    @Test
    public void bothHeightAndWeightAreNeededAndTheyRepriceTheSchemes() {
        // Eight more suggestions for the scheme's crowd: a full page and two more.
        for (int i = 0; i < 8; i++) {
            // 8 copies plus the seeded suggestions give 12 in all: a page of 10, then 2 more.
            JsonObject info = mBackend.store().get("authorityInfos", 504).deepCopy();
            info.remove("id");
            mBackend.store().add("authorityInfos", info);
        }
        CheckCostListActivity list = costList(logIn(PHONE, PASSWORD));
        ListView schemes = list.findViewById(R.id.article_listview);
        click(list, R.id.tv_hight);
        View dialog = popupView();
        // Confirming with both fields empty is refused on height first; the dialog stays open for
        // the next try.
        dialog.findViewById(R.id.tv_dialog_tuibao_affirm).performClick();
        assertEquals("请输入身高", toast());
        ((EditText) dialog.findViewById(R.id.ed_hight)).setText("180");
        dialog.findViewById(R.id.tv_dialog_tuibao_affirm).performClick();
        // A height alone is still refused, this time on weight.
        assertEquals("请输入体重", toast());
        ((EditText) dialog.findViewById(R.id.ed_wigeht)).setText("80");
        dialog.findViewById(R.id.tv_dialog_tuibao_affirm).performClick();
        // With both values set, the dialog closes.
        assertNull(popup());
        // 2 m² of body surface: the chemotherapy costs 2400 + 3200 a m².
        waitFor("the new price", () -> rows(schemes).get(0).contains("¥57300"));
        assertEquals("默认按照身高180cm 体重80kg 计算  ", text(list, R.id.tv_text));

        tapRow(schemes, "肺叶切除术");
        CheckCostDetailActivity detail = next(list, CheckCostDetailActivity.class);
        ListView suggestions = detail.findViewById(R.id.article_listview);
        // The first load fills one page of 10 of the 12 suggestions.
        waitFor("the suggestions", () -> rows(suggestions).size() == 10);
        assertTrue(shown(header(suggestions, R.id.tv_plan_details)).contains("手术费用 | ¥45000 | 化疗费用 | ¥8800 | 检查费用 | ¥3500 | 计算依据 | 修改身高体重 | 180cm;  80kg;  无医保 | "));

        // Repricing after more suggestions came starts them again from the first page.
        detail.onLoadMore();
        // The second page brings the other 2, for 12 rows.
        waitFor("the next page", () -> rows(suggestions).size() == 12);
        changeHeightAndWeight(suggestions, "170", "60");
        // The header text changes once the repriced fees arrive.
        waitFor("the new fees", () -> shown(header(suggestions, R.id.tv_plan_details)).contains("170cm;  60kg"));
        // The list reload runs after the fee update, so settle lets it finish before the rows are
        // counted.
        settle();
        // Repricing reloads the suggestions from page one, dropping the second page: 12 rows back
        // to 10.
        assertEquals(10, rows(suggestions).size());

        // More that cannot come says so.
        mBackend.stop();
        // With mBackend stopped, the next page fails and a toast is shown instead of the list
        // changing.
        detail.onLoadMore();
        waitForToast("网络请求失败");
    }

    /** The detail's 修改身高体重 popup, filled in and confirmed. */
    private static void changeHeightAndWeight(ListView detail, String height, String weight) {
        // The click target is the header's rl_edt view, looked up inside the header that carries
        // that id.
        header(detail, R.id.rl_edt).findViewById(R.id.rl_edt).performClick();
        ((EditText) popupView().findViewById(R.id.ed_hight)).setText(height);
        ((EditText) popupView().findViewById(R.id.ed_wigeht)).setText(weight);
        popupView().findViewById(R.id.tv_dialog_tuibao_affirm).performClick();
    }

    @Test
    public void aRatingNeedsAStarAndASuggestionMarkedNotInterestedDropsOut() {
        CheckCostListActivity list = costList(logIn(PHONE, PASSWORD));
        tapRow(list.findViewById(R.id.article_listview), "肺叶切除术");
        ListView suggestions = next(list, CheckCostDetailActivity.class).findViewById(R.id.article_listview);
        // Without extra data the scheme has 4 suggestions.
        waitFor("the suggestions", () -> rows(suggestions).size() == 4);
        View header = header(suggestions, R.id.ll_comments);
        header.findViewById(R.id.ll_comments).performClick();
        // Sending a rating without choosing a star is refused, keeping the popup open and storing
        // no evaluation.
        popupView().findViewById(R.id.rl_send).performClick();
        waitFor("the refusal", () -> "请选择星级".equals(toast()));
        assertNotNull(popup());
        assertTrue(mBackend.store().all("evaluations").isEmpty());
        // The popup is dismissed by hand so that the next popupView call finds the not-interested
        // menu.
        popup().dismiss();

        assertTrue(rows(suggestions).get(0).startsWith("肺癌术后多久复查一次？ | "));
        // The first data row's view is built at the header count and its delete icon opens the
        // menu.
        suggestions.getAdapter().getView(suggestions.getHeaderViewsCount(), null, suggestions).findViewById(R.id.iv_del_02).performClick();
        clickText(popupView(), "不感兴趣");
        // Marking it not interested removes it at once, so the list drops from 4 rows to 3.
        waitFor("the list without it", () -> rows(suggestions).size() == 3);
        assertEquals("已操作", toast());
        // The second suggestion moves up to first place.
        assertTrue(rows(suggestions).get(0).startsWith("肺癌靶向治疗前要做哪些基因检测？ | "));
        // The stored record ties user 1001 to suggestion 504, the one that was dropped.
        assertEquals(504, mBackend.store().find("infoUninterests", "userId", 1001).get("infoId").getAsInt());
    }

    @Test
    public void aDiseaseWithoutCostsAGoneSchemeAndAnExpiredLogInAreShown() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // 胃癌 has no cost data: the list stays empty, and the picker still offers the others.
        mBackend.store().get("users", 1001).getAsJsonObject("preferences").addProperty("concernedDiseaseId", 4);
        CheckCostListActivity list = openCostList(main);
        // The empty result is reported only by the toast, not by an error screen.
        waitFor("the refusal", () -> "该病种暂无费用数据".equals(toast()));
        ListView schemes = list.findViewById(R.id.article_listview);
        assertTrue(rows(schemes).isEmpty());
        // The picker still works from the empty state and loads another disease's schemes.
        click(list, R.id.ll_cancer);
        clickText(popupView(), "乳腺癌");
        clickText(popupView(), "HER2阳性乳腺癌");
        clickText(popupView(), "晚期");
        waitFor("the schemes", () -> !rows(schemes).isEmpty());
        assertTrue(rows(schemes).get(0).startsWith("曲妥珠单抗+帕妥珠单抗+多西他赛 | "));

        // A scheme without a crowd opens; one taken off the server since the list came does not,
        // and has nothing to rate, while new height and weight only ask for it again.
        JsonObject scheme = mBackend.store().get("costSchemes", 9656);
        // Removing the crowd does not stop the detail from opening.
        scheme.remove("crowd");
        tapRow(schemes, "曲妥珠单抗");
        CheckCostDetailActivity whole = next(list, CheckCostDetailActivity.class);
        waitFor("the scheme", () -> text(whole, R.id.tv_title).startsWith("曲妥珠单抗"));
        // The list still holds the old row, so the next tap asks for a scheme the server no longer
        // has.
        mBackend.store().remove("costSchemes", scheme);
        tapRow(schemes, "曲妥珠单抗");
        CheckCostDetailActivity detail = next(list, CheckCostDetailActivity.class);
        waitFor("the refusal", () -> "方案不存在".equals(toast()));
        // The failed load leaves the title empty.
        assertEquals("", text(detail, R.id.tv_title));
        ListView nothing = detail.findViewById(R.id.article_listview);
        header(nothing, R.id.ll_comments).findViewById(R.id.ll_comments).performClick();
        // With no scheme loaded, the rating entry opens no popup.
        assertNull(popup());
        changeHeightAndWeight(nothing, "170", "60");
        settle();
        // Confirming new height and weight only repeats the request, which fails with the same
        // toast.
        assertEquals("方案不存在", toast());

        // Collecting a medicine with a log-in the server no longer knows: back to log-in, nothing kept.
        CheckCostSearchMedicalDetailActivity.launch(list, 9705L);
        CheckCostSearchMedicalDetailActivity medicine = next(list, CheckCostSearchMedicalDetailActivity.class);
        assertEquals(View.VISIBLE, medicine.findViewById(R.id.ll_clinicaltrials).getVisibility());
        // The token is replaced after the screen has loaded, so only the collect request uses it.
        LoginInfoCache.getInstance().setToken("expired");
        click(medicine, R.id.iv_collection);
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity below
        // consumes it.
        waitFor("the log-in screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginMainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The refused collect stores nothing.
        assertTrue(mBackend.store().all("collects").isEmpty());
    }
}
