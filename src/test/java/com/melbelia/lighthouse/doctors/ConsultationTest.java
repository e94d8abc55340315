/*
 * Opens seeded orders 501, 502 and 503 directly through their screens' launch methods, as the
 * order list does, and checks what the store records. Order 501 takes exactly one appended
 * question, refusing an empty one and a second one, and refuses a rating that has no comment.
 * Order 502 takes the material the doctor asked for, or the answer that it cannot be given. Order
 * 503 shows the doctor's reason for declining.
 */
package com.melbelia.lighthouse.doctors;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AdditionalInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A consultation after the doctor's answer, opened as the order list opens the seeded orders: one
 * more question only, the information the doctor asks for, the rating, and a declined order.
 */
public class ConsultationTest extends DoctorsTestCase {

    @Test
    public void appendsOneQuestionOnlyAndRatesOnlyWithAComment() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // launch starts the screen from main; next then builds the activity from the intent main
        // started.
        PhysicianVisitsDetailActivity.launch(main, 501L, true);
        PhysicianVisitsDetailActivity detail = next(main, PhysicianVisitsDetailActivity.class);
        assertShows(detail, "复查建议 | 术后两年内每三个月复查一次胸部CT和肿瘤标志物。");
        click(detail, R.id.rl_ask);
        // An empty field is sent as is, and the answer names the missing parameter, so nothing is
        // appended.
        clickInPopup(R.id.tv_send_comments);
        waitForToast("缺少参数 ask");
        ((EditText) popup().getContentView().findViewById(R.id.ed_comments)).setText("复查需要空腹吗？");
        clickInPopup(R.id.tv_send_comments);
        waitForToast("提交成功");
        click(detail, R.id.rl_ask);
        ((EditText) popup().getContentView().findViewById(R.id.ed_comments)).setText("还有一个问题");
        clickInPopup(R.id.tv_send_comments);
        // The second append is refused, so the stored appendQuestions keeps only the first
        // question.
        waitForToast("当前不可追问");
        JsonObject order = mBackend.store().get("consultOrders", 501);
        assertEquals("复查需要空腹吗？", order.get("appendQuestions").getAsString());

        click(detail, R.id.rl_history);
        clickInPopup(R.id.tv_cancel);
        waitForToast("结束订单成功");
        ((ViewGroup) detail.findViewById(R.id.ratingbarview_physician)).getChildAt(3).performClick();
        click(detail, R.id.rl_send);
        // The refusal comes before any request, so the toast can be read at once without waiting.
        assertEquals("请对医生进行评价", toast());
        assertEquals(0, order.get("score").getAsInt());
    }

    @Test
    public void suppliesWhatTheDoctorAsksForOrSaysThereIsNoMore() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        PhysicianVisitsDetailActivity.launch(main, 502L, true);
        PhysicianVisitsDetailActivity detail = next(main, PhysicianVisitsDetailActivity.class);
        assertShows(detail, "医生需要您补充以下资料 | 1、近一个月的血常规报告 | 2、最近一次CT影像");
        click(detail, R.id.tv_additional);
        AdditionalInformationActivity additional = next(detail, AdditionalInformationActivity.class);
        click(additional, R.id.tv_submit);
        // Submitting with neither text nor a picture is refused.
        assertEquals("请输入补充资料或上传图片", toast());
        addPicture(additional, R.id.gridview_additional);
        type(additional, R.id.ed_description, "血常规：白细胞3.2，其余正常。");
        click(additional, R.id.tv_submit);
        waitForToast("已提交");
        JsonObject order = mBackend.store().get("consultOrders", 502);
        JsonObject supply = order.getAsJsonArray("supplies").get(0).getAsJsonObject();
        // After the supply, pendingStatus is 5. The first supply keeps the typed description and
        // the one uploaded file.
        assertEquals("5 血常规：白细胞3.2，其余正常。 1", order.get("pendingStatus").getAsInt() + " "
                + supply.get("description").getAsString() + " " + supply.getAsJsonArray("files").size());
        // The order's materials hold the same files as the supply.
        assertEquals(supply.get("files"), order.get("materials"));

        // On the detail screen, tv_cancel answers that the material cannot be given, which moves
        // pendingStatus to 6.
        click(detail, R.id.tv_cancel);
        assertShows(detail, "无法提供以上资料或信息，等待医生回复");
        assertEquals(6, order.get("pendingStatus").getAsInt());
    }

    @Test
    public void aDeclinedOrderShowsTheDoctorsReason() {
        MainActivity main = logIn(PHONE, PASSWORD);
        WaitingRefundActivity.launch(main, 503L, true);
        WaitingRefundActivity refund = next(main, WaitingRefundActivity.class);
        assertShows(refund, "医生拒绝接诊您的订单，原因为：该问题建议先到胸外科门诊面诊");
        assertShows(refund, "肺部磨玻璃结节需要手术吗？");
    }
}
