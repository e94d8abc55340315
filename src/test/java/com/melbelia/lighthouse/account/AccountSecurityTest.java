/*
 * Tests the account security screen, reached from the Me tab's settings, against the local
 * backend. openSecurity leads each test from a logged-in MainActivity through SettingActivity to
 * AccountsSecurityActivity. Codes are read back from the backend's SMS record, so the tests do not
 * depend on their values. Outcomes are checked on screen, in toasts and in the backend's users
 * store.
 */
package com.melbelia.lighthouse.account;

import android.view.View;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.BindNewPhoneActivity;
import com.melbelia.lighthouse.activity.Login.LoginForgetCodeActivity;
import com.melbelia.lighthouse.activity.Login.LoginSetNewPasswordActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.AccountsSecurityActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account security, from the Me tab's settings: change the phone, set a password, WeChat. */
public class AccountSecurityTest extends AppTestCase {

    /**
     * A number that no seeded account holds, so binding it succeeds.
     */
    private static final String NEW_PHONE = "13912345678";

    /**
     * Goes settings first, then account security; each next call takes the screen the previous one
     * started.
     */
    private AccountsSecurityActivity openSecurity(MainActivity main) {
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_accounts_securoty);
        return next(setting, AccountsSecurityActivity.class);
    }

    @Test
    public void bindsANewPhoneWithItsCode() {
        AccountsSecurityActivity security = openSecurity(logIn(PHONE, PASSWORD));
        assertEquals(PHONE, text(security, R.id.tv_phone));
        click(security, R.id.rl_phone);
        BindNewPhoneActivity bind = next(security, BindNewPhoneActivity.class);
        type(bind, R.id.ed_phone, NEW_PHONE);
        click(bind, R.id.tv_code_text);
        waitFor("code sent", () -> "已发送".equals(toast()));
        // The code the backend sent to the new number, so the test never hardcodes a code.
        type(bind, R.id.ed_code, mBackend.lastSmsCode(NEW_PHONE));
        click(bind, R.id.tv_bing);
        // The bind screen closes itself once the backend accepts, so its finishing marks success.
        waitFor("phone changed", bind::isFinishing);
        assertEquals("修改成功", toast());

        // The screens that send codes to the user's phone now send them to the new one.
        click(security, R.id.rl_set_password);
        // Opening this screen sends a code to the account's phone, so the shown number and the
        // code-sent toast prove the change reached it.
        LoginForgetCodeActivity forget = next(security, LoginForgetCodeActivity.class);
        assertEquals(NEW_PHONE, text(forget, R.id.tv_phone));
        assertEquals("已发送", toast());
        // The phone is the account's log-in from now on.
        assertEquals(NEW_PHONE, text(openSecurity(logIn(NEW_PHONE, PASSWORD)), R.id.tv_phone));
    }

    @Test
    public void refusesATakenPhoneOrAWrongCodeAndKeepsThePhone() {
        AccountsSecurityActivity security = openSecurity(logIn(PHONE, PASSWORD));
        click(security, R.id.rl_phone);
        BindNewPhoneActivity bind = next(security, BindNewPhoneActivity.class);
        click(bind, R.id.tv_code_text);
        // Checks run in order: the code button refuses an empty phone, then binding refuses an
        // empty code.
        assertEquals("请输入手机号码", toast());
        type(bind, R.id.ed_phone, NEW_PHONE);
        click(bind, R.id.tv_bing);
        assertEquals("请输入验证码", toast());
        click(bind, R.id.tv_code_text);
        waitFor("code sent", () -> "已发送".equals(toast()));
        String sent = mBackend.lastSmsCode(NEW_PHONE);
        // Picks a code sure to differ from the one sent: if "0000" was sent, "1111" is typed,
        // otherwise "0000".
        type(bind, R.id.ed_code, sent.equals("0000") ? "1111" : "0000");
        click(bind, R.id.tv_bing);
        waitFor("refusal", () -> "验证码错误".equals(toast()));

        // Another account's phone.
        type(bind, R.id.ed_phone, "13800000002");
        click(bind, R.id.tv_code_text);
        // Lets the code request finish, so the backend holds a code for the taken number before it
        // is typed.
        settle();
        type(bind, R.id.ed_code, mBackend.lastSmsCode("13800000002"));
        click(bind, R.id.tv_bing);
        waitFor("refusal", () -> "该手机号已注册".equals(toast()));
        // Both refusals leave the bind screen open and user 1001's stored phone unchanged.
        assertTrue(!bind.isFinishing());
        assertEquals(PHONE, mBackend.store().get("users", 1001).get("mobileNo").getAsString());
    }

    @Test
    public void setsThePasswordWithACodeAndHasNoWeChatHere() {
        AccountsSecurityActivity security = openSecurity(logIn(PHONE, PASSWORD));
        // WeChat is not installed here, so the row shows a toast and opens nothing.
        click(security, R.id.rl_wechat);
        assertEquals("该手机未安装微信", toast());

        click(security, R.id.rl_set_password);
        LoginForgetCodeActivity forget = next(security, LoginForgetCodeActivity.class);
        // The tv_chanage view is hidden on this screen when it is reached from account security.
        assertEquals(View.GONE, forget.findViewById(R.id.tv_chanage).getVisibility());
        // No send button is clicked: the screen sent the code when it opened, and typing the code
        // starts the check.
        type(forget, R.id.ed_code, mBackend.lastSmsCode(PHONE));
        waitFor("code check", () -> started(forget) != null);
        LoginSetNewPasswordActivity set = next(forget, LoginSetNewPasswordActivity.class);
        type(set, R.id.tv_code, "newpass1");
        type(set, R.id.tv_code_02, "newpass1");
        click(set, R.id.tv_next);
        waitFor("password set", set::isFinishing);
        assertEquals("修改成功", toast());
        // Finishing the password screen also finishes the code screen that led to it.
        assertTrue("the code screen closes too", forget.isFinishing());
        assertEquals("newpass1", mBackend.store().get("users", 1001).get("password").getAsString());
    }
}
