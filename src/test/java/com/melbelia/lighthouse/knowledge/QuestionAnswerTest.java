/*
 * Runs the Q&A tab's flows: the hot list and its type and tag filters, an answer's detail page
 * with like, collection and star rating, reporting an answer, marking an item not of interest, and
 * the checks that stop an empty rating or report. Each test logs in and waits through qaList until
 * hot rows show, then taps rows or opens their iv_del_02 popups. Outcomes are checked through
 * toasts, whether a screen finishes, and the records the backend store keeps for user 1001. The
 * last test shows that a lapsed token sends the user to login and that nothing is stored.
 */
package com.melbelia.lighthouse.knowledge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.fragment.QuestionAnswerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q&A, from MainActivity's second tab to an answer, its like, collection, rating and a report. */
public class QuestionAnswerTest extends KnowledgeCase {

    @Test
    public void anAnswerFromTheHotListIsLikedCollectedRatedAndARecommendationReported() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView list = qaList(main);
        View root = fragment(main, QuestionAnswerFragment.class).getView();
        // The type tabs are read from ll_view in order; each name is followed by " | ".
        assertEquals("热门 | 治疗 | 饮食 | 康复 | 临床试验 | ", shown(root.findViewById(R.id.ll_view)));
        // Row 2 of the hot list is a strip of topic names, not a question; the failure message
        // prints every row.
        assertTrue(rows(list).toString(), rows(list).get(2).contains("化疗期间的饮食 | 认识靶向治疗 | "));

        tapRow(list, "肺癌术后多久复查一次？");
        AuthoritativeAnswersDetailActivity detail = next(main, AuthoritativeAnswersDetailActivity.class);
        ListView page = detail.findViewById(R.id.article_listview);
        // header finds the list header that holds tv_title, which carries the answer's title,
        // author and content.
        View header = header(page, R.id.tv_title);
        assertEquals("肺癌术后多久复查一次？", text(header, R.id.tv_title));
        assertEquals("张明远", text(header, R.id.tv_name));
        assertTrue(shown(header.findViewById(R.id.ll_content)).contains("胸部CT、肿瘤标志物和血常规"));

        // Like and collection are both sent before a single settle; pairs then finds exactly one
        // of each for answer 504.
        click(detail, R.id.iv_praise);
        click(detail, R.id.iv_collection);
        settle();
        assertEquals("已收藏", toast());
        assertEquals(1, pairs("infoLikes", 504));
        assertEquals(1, pairs("infoCollects", 504));

        // Four stars and a tag.
        header.findViewById(R.id.ll_comments).performClick();
        // The rating entry opens a popup whose content view holds the stars, the tags and the send
        // button.
        View rating = popup().getContentView();
        ((ViewGroup) rating.findViewById(R.id.ratingbarview_c)).getChildAt(3).performClick();
        ViewGroup tags = rating.findViewById(R.id.wwl_qa_comments);
        // The first tag's text is read before tapping it so that the stored remark can be compared
        // with it.
        String tag = text(tags.getChildAt(0), R.id.like_textview);
        tags.getChildAt(0).findViewById(R.id.like_textview).performClick();
        rating.findViewById(R.id.rl_send).performClick();
        settle();
        assertEquals("收到您的评价，很开心可以帮到您，灯塔会继续努力的~", toast());
        // Four stars give the pleased toast; the evaluation for 504 stores score 4, content type 3
        // and the tag as its remark.
        JsonObject evaluation = mBackend.store().find("evaluations", "contentId", 504);
        assertEquals(4, evaluation.get("score").getAsInt());
        assertEquals(3, evaluation.get("contentType").getAsInt());
        assertEquals(tag, evaluation.get("remark").getAsString());

        // A recommended answer reported as an advertisement.
        clickInRow(page, "乳腺癌术后内分泌治疗要多久？", R.id.iv_del_02);
        // tv_feedback in a recommended answer's row popup opens the report screen, which quotes
        // the answer as "@name:text".
        clickInPopup(R.id.tv_feedback);
        ReportQAActivity report = next(detail, ReportQAActivity.class);
        assertEquals("@李静:一般为5年，部分患者需延长到10年，请遵医嘱。", text(report, R.id.tv_content));
        ((ViewGroup) report.findViewById(R.id.wwl_report)).getChildAt(1).findViewById(R.id.report_textview).performClick();
        // A reason typed after choosing a type is enough to submit the report.
        type(report, R.id.ed_text, "推销药品");
        click(report, R.id.tv_conform);
        settle();
        assertEquals("提交成功", toast());
        // The report screen closes itself once the submission succeeds.
        assertTrue(report.isFinishing());
        JsonObject complaint = mBackend.store().all("complaints").get(0);
        // Here child 1 of wwl_report is stored as reasonType 2, with the typed text as the reason.
        assertEquals(2, complaint.get("reasonType").getAsInt());
        assertEquals("推销药品", complaint.get("reason").getAsString());
    }

    @Test
    public void tabsFilterByTypeAndDiseaseAndAnItemNotOfInterestLeaves() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView list = qaList(main);
        View root = fragment(main, QuestionAnswerFragment.class).getView();
        // 治疗 holds its tags' items of the user's disease (肺癌), newest first; not 乳腺癌's.
        ((ViewGroup) root.findViewById(R.id.ll_view)).getChildAt(1).findViewById(R.id.tv_text).performClick();
        settle();
        // After settle the treatment tab lists the lung cancer items, newest first.
        assertEquals(Arrays.asList("化疗期间白细胞低怎么办？", "肺癌靶向治疗前要做哪些基因检测？", "肺癌术后多久复查一次？"), titles(list));
        ViewGroup tags = root.findViewById(R.id.ll_view_two);
        // Choosing a type shows its tags in ll_view_two.
        assertEquals("手术 | 化疗 | 靶向治疗 | ", shown(tags));
        tags.getChildAt(1).findViewById(R.id.like_textview).performClick();
        settle();
        // Tag 1 narrows the list to the single item that matches it.
        assertEquals(Arrays.asList("化疗期间白细胞低怎么办？"), titles(list));

        clickInRow(list, "化疗期间白细胞低怎么办？", R.id.iv_del_02);
        clickInPopup(R.id.tv_unlike);
        settle();
        assertEquals("已操作", toast());
        // Marking the only item not of interest empties the list and stores one record for item
        // 506.
        assertEquals(Arrays.asList(), titles(list));
        assertEquals(1, pairs("infoUninterests", 506));
    }

    @Test
    public void aRatingNeedsAStarAndIsGivenOnce() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView list = qaList(main);
        tapRow(list, "肺癌术后多久复查一次？");
        AuthoritativeAnswersDetailActivity detail = next(main, AuthoritativeAnswersDetailActivity.class);
        View header = header(detail.findViewById(R.id.article_listview), R.id.ll_comments);
        // Before any rating, ll_comments accepts taps.
        assertTrue(header.findViewById(R.id.ll_comments).isClickable());
        // Zero stars sends nothing: a toast asks for a star, and no evaluation is stored.
        rate(header, 0);
        assertEquals("请选择星级", toast());
        assertTrue(mBackend.store().all("evaluations").isEmpty());
        // Two stars give the other message and make ll_comments unclickable, so the answer cannot
        // be rated twice.
        rate(header, 2);
        assertEquals("收到您的评价，灯塔正在努力改进中，希望您别生气~", toast());
        assertFalse(header.findViewById(R.id.ll_comments).isClickable());

        // Opened again, the answer shows the rating and takes no other.
        tapRow(list, "肺癌术后多久复查一次？");
        AuthoritativeAnswersDetailActivity again = next(main, AuthoritativeAnswersDetailActivity.class);
        // A new detail page for the same answer opens with rating already disabled, and the stored
        // score stays 2.
        assertFalse(header(again.findViewById(R.id.article_listview), R.id.ll_comments).findViewById(R.id.ll_comments).isClickable());
        assertEquals(2, mBackend.store().find("evaluations", "contentId", 504).get("score").getAsInt());
    }

    @Test
    public void aReportNeedsAReasonAndItsType() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView list = qaList(main);
        clickInRow(list, "肺癌术后多久复查一次？", R.id.iv_del_02);
        clickInPopup(R.id.tv_feedback);
        ReportQAActivity report = next(main, ReportQAActivity.class);
        // Opened from a hot row's popup, the report quotes that answer as "@name:text".
        assertEquals("@张明远:术后两年内每3到6个月复查一次，之后每6到12个月一次。", text(report, R.id.tv_content));
        // With no text, confirming fails on the reason first, before the type is checked.
        click(report, R.id.tv_conform);
        assertEquals("请详细描述投诉理由", toast());
        type(report, R.id.ed_text, "内容有误");
        click(report, R.id.tv_conform);
        settle();
        // With text but no type, the report is refused, the screen stays open and no complaint is
        // stored.
        assertEquals("请选择您想举报的类型", toast());
        assertFalse(report.isFinishing());
        assertTrue(mBackend.store().all("complaints").isEmpty());
    }

    @Test
    public void anExpiredSessionOnAnAnswerGoesBackToLogInAndKeepsNothing() {
        MainActivity main = logIn(PHONE, PASSWORD);
        tapRow(qaList(main), "肺癌术后多久复查一次？");
        AuthoritativeAnswersDetailActivity detail = next(main, AuthoritativeAnswersDetailActivity.class);
        // The token is replaced after the page has opened, so the like request is the first call
        // to meet the lapsed session.
        LoginInfoCache.getInstance().setToken("expired");
        click(detail, R.id.iv_praise);
        settle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        // The redirect to login leaves no like stored for answer 504.
        assertEquals(0, pairs("infoLikes", 504));
    }
}
