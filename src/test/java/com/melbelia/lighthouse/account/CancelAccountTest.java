/*
 * Tests account cancellation, reached through settings and account security and confirmed with an
 * SMS code, against the local backend. openCancellation walks two agreement screens, checking that
 * each refuses until its box is ticked, and returns the code screen. One test cancels and checks
 * that the session, the stored user and the password log-in are gone. The other sends a wrong code
 * and checks that nothing changed.
 */
package com.melbelia.lighthouse.account;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.AccountCancellationActivity;
import com.melbelia.lighthouse.activity.Me.AccountsSecurityActivity;
import com.melbelia.lighthouse.activity.Me.ApplyCancellationActivity;
import com.melbelia.lighthouse.activity.Me.ApplyCancellationRemindActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cancel the account, from the settings' account security, confirmed with an SMS code. */
public class CancelAccountTest extends AppTestCase {

    private AccountCancellationActivity openCancellation() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_accounts_securoty);
        AccountsSecurityActivity security = next(setting, AccountsSecurityActivity.class);
        click(security, R.id.rl_cancellation);
        ApplyCancellationActivity apply = next(security, ApplyCancellationActivity.class);
        // Applying before the box is ticked is refused; tv_yin opens the agreement text in
        // WebViewActivity, which is taken before ticking.
        click(apply, R.id.tv_bing_apply);
        assertEquals("请同意", toast());
        click(apply, R.id.tv_yin);
        next(apply, WebViewActivity.class);
        click(apply, R.id.iv_check);
        click(apply, R.id.tv_bing_apply);
        ApplyCancellationRemindActivity remind = next(apply, ApplyCancellationRemindActivity.class);
        // The reminder screen needs its own box ticked too, as the second refusal shows.
        click(remind, R.id.tv_send);
        assertEquals("请同意", toast());
        click(remind, R.id.iv_check);
        click(remind, R.id.tv_send);
        return next(remind, AccountCancellationActivity.class);
    }

    @Test
    public void cancelsTheAccountWithACode() {
        AccountCancellationActivity cancel = openCancellation();
        // The shown phone ends with the account's number, so a prefix before it is allowed.
        assertTrue(text(cancel, R.id.tv_phone).endsWith(PHONE));
        click(cancel, R.id.tv_code);
        waitFor("code sent", () -> "已发送".equals(toast()));
        type(cancel, R.id.ed_code, mBackend.lastSmsCode(PHONE));
        click(cancel, R.id.tv_next);
        // The request is sent only once the confirmation dialog is affirmed.
        clickInPopup(R.id.tv_dialog_affirm);
        // Success starts the next screen, so its start marks that the backend answered.
        waitFor("cancellation", () -> started(cancel) != null);
        assertEquals("账号注销成功", toast());
        next(cancel, LoginMainActivity.class);
        // Cancelling clears the local session and removes the user record that held the phone.
        assertFalse(LoginInfoCache.getInstance().isUserLogin());
        assertNull(mBackend.store().find("users", "mobileNo", PHONE));

        // The account is gone: its phone and password log in no more.
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        settle();
        // Nothing is started after the password log-in, so the removed account cannot log in.
        assertNull(started(login));
    }

    @Test
    public void keepsTheAccountWithoutTheRightCode() {
        AccountCancellationActivity cancel = openCancellation();
        // With no code typed, the request is refused on screen before anything is sent.
        click(cancel, R.id.tv_next);
        assertEquals("请输入验证码", toast());
        click(cancel, R.id.tv_code);
        waitFor("code sent", () -> "已发送".equals(toast()));
        String sent = mBackend.lastSmsCode(PHONE);
        // A code sure to differ from the sent one: "1111" if "0000" was sent, else "0000".
        type(cancel, R.id.ed_code, sent.equals("0000") ? "1111" : "0000");
        click(cancel, R.id.tv_next);
        clickInPopup(R.id.tv_dialog_affirm);
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        // A refused code starts no screen, keeps the session and leaves user 1001's phone as it
        // was.
        assertNull(started(cancel));
        assertTrue(LoginInfoCache.getInstance().isUserLogin());
        assertEquals(PHONE, mBackend.store().get("users", 1001).get("mobileNo").getAsString());
    }
}
