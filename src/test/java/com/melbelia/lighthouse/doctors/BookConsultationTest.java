/*
 * Drives one consultation from the home page to a finished, rated order, checking each screen's
 * text and the records in mBackend's store after every step that changes them. Each next(...)
 * takes the activity the one before it started, so the steps must run in this order. Where a
 * request answers asynchronously, waitFor polls until the next screen has been started. The
 * doctor's part is played by editing the stored order object in place and sending the local
 * refresh broadcast. The final checks read the app's later writes through that same object.
 */
package com.melbelia.lighthouse.doctors;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.ConfirmPatientInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.MedicalInformationQuestionsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PlanDetailsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.ScopePhysicianVisitsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.SubmitInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingConsultingActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Book a consultation with a doctor, pay it from the wallet, and see it to its end. */
public class BookConsultationTest extends DoctorsTestCase {

    @Test
    public void booksPaysWithTheWalletSubmitsTheCaseAndFinishesTheConsultation() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_ask_doctor);
        AskDoctorListActivity ask = next(main, AskDoctorListActivity.class);
        // tapRow taps the list row showing the given doctor; the doctor information screen opens
        // for that row.
        tapRow(ask, R.id.article_listview, "张明远");
        DoctorInformationActivity doctor = next(ask, DoctorInformationActivity.class);
        click(doctor, R.id.rl_scope_physician_visits);
        PlanDetailsActivity plan = next(doctor, PlanDetailsActivity.class);
        click(plan, R.id.tv_conform_data);
        ScopePhysicianVisitsActivity scope = next(plan, ScopePhysicianVisitsActivity.class);
        // The plan's two numbered topics must both show on the scope screen before it is
        // confirmed.
        assertShows(scope, "1 | 肺癌的诊断与分期解读 | 2 | 化疗、靶向及免疫治疗方案咨询");
        click(scope, R.id.tv_conform);

        // The first coupon that fits (20 off the fee of 99) is applied; the wallet pays the rest.
        PaymentOrderActivity pay = next(scope, PaymentOrderActivity.class);
        // The fee is 99 and the coupon takes 20 off, so the wallet is charged 79. The balance goes
        // from 500 to 421, as checked below.
        assertShows(pay, "图文问诊优惠券 | -￥20");
        assertShows(pay, "（余额：500.0元）");
        // The order needs a phone and the ticked agreement (iv_check). iv_money chooses the
        // wallet; without it the payment goes another way, as PaymentTest shows.
        type(pay, R.id.ed_phone, PHONE);
        click(pay, R.id.iv_check);
        click(pay, R.id.iv_money);
        click(pay, R.id.tv_pay);
        // The pay request answers asynchronously, so started(pay) stays null until the finish
        // screen has been opened.
        waitFor("the order", () -> started(pay) != null);
        PaymentOrderFinishActivity paid = next(pay, PaymentOrderFinishActivity.class);
        // last gives the newest record of the collection, which is the order just created.
        JsonObject order = last("consultOrders");
        assertShows(paid, "编号:" + order.get("orderNo").getAsString() + " | 价格:￥99.0");
        // payFee is what was charged after the coupon (99 − 20 = 79.0), while the finish screen
        // shows the full price of 99.0.
        assertEquals("PAID 79.0", order.get("orderStatus").getAsString() + " " + order.get("payFee").getAsDouble());
        assertEquals(421.0, mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble(), 0);
        // Coupon 601 is the one applied automatically, and paying marks it used.
        assertTrue(mBackend.store().get("userCoupons", 601).get("used").getAsBoolean());

        // The patient, then the case: a question, a description and a picture.
        click(paid, R.id.tv_conform_data);
        ConfirmPatientInformationActivity patient = next(paid, ConfirmPatientInformationActivity.class);
        type(patient, R.id.ed_name, "刘海");
        click(patient, R.id.iv_boy);
        click(patient, R.id.rl_birthday);
        // The birthday picker is a dialog; its 确定 accepts the date it already shows.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(patient, R.id.iv_allergy_no);
        click(patient, R.id.iv_medical_history_no);
        type(patient, R.id.ed_idcard, "110101197001011234");
        click(patient, R.id.tv_check);
        // Saving the patient is a request, and the case screen opens only once it answers.
        waitFor("the patient", () -> started(patient) != null);
        MedicalInformationQuestionsActivity questions = next(patient, MedicalInformationQuestionsActivity.class);
        // One tap of tv_add adds one question row, which ed_qa then fills.
        click(questions, R.id.tv_add);
        type(questions, R.id.ed_qa, "化疗后白细胞低怎么办？");
        type(questions, R.id.ed_description, "肺腺癌术后化疗第二周期。");
        // addPicture returns only after the grid shows the upload, so the case carries exactly one
        // picture (共1份 below).
        addPicture(questions, R.id.gridview_complaint);
        click(questions, R.id.tv_next);
        SubmitInformationActivity submit = next(questions, SubmitInformationActivity.class);
        assertShows(submit, "肺癌 | 问题1：化疗后白细胞低怎么办？ | 肺腺癌术后化疗第二周期。");
        click(submit, R.id.tv_submit);
        waitFor("the case", () -> started(submit) != null);
        WaitingConsultingActivity waiting = next(submit, WaitingConsultingActivity.class);
        assertShows(waiting, "等待医生接诊 | 刘海 | 男");
        assertShows(waiting, "化疗后白细胞低怎么办？ | 病情描述 | 肺腺癌术后化疗第二周期。 | 病情资料 (共1份)");
        // Submitting the case moves picTextInfoStatus to 1 on the same stored order.
        assertEquals(1, order.get("picTextInfoStatus").getAsInt());

        // The doctor takes the order and replies (no screen here does the doctor's part): the
        // stand-in's order changes and the chat message about it arrives.
        order.addProperty("picTextInfoStatus", 2);
        order.addProperty("pendingStatus", 1);
        order.add("doctorAdvise", JsonParser.parseString("[{\"keyName\":\"用药建议\",\"content\":\"升白针，一周后复查血常规\"}]"));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST").putExtra("content", "您有一条新的问诊消息"));
        // On the broadcast, the waiting screen reloads the order and opens the detail screen,
        // which is started only after that request answers.
        waitFor("the reply", () -> started(waiting) != null);
        PhysicianVisitsDetailActivity detail = next(waiting, PhysicianVisitsDetailActivity.class);
        assertShows(detail, "张明远医生回复: | 医生建议 | 升白针，一周后复查血常规");
        // The waiting page, finished, is destroyed: it opens nothing and leaves the detail open.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(waiting);
        assertNull(started(waiting));
        assertFalse(detail.isFinishing());

        // One more question, then the user ends the consultation and rates the doctor.
        click(detail, R.id.rl_ask);
        ((EditText) popup().getContentView().findViewById(R.id.ed_comments)).setText("升白针要打几天？");
        clickInPopup(R.id.tv_send_comments);
        waitForToast("提交成功");
        click(detail, R.id.rl_history);
        // The popup's tv_cancel confirms ending the order. Only then does the rating part show.
        clickInPopup(R.id.tv_cancel);
        waitForToast("结束订单成功");
        assertShows(detail, "追问 | 刘海 | 升白针要打几天？ | 问诊已结束，请评价医生");
        ((ViewGroup) detail.findViewById(R.id.ratingbarview_physician)).getChildAt(4).performClick();
        type(detail, R.id.ed_comment, "回复及时，很耐心");
        click(detail, R.id.rl_send);
        waitForToast("提交成功");
        // All four values are joined into one string, so a failure shows them together: status 4
        // after ending and rating, the appended question, the score and the remark.
        assertEquals("4 升白针要打几天？ 5 回复及时，很耐心", order.get("picTextInfoStatus").getAsInt() + " "
                + order.get("appendQuestions").getAsString() + " " + order.get("score").getAsInt() + " " + order.get("scoreRemark").getAsString());
    }
}
