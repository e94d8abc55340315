package com.melbelia.lighthouse.health;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.dao.ConfigDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 27: my disease, chosen at the first log-in of a user without one and read back in the settings. */
public class MyDiseaseTest extends HealthCase {

    @Test
    public void aNewUserChoosesADiseaseThatTheSettingsShowAndChange() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, "13800000002");
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        waitFor("log-in", () -> started(login) != null);
        CancerActivity cancer = next(login, CancerActivity.class);

        // Nothing chosen yet: nothing is sent.
        click(cancer, R.id.tv_send);
        assertEquals("请选择您想要关注的肿瘤类型", toast());

        click(cancer, R.id.ll_lung_cancer);
        click(cancer, R.id.tv_send);
        waitFor("home", () -> started(cancer) != null);
        MainActivity main = next(cancer, MainActivity.class);
        assertEquals(2, mBackend.store().get("users", 1002).getAsJsonObject("preferences").get("concernedDiseaseId").getAsInt());
        assertEquals("肺癌", ConfigDao.getInstance().getDiseaseName());
        assertEquals(101L, (long) ConfigDao.getInstance().gettDiseaseIdGuidance());

        // The settings read it back and change it through the same screen.
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("肺癌", text(setting, R.id.tv_cancer_choose));
        click(setting, R.id.rl_cancer);
        CancerActivity again = next(setting, CancerActivity.class);
        click(again, R.id.ll_breast_cancer);
        click(again, R.id.tv_send);
        settle();
        assertTrue(again.isFinishing());
        assertEquals(1, mBackend.store().get("users", 1002).getAsJsonObject("preferences").get("concernedDiseaseId").getAsInt());
        click(main, R.id.iv_setting);
        assertEquals("乳腺癌", text(next(main, SettingActivity.class), R.id.tv_cancer_choose));
    }

    @Test
    public void skippingKeepsNoDiseaseSoTheNextLogInAsksAgain() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, "13800000002");
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        waitFor("log-in", () -> started(login) != null);
        CancerActivity cancer = next(login, CancerActivity.class);
        click(cancer, R.id.title_right_text_btn);
        next(cancer, MainActivity.class);
        assertTrue(mBackend.store().get("users", 1002).getAsJsonObject("preferences").get("concernedDiseaseId").isJsonNull());

        LoginPassWordActivity again = launch(LoginPassWordActivity.class);
        type(again, R.id.ed_phone, "13800000002");
        type(again, R.id.ed_password, PASSWORD);
        click(again, R.id.iv_check);
        click(again, R.id.tv_next);
        waitFor("log-in", () -> started(again) != null);
        next(again, CancerActivity.class);
    }
}
