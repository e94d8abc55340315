/*
 * Walks the knowledge screens reached from the home header and from the Q&A and Me tabs: doctor
 * guidance for the disease chosen on the Q&A tab, rating and sharing a guide block, collecting an
 * answer guide, the diet page and its topics, common problems and the explanation pages.
 * chooseDisease has to run before guidance is opened, because the guidance groups follow the
 * stored disease; without it the page is empty. home finds an entry inside the header of the home
 * fragment's list, which is how each test opens a feature. Ratings, collections and items marked
 * not of interest are checked through the backend store.
 */
package com.melbelia.lighthouse.knowledge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.SelectedTopicsListActivity;
import com.melbelia.lighthouse.activity.Diet.DietReportActivity;
import com.melbelia.lighthouse.activity.DoctorGuidance.DoctorGuidanceActivity;
import com.melbelia.lighthouse.activity.DoctorGuidance.DoctorGuidanceDetailActivity;
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalActivity;
import com.melbelia.lighthouse.activity.Login.CommonProblemListActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.AboutUsActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsThreeActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailActivity;
import com.melbelia.lighthouse.activity.ReferenceActivity;
import com.melbelia.lighthouse.fragment.MainFragment;
import com.melbelia.lighthouse.fragment.MeFragment;
import com.melbelia.lighthouse.fragment.QuestionAnswerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Guidance for the disease chosen on the Q&A tab, the diet page, common problems and the explanations. */
public class GuidanceAndDietTest extends KnowledgeCase {

    @Test
    public void guidanceOfTheChosenDiseaseAndTheDietPageOpenTheirItems() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The lung cancer tile is chosen first so that the guidance below lists that disease's
        // groups.
        chooseDisease(main, R.id.ll_lung_cancer);

        home(main, R.id.ll_doctor_guidance).performClick();
        DoctorGuidanceActivity guidance = next(main, DoctorGuidanceActivity.class);
        ViewGroup groups = guidance.findViewById(R.id.ll_guides);
        // Each group name is followed by " | " in the expected text, the last one included; these
        // are the lung cancer guide groups in order.
        assertEquals("确诊与分期 | 病理检查 | 基因检测 | 治疗方案 | 化疗 | 康复随访 | 定期复查 | 呼吸训练 | ", shown(groups));

        // A group's own guide text, rated five stars.
        groups.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // Tapping a group's own name opens that block's detail, not one of its guides.
        DoctorGuidanceDetailActivity block = next(guidance, DoctorGuidanceDetailActivity.class);
        View header = header(block.findViewById(R.id.article_listview), R.id.tv_title);
        assertEquals("确诊与分期", text(header, R.id.tv_title));
        assertTrue(shown(header.findViewById(R.id.ll_content)).contains("病理检查明确是否为肺癌及其类型"));
        // Five stars, with no tag picked, is enough to send the rating.
        rate(header, 5);
        assertEquals("收到您的评价，很开心可以帮到您，灯塔会继续努力的~", toast());
        // The rating is stored against content 601 with content type 7, while the answer rated in
        // the Q&A test stores type 3.
        JsonObject evaluation = mBackend.store().find("evaluations", "contentId", 601);
        assertEquals(7, evaluation.get("contentType").getAsInt());
        assertEquals(5, evaluation.get("score").getAsInt());
        // A block has no info item: its share goes out with the block's name and the app's icon.
        click(block, R.id.iv_share);
        // Sharing the block is checked only through the first log entry under that tag, which
        // reads "share: false".
        assertEquals("share: false", ShadowLog.getLogsForTag("WeChatService").get(0).msg);

        // A guide that is an answer, collected.
        ((ViewGroup) groups.getChildAt(0).findViewById(R.id.wwl_guides)).getChildAt(1).performClick();
        // Child 1 of the group's guide grid is an answer, and it opens on the same detail screen
        // as a block.
        DoctorGuidanceDetailActivity answer = next(guidance, DoctorGuidanceDetailActivity.class);
        assertEquals("肺癌靶向治疗前要做哪些基因检测？", text(header(answer.findViewById(R.id.article_listview), R.id.tv_title), R.id.tv_title));
        click(answer, R.id.iv_collection);
        settle();
        assertEquals("已收藏", toast());
        // Collecting stores a guide collection for user 1001 that points at guide 6012.
        assertEquals(6012, mBackend.store().find("guideCollects", "userId", 1001).get("guideId").getAsInt());

        // Diet: the special topics above the diet items; a topic's items open their answers.
        home(main, R.id.ll_diet_report).performClick();
        DietReportActivity diet = next(main, DietReportActivity.class);
        ListView list = diet.findViewById(R.id.article_listview);
        // The topic tiles live in the header of the diet page's list; the rows after the header
        // are the diet items.
        View tiles = header(list, R.id.ll_diet).findViewById(R.id.ll_diet);
        assertEquals("抗癌饮食专题 | 术后怎么吃 | ", shown(tiles));
        assertEquals(Arrays.asList("放化疗期间可以吃保健品吗？", "术后饮食的三个阶段"), titles(list));
        ((ViewGroup) tiles).getChildAt(0).performClick();
        // The first tile opens the topic list that contains the diet item opened next.
        SelectedTopicsListActivity topic = next(diet, SelectedTopicsListActivity.class);
        tapRow(topic.findViewById(R.id.article_listview), "术后饮食的三个阶段");
        AuthoritativeAnswersDetailActivity article = next(topic, AuthoritativeAnswersDetailActivity.class);
        // A topic's item opens the answer detail screen, whose header title matches the row
        // tapped.
        assertEquals("术后饮食的三个阶段", text(header(article.findViewById(R.id.article_listview), R.id.tv_title), R.id.tv_title));
    }

    @Test
    public void commonProblemsAndTheExplanationsOpenWhereTheProgramOpensThem() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The free medical entry in the home header leads to the common problems through
        // iv_free_common.
        home(main, R.id.ll_free_medical).performClick();
        FreeMedicalActivity free = next(main, FreeMedicalActivity.class);
        click(free, R.id.iv_free_common);
        CommonProblemListActivity problems = next(free, CommonProblemListActivity.class);
        ListView list = problems.findViewById(R.id.article_listview);
        // Exactly two problems are listed, in this order.
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(0).contains("什么样的患者可以参加临床试验？"));
        assertTrue(rows(list).get(1).contains("参加临床试验需要付费吗？"));
        tapRow(list, "参加临床试验需要付费吗？");
        // Tapping the second problem starts a screen whose id extra is 510.
        assertEquals(510L, started(problems).getLongExtra("id", 0));

        // The Q&A tab's banner explains its answers.
        fragment(main, QuestionAnswerFragment.class).getView().findViewById(R.id.ll_professional).performClick();
        // The explanation page has to contain this sentence among its texts.
        assertTrue(shown(next(main, ProfessionalInstructionsThreeActivity.class)).contains("不能代替医生的面诊与诊断"));

        // About us explains the app's parts, one tab at a time.
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_about).performClick();
        AboutUsActivity about = next(main, AboutUsActivity.class);
        click(about, R.id.rl_about_us);
        ProfessionalInstructionsActivity instructions = next(about, ProfessionalInstructionsActivity.class);
        // Choosing rl_consult shows ll_03 and hides ll_01, so only one section is visible at a
        // time.
        click(instructions, R.id.rl_consult);
        assertEquals(View.VISIBLE, instructions.findViewById(R.id.ll_03).getVisibility());
        assertEquals(View.GONE, instructions.findViewById(R.id.ll_01).getVisibility());
        // iv_jusu_01 opens a popup; only its presence is checked.
        click(instructions, R.id.iv_jusu_01);
        assertNotNull(popup());

        // A report's reading names its references (its own opener, ReadingReportActivity, is opened by nothing).
        ReadingReportDetailActivity reading = launch(ReadingReportDetailActivity.class, new Intent().putExtra("id", 7402L));
        // Launched directly with id 7402, the reading's list header holds tv_reference, which
        // opens the reference page whose text must cite the standard.
        header(reading.findViewById(R.id.reading_listview), R.id.tv_reference).findViewById(R.id.tv_reference).performClick();
        assertTrue(shown(next(reading, ReferenceActivity.class)).contains("WS/T 405"));
    }

    @Test
    public void theGuidanceFollowsTheChosenDiseaseAndIsEmptyWithoutOne() {
        MainActivity main = logIn(PHONE, PASSWORD);
        home(main, R.id.ll_doctor_guidance).performClick();
        DoctorGuidanceActivity none = next(main, DoctorGuidanceActivity.class);
        // With no disease chosen yet, guidance shows the empty layout and adds no group views.
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.ll_guides)).getChildCount());

        // Choosing breast cancer afterwards switches the groups to that disease's two.
        chooseDisease(main, R.id.ll_breast_cancer);
        home(main, R.id.ll_doctor_guidance).performClick();
        DoctorGuidanceActivity breast = next(main, DoctorGuidanceActivity.class);
        assertEquals(View.GONE, breast.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("乳腺癌的治疗 | 内分泌治疗 | ", shown(breast.findViewById(R.id.ll_guides)));
    }

    @Test
    public void aDietItemNotOfInterestLeavesTheDietPageAndItsTopics() {
        MainActivity main = logIn(PHONE, PASSWORD);
        home(main, R.id.ll_diet_report).performClick();
        DietReportActivity diet = next(main, DietReportActivity.class);
        ListView list = diet.findViewById(R.id.article_listview);
        // iv_del_02 in the item's row opens the popup whose tv_unlike marks the item as not of
        // interest.
        clickInRow(list, "放化疗期间可以吃保健品吗？", R.id.iv_del_02);
        clickInPopup(R.id.tv_unlike);
        settle();
        assertEquals("已操作", toast());
        // The marked item leaves the list at once, and one record for item 508 by user 1001 is
        // stored.
        assertEquals(Arrays.asList("术后饮食的三个阶段"), titles(list));
        assertEquals(1, pairs("infoUninterests", 508));

        ((ViewGroup) header(list, R.id.ll_diet).findViewById(R.id.ll_diet)).getChildAt(0).performClick();
        SelectedTopicsListActivity topic = next(diet, SelectedTopicsListActivity.class);
        // Once the mark is stored, the first topic's list is expected to hold two rows.
        assertEquals(2, rows(topic.findViewById(R.id.article_listview)).size());
    }

    /** Picks the disease on the Q&A tab's disease screen, as the guidance follows it. */
    static void chooseDisease(MainActivity main, int tile) {
        // tv_cancer on the Q&A fragment opens the disease screen, where a tile is picked and
        // tv_send saves it.
        fragment(main, QuestionAnswerFragment.class).getView().findViewById(R.id.tv_cancer).performClick();
        CancerActivity cancer = next(main, CancerActivity.class);
        click(cancer, tile);
        click(cancer, R.id.tv_send);
        settle();
        // The disease screen finishing after settle shows the send went through.
        assertTrue(cancer.isFinishing());
    }

    /** An entry of the home screen's header. */
    static View home(MainActivity main, int id) {
        // Home entries sit in a header of list_main, so the header holding the id is found first
        // and the entry is taken from it.
        return header(fragment(main, MainFragment.class).getView().findViewById(R.id.list_main), id).findViewById(id);
    }
}
