package com.melbelia.lighthouse.account;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.Login.LoginVerificationCodeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * One-key log-in. The sign-in service's stand-in has no carrier network: the screens say
 * so, the one-key button starts nothing, and the user goes on by code or password.
 */
public class OneKeyLoginTest extends AppTestCase {

    @Test
    public void unavailableOneKeyFallsBackToCodeOrPassword() {
        LoginMainActivity start = launch(LoginMainActivity.class);
        // Shown at launch, before any click.
        assertEquals("当前网络环境不支持认证", toast());
        click(start, R.id.iv_one);
        // settle() lets a late start show up before asserting none happened.
        settle();
        assertNull(started(start));
        click(start, R.id.iv_wechat);
        assertEquals("该手机未安装微信", toast());
        assertNull(started(start));

        click(start, R.id.iv_verification_code);
        LoginVerificationCodeActivity code = next(start, LoginVerificationCodeActivity.class);
        // The one-key button does nothing on each of the three log-in screens.
        click(code, R.id.iv_one);
        settle();
        assertNull(started(code));
        // On the code screen, iv_code leads to the password screen.
        click(code, R.id.iv_code);
        LoginPassWordActivity password = next(code, LoginPassWordActivity.class);
        click(password, R.id.iv_one);
        settle();
        assertNull(started(password));
    }
}
