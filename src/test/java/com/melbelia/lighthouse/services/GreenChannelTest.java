/*
 * Books green-channel appointments from the home page, from the service list to its detail page to
 * the reservation form. On the form, a code sent to a contact phone must be typed back before the
 * booking is accepted. One test follows a successful in-hospital booking into the store. The other
 * walks the form's checks in the order the app applies them and shows that a wrong code books
 * nothing.
 */
package com.melbelia.lighthouse.services;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.GreenService.GreenServiceeActivity;
import com.melbelia.lighthouse.activity.GreenService.GreenServiceeDetailActivity;
import com.melbelia.lighthouse.activity.GreenService.ReservationServiceActivity;
import com.melbelia.lighthouse.activity.GreenService.ReservationServiceSuccessfulActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A green-channel appointment, from the home page's 绿色通道. */
public class GreenChannelTest extends ServicesCase {

    /**
     * A contact phone other than the account's own, so the SMS code and the appointment's phoneNo
     * both follow what is typed, not the logged-in user.
     */
    private static final String PHONE_2 = "13900002222";

    @Test
    public void booksAnAdmissionWithTheCodeSentToThePhone() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_green_service);
        GreenServiceeActivity green = next(main, GreenServiceeActivity.class);
        click(green, R.id.ll_green_in_hospital);
        GreenServiceeDetailActivity detail = next(green, GreenServiceeDetailActivity.class);
        assertEquals("住院预约协助", text(detail, R.id.tv_title));

        click(detail, R.id.iv_reservation);
        ReservationServiceActivity reserve = next(detail, ReservationServiceActivity.class);
        type(reserve, R.id.ed_phone, PHONE_2);
        click(reserve, R.id.tv_code);
        waitForToast("已发送");
        // Types the code the backend last sent to that phone, which is known only after the 已发送
        // toast.
        type(reserve, R.id.ed_code, mBackend.lastSmsCode(PHONE_2));
        click(reserve, R.id.iv_check);
        click(reserve, R.id.tv_comfit);
        waitFor("the appointment", () -> started(reserve) != null);
        ReservationServiceSuccessfulActivity done = next(reserve, ReservationServiceSuccessfulActivity.class);
        assertShows(done, "预约成功，客服将尽快与您联系");
        JsonObject appointment = mBackend.store().find("appointments", "phoneNo", PHONE_2);
        // Joins the owner id and service type into one string: the in-hospital service is booked
        // by user 1001 as type 2.
        assertEquals("1001 2", appointment.get("userId").getAsString() + " " + appointment.get("serviceType").getAsString());
        click(done, R.id.tv_finish);
        assertTrue(done.isFinishing());
    }

    @Test
    public void theAppointmentNeedsTheAgreementThePhoneAndTheRightCode() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_green_service);
        GreenServiceeActivity green = next(main, GreenServiceeActivity.class);
        click(green, R.id.ll_green_registered);
        GreenServiceeDetailActivity detail = next(green, GreenServiceeDetailActivity.class);
        click(detail, R.id.iv_reservation);
        ReservationServiceActivity reserve = next(detail, ReservationServiceActivity.class);

        // The code button with no phone asks for the phone first.
        click(reserve, R.id.tv_code);
        assertEquals("请输入您的手机号码", toast());
        click(reserve, R.id.tv_comfit);
        // Confirming checks the agreement box before anything else, even with the phone still
        // empty.
        assertEquals("请同意", toast());
        click(reserve, R.id.iv_check);
        click(reserve, R.id.tv_comfit);
        // Once the box is ticked, the missing phone is reported next, then the missing code.
        assertEquals("请输入您的手机号码", toast());
        type(reserve, R.id.ed_phone, PHONE_2);
        click(reserve, R.id.tv_comfit);
        assertEquals("请输入验证码", toast());
        // None of these refusals sends an SMS.
        assertNull(mBackend.lastSmsCode(PHONE_2));

        click(reserve, R.id.tv_code);
        waitForToast("已发送");
        String code = mBackend.lastSmsCode(PHONE_2);
        // Picks a code that surely differs from the one sent: "1111" when the sent code is "0000",
        // otherwise "0000".
        type(reserve, R.id.ed_code, code.equals("0000") ? "1111" : "0000");
        click(reserve, R.id.tv_comfit);
        waitForToast("验证码错误");
        assertNull(started(reserve));
        assertFalse(reserve.isFinishing());
        // A wrong code leaves the form open, starts no screen and stores no appointment.
        assertTrue(mBackend.store().all("appointments").isEmpty());
    }
}
