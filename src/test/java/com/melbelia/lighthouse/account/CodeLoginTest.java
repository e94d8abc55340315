/*
 * Tests log-in by SMS code against the local backend, from the phone screen to the code screen and
 * on to MainActivity. The code screen sends the code as it opens and starts the check once the
 * code is typed, so there is no send or confirm click. Codes come from the backend's SMS record.
 * The WeChat branch opens LoginBindPhoneActivity directly and goes through the same code screen.
 */
package com.melbelia.lighthouse.account;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginBindPhoneActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Login.LoginVerificationCodeActivity;
import com.melbelia.lighthouse.activity.Login.LoginVerificationCodeDetailActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Log in with an SMS code: send it, type it, land on MainActivity; and the WeChat-code branch. */
public class CodeLoginTest extends AppTestCase {

    @Test
    public void sendsACodeAndLogsInWithIt() {
        LoginMainActivity start = launch(LoginMainActivity.class);
        // The code icon on the start screen leads to entering a phone number.
        click(start, R.id.iv_verification_code);
        LoginVerificationCodeActivity phone = next(start, LoginVerificationCodeActivity.class);
        type(phone, R.id.ed_phone, PHONE);
        click(phone, R.id.iv_check);
        click(phone, R.id.tv_next);
        LoginVerificationCodeDetailActivity code = next(phone, LoginVerificationCodeDetailActivity.class);
        assertEquals(PHONE, text(code, R.id.tv_phone));
        // The code-sent toast appears on arrival, so the code screen sent it by itself.
        assertEquals("已发送", toast());

        // Typing the full code is enough to start the log-in.
        type(code, R.id.ed_code, mBackend.lastSmsCode(PHONE));
        waitFor("log-in", () -> started(code) != null);
        assertEquals("登录成功", toast());
        next(code, MainActivity.class);
        // A non-empty token shows that the log-in stored its session.
        assertFalse(LoginInfoCache.getInstance().getToken().isEmpty());
    }

    @Test
    public void checksThePhoneRejectsAWrongCodeAndSignsUpANewPhone() {
        LoginVerificationCodeActivity phone = launch(LoginVerificationCodeActivity.class);
        // Checks run in order: empty phone, then format, then the unticked agreement; each click
        // raises only the first failing check.
        click(phone, R.id.tv_next);
        assertEquals("手机号码未填写", toast());
        // Eleven characters with a letter at the end, refused by the format check.
        type(phone, R.id.ed_phone, "2380000000a");
        click(phone, R.id.tv_next);
        assertEquals("输入的号码格式有误", toast());
        String newPhone = "13912345678";
        type(phone, R.id.ed_phone, newPhone);
        click(phone, R.id.tv_next);
        assertEquals("请勾选协议", toast());
        // None of the refusals started the code screen.
        assertNull(started(phone));
        click(phone, R.id.iv_check);
        click(phone, R.id.tv_next);
        LoginVerificationCodeDetailActivity code = next(phone, LoginVerificationCodeDetailActivity.class);

        String sent = mBackend.lastSmsCode(newPhone);
        // Types "1111" if "0000" was sent, otherwise "0000", so the typed code is always wrong.
        type(code, R.id.ed_code, sent.equals("0000") ? "1111" : "0000");
        // A refusal starts nothing to wait for, so the test lets the request finish and then reads
        // the toast.
        settle();
        assertEquals("验证码错误", toast());
        assertNull(started(code));

        // A phone with no account gets one, and picks its disease first.
        type(code, R.id.ed_code, sent);
        waitFor("sign-up", () -> started(code) != null);
        // A new account is led to CancerActivity, not MainActivity.
        assertEquals(CancerActivity.class.getName(), started(code).getComponent().getClassName());
        // The backend now holds a user for the new phone.
        assertNotNull(mBackend.store().find("users", "mobileNo", newPhone));
    }

    @Test
    public void weChatBranchBindsThePhoneWithItsCode() {
        // The WeChat SDK's answer screen, which would open this one after a WeChat log-in, is not
        // in the app: the screen is opened as it would be.
        LoginBindPhoneActivity bind = launch(LoginBindPhoneActivity.class);
        type(bind, R.id.ed_phone, PHONE);
        click(bind, R.id.iv_check);
        click(bind, R.id.tv_next);
        // Binding uses the same code screen as code log-in, which sends the code on arrival.
        LoginVerificationCodeDetailActivity code = next(bind, LoginVerificationCodeDetailActivity.class);
        assertEquals("已发送", toast());
        type(code, R.id.ed_code, mBackend.lastSmsCode(PHONE));
        waitFor("log-in", () -> started(code) != null);
        next(code, MainActivity.class);
        // The stored session carries the bound phone.
        assertEquals(PHONE, LoginInfoCache.getInstance().getLoginInfo().getMobileNo());
    }
}
