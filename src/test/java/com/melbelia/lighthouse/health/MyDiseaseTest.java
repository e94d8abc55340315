/*
 * The second seeded user, id 1002, has no disease chosen, so log-in leads to the disease screen
 * instead of home. Choosing a disease there saves it in the user's preferences in the store and in
 * ConfigDao, and home then opens. The settings show the chosen disease and reopen the same screen
 * to change it. Skipping stores a JSON null, so the next log-in asks again.
 */
package com.melbelia.lighthouse.health;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.dao.ConfigDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My disease, chosen at the first log-in of a user without one and read back in the settings. */
public class MyDiseaseTest extends HealthCase {

    @Test
    public void aNewUserChoosesADiseaseThatTheSettingsShowAndChange() {
        // With a screen class given, logIn expects that screen to open in place of home.
        CancerActivity cancer = logIn("13800000002", PASSWORD, CancerActivity.class);

        // Nothing chosen yet: nothing is sent.
        click(cancer, R.id.tv_send);
        assertEquals("请选择您想要关注的肿瘤类型", toast());

        click(cancer, R.id.ll_lung_cancer);
        click(cancer, R.id.tv_send);
        waitFor("home", () -> started(cancer) != null);
        MainActivity main = next(cancer, MainActivity.class);
        // The choice is stored as preferences.concernedDiseaseId on user 1002. Locally, ConfigDao
        // keeps the disease name and a guidance id.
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
        // Opened from the settings, sending finishes the screen instead of opening home.
        settle();
        assertTrue(again.isFinishing());
        assertEquals(1, mBackend.store().get("users", 1002).getAsJsonObject("preferences").get("concernedDiseaseId").getAsInt());
        // The settings, opened again, read back the new disease name.
        click(main, R.id.iv_setting);
        assertEquals("乳腺癌", text(next(main, SettingActivity.class), R.id.tv_cancer_choose));
    }

    @Test
    public void skippingKeepsNoDiseaseSoTheNextLogInAsksAgain() {
        CancerActivity cancer = logIn("13800000002", PASSWORD, CancerActivity.class);
        // title_right_text_btn skips the choice and goes home.
        click(cancer, R.id.title_right_text_btn);
        next(cancer, MainActivity.class);
        assertTrue(mBackend.store().get("users", 1002).getAsJsonObject("preferences").get("concernedDiseaseId").isJsonNull());

        // This log-in must land on the disease screen again, which logIn asserts.
        logIn("13800000002", PASSWORD, CancerActivity.class);
    }
}
