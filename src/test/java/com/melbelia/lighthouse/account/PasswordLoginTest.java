/*
 * Tests log-in with phone and password against the local backend. The first test follows the start
 * screen to MainActivity, checks the stored session, and waits for the Me tab's name, which only
 * arrives through a request that carries the token. The second test walks the screen's checks in
 * order. It then checks the dialogs the backend's refusals raise for a wrong password and for a
 * phone with no account.
 */
package com.melbelia.lighthouse.account;

import android.view.View;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.fragment.MeFragment;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.Login.LoginVerificationCodeActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Log in with phone and password; the token is kept and sent on later requests. */
public class PasswordLoginTest extends AppTestCase {

    @Test
    public void logsInKeepsTheTokenAndSendsItLater() {
        LoginMainActivity start = launch(LoginMainActivity.class);
        click(start, R.id.iv_code);
        LoginPassWordActivity login = next(start, LoginPassWordActivity.class);
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        // A successful log-in starts MainActivity, so its start marks the answer.
        waitFor("log-in", () -> started(login) != null);
        assertEquals("登录成功", toast());
        MainActivity main = next(login, MainActivity.class);

        assertFalse(LoginInfoCache.getInstance().getToken().isEmpty());
        assertEquals(PHONE, LoginInfoCache.getInstance().getLoginInfo().getMobileNo());
        // The Me tab's name comes from a request that needs the token.
        View me = fragment(main, MeFragment.class).getView();
        waitFor("my name", () -> "灯塔患友".equals(text(me, R.id.tv_name)));
    }

    @Test
    public void checksTheFieldsThenOffersCodeLogInForAWrongPasswordOrUnknownPhone() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        // Each click raises the first failing check only: empty phone, format, empty password,
        // length, then the agreement.
        click(login, R.id.tv_next);
        assertEquals("请输入手机号", toast());
        // Ten digits, one short, so the format check refuses it.
        type(login, R.id.ed_phone, "1380000000");
        click(login, R.id.tv_next);
        assertEquals("输入的号码格式有误", toast());
        type(login, R.id.ed_phone, PHONE);
        click(login, R.id.tv_next);
        assertEquals("请输入密码", toast());
        // Five characters, below the six-character minimum.
        type(login, R.id.ed_password, "abc12");
        click(login, R.id.tv_next);
        assertEquals("密码长度最少6位，最长16位", toast());
        // Six characters pass the length check but are not the account's password.
        type(login, R.id.ed_password, "abc124");
        click(login, R.id.tv_next);
        assertEquals("请勾选", toast());

        // A wrong password: the dialog's confirm clears the password for another try.
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        // Lets the refused log-in come back so its dialog is showing before it is clicked.
        settle();
        clickInPopup(R.id.tv_dialog_affirm);
        // Confirming the dialog clears the password field.
        assertEquals("", text(login, R.id.ed_password));
        assertNull(started(login));
        // A refused log-in stores no session.
        assertNull(LoginInfoCache.getInstance().getLoginInfo());

        // A phone with no account: the dialog offers log-in by SMS code.
        type(login, R.id.ed_phone, "13912345678");
        type(login, R.id.ed_password, PASSWORD);
        // The agreement stays ticked from the earlier try.
        click(login, R.id.tv_next);
        settle();
        clickInPopup(R.id.tv_dialog_affirm);
        // For an unknown phone, confirming leads to log-in by code.
        next(login, LoginVerificationCodeActivity.class);
    }
}
