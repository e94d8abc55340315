/*
 * Checks the validation of the patient form and the case form for a paid order. The test adds the
 * order to the store itself and opens it through PaymentOrderFinishActivity.launch. Each tap on
 * the patient form's check reports one missing field until all are given. The saved patient is
 * then found through the patientId written onto the order. A second test opens the case screen
 * from the declined seeded order 503.
 */
package com.melbelia.lighthouse.doctors;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.ConfirmPatientInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.MedicalInformationQuestionsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The patient and the case of a paid order: what the forms require before they go on. */
public class PatientAndCaseTest extends DoctorsTestCase {

    @Test
    public void thePatientAndTheCaseNeedWhatTheDoctorMustKnow() {
        // A paid order whose patient is not given yet, opened as the order list opens it.
        JsonObject order = mBackend.store().add("consultOrders", JsonParser.parseString("{\"userId\":1001,\"doctorId\":302,"
                + "\"orderType\":\"图文问诊\",\"orderTime\":\"2024-07-01 08:00:00\",\"orderFee\":59.0,\"orderStatus\":\"PAID\","
                + "\"picTextInfoStatus\":0,\"pendingStatus\":0,\"score\":0}").getAsJsonObject());
        order.addProperty("orderNo", order.get("id").getAsString());
        MainActivity main = logIn(PHONE, PASSWORD);
        // launch takes the order id and the doctor id, 302, of the order just added.
        PaymentOrderFinishActivity.launch(main, order.get("id").getAsLong(), 302L, true);
        PaymentOrderFinishActivity paid = next(main, PaymentOrderFinishActivity.class);
        click(paid, R.id.tv_conform_data);
        ConfirmPatientInformationActivity patient = next(paid, ConfirmPatientInformationActivity.class);

        // The fields are checked one at a time in this order: name, special period, ID number.
        // Each tap reports the first one still missing.
        click(patient, R.id.tv_check);
        assertEquals("请输入患者姓名", toast());
        type(patient, R.id.ed_name, "王芳");
        click(patient, R.id.iv_girl);
        click(patient, R.id.rl_birthday);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(patient, R.id.iv_allergy_yes);
        type(patient, R.id.ed_allergy, "青霉素");
        click(patient, R.id.iv_medical_history_no);
        click(patient, R.id.tv_check);
        assertEquals("请选择特殊时期", toast());
        click(patient, R.id.rl_special_time);
        // The special period is chosen from a popup list rather than typed.
        clickText(popup().getContentView(), "哺乳中");
        click(patient, R.id.tv_check);
        assertEquals("请输入身份证号码", toast());
        type(patient, R.id.ed_idcard, "310101198003030022");
        click(patient, R.id.tv_check);
        waitFor("the case screen", () -> started(patient) != null);
        // Saving the patient writes patientId onto the order, which is how the saved record is
        // found here.
        JsonObject saved = mBackend.store().get("patients", order.get("patientId").getAsLong());
        assertEquals("王芳 女 哺乳中 青霉素", saved.get("name").getAsString() + " " + saved.get("gender").getAsString()
                + " " + saved.get("specialPeriod").getAsString() + " " + saved.get("allergyHistoryDesc").getAsString());

        // The case: a question or a description, no empty question, at most three questions.
        MedicalInformationQuestionsActivity questions = next(patient, MedicalInformationQuestionsActivity.class);
        click(questions, R.id.tv_next);
        // A case with no question and no description is refused.
        assertEquals("请输入问题或者病情资料", toast());
        // Four taps add only three question rows, the most the layout takes.
        for (int i = 0; i < 4; i++) {
            click(questions, R.id.tv_add);
        }
        assertEquals(3, ((ViewGroup) questions.findViewById(R.id.ll_add_layout)).getChildCount());
        type(questions, R.id.ed_description, "乳腺癌术后一年。");
        // Empty question rows block going on even when a description is given, so no screen is
        // started.
        click(questions, R.id.tv_next);
        assertEquals("输入的问题不能为空", toast());
        assertEquals(null, started(questions));
    }

    @Test
    public void theCaseOpensFromADeclinedOrderWithoutItsNumber() {
        MainActivity main = logIn(PHONE, PASSWORD);
        WaitingRefundActivity.launch(main, 503L, true);
        WaitingRefundActivity refund = next(main, WaitingRefundActivity.class);
        // tv_ed_02 on the declined order's screen opens the case screen straight away.
        click(refund, R.id.tv_ed_02);
        next(refund, MedicalInformationQuestionsActivity.class);
    }
}
