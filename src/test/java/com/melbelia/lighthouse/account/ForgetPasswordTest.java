/*
 * Tests the forgotten-password flow against the local backend: LoginPassWordActivity hands its
 * typed phone to LoginForgetCodeActivity, which sends a code as it opens and checks it once typed.
 * LoginSetNewPasswordActivity then stores the new password and returns to a password log-in
 * screen. The tests prove the old password stops working and the new one works. They also cover
 * refusals and the help page reached from the log-in screen.
 */
package com.melbelia.lighthouse.account;

import android.widget.ExpandableListView;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginForgetCodeActivity;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.Login.LoginSetNewPasswordActivity;
import com.melbelia.lighthouse.activity.Login.ProblemActivity;
import com.melbelia.lighthouse.activity.Me.FeedbackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A forgotten password is set anew with an SMS code, and works at the next log-in. */
public class ForgetPasswordTest extends AppTestCase {

    @Test
    public void setsANewPasswordThatWorksAtTheNextLogIn() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, PHONE);
        // The forget link takes the phone already typed in the log-in field, which the code screen
        // then shows.
        click(login, R.id.tv_forget);
        LoginForgetCodeActivity forget = next(login, LoginForgetCodeActivity.class);
        assertEquals(PHONE, text(forget, R.id.tv_phone));
        assertEquals("已发送", toast());
        type(forget, R.id.ed_code, mBackend.lastSmsCode(PHONE));
        // Typing the code starts the check; success opens the screen for the new password.
        waitFor("code check", () -> started(forget) != null);

        LoginSetNewPasswordActivity set = next(forget, LoginSetNewPasswordActivity.class);
        type(set, R.id.tv_code, "newpass1");
        type(set, R.id.tv_code_02, "newpass1");
        click(set, R.id.tv_next);
        // Success starts a fresh log-in screen instead of closing, so its start marks completion.
        waitFor("new password", () -> started(set) != null);
        assertEquals("设置成功", toast());
        LoginPassWordActivity again = next(set, LoginPassWordActivity.class);

        type(again, R.id.ed_phone, PHONE);
        type(again, R.id.ed_password, PASSWORD);
        click(again, R.id.iv_check);
        click(again, R.id.tv_next);
        settle();
        // Nothing started: the log-in with the old password was refused.
        assertNull("the old password no longer works", started(again));
        // Logging in with the new password must reach MainActivity.
        logIn(PHONE, "newpass1");
    }

    @Test
    public void refusesAnUnknownPhoneAWrongCodeAndBadPasswords() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        click(login, R.id.tv_forget);
        // The forget link needs a phone typed first.
        assertEquals("请输入手机号", toast());
        type(login, R.id.ed_phone, "13912345678");
        click(login, R.id.tv_forget);
        // An unknown phone still opens the code screen, but the backend refuses it and records no
        // SMS for it.
        next(login, LoginForgetCodeActivity.class);
        assertEquals("该手机号未注册", toast());
        assertNull(mBackend.lastSmsCode("13912345678"));

        type(login, R.id.ed_phone, PHONE);
        click(login, R.id.tv_forget);
        LoginForgetCodeActivity forget = next(login, LoginForgetCodeActivity.class);
        String sent = mBackend.lastSmsCode(PHONE);
        // A code sure to differ from the sent one, so the check is refused.
        type(forget, R.id.ed_code, sent.equals("0000") ? "1111" : "0000");
        settle();
        assertEquals("验证码错误", toast());
        assertNull(started(forget));

        type(forget, R.id.ed_code, sent);
        waitFor("code check", () -> started(forget) != null);
        LoginSetNewPasswordActivity set = next(forget, LoginSetNewPasswordActivity.class);
        // Five characters fall below the six-character minimum; length is checked before the two
        // fields are compared.
        type(set, R.id.tv_code, "short");
        click(set, R.id.tv_next);
        assertEquals("密码长度最少6位，最长16位", toast());
        type(set, R.id.tv_code, "newpass1");
        // Both entries have a valid length but differ, so the match check refuses them.
        type(set, R.id.tv_code_02, "newpass2");
        click(set, R.id.tv_next);
        assertEquals("两次密码输入不一致", toast());
        settle();
        assertNull(started(set));
        // The account still stores the old password after the refusals.
        assertEquals(PASSWORD, mBackend.store().find("users", "mobileNo", PHONE).get("password").getAsString());
    }

    @Test
    public void problemPageAnswersAndLeadsToFeedback() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        click(login, R.id.rl_problem);
        ProblemActivity problem = next(login, ProblemActivity.class);
        ExpandableListView list = problem.findViewById(R.id.expand_lv);
        // The help list has three groups, the first about codes that do not arrive.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("收不到验证码", list.getExpandableListAdapter().getGroup(0));
        click(problem, R.id.rl_send);
        // The send row leads to FeedbackActivity.
        assertEquals(FeedbackActivity.class.getName(), started(problem).getComponent().getClassName());
    }
}
