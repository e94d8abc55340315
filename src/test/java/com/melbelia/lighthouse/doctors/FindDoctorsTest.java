/*
 * Walks the doctor and hospital screens from the home page and the Me tab with a logged-in user.
 * Each step checks the rows or texts shown and, for actions, the records in mBackend's store. The
 * activities found with next are reused later in the same test, so the order of the steps matters.
 * The second test replaces the token to check that a refused request returns to LoginMainActivity
 * and keeps nothing.
 */
package com.melbelia.lighthouse.doctors;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorIntroductionActivity;
import com.melbelia.lighthouse.activity.AskDoctor.FindGoodDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalListActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.MyDoctorListActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Find doctors and hospitals, from the home page's entries and the Me tab. */
public class FindDoctorsTest extends DoctorsTestCase {

    @Test
    public void findsFiltersCollectsAndInvitesDoctorsAndVisitsHospitals() {
        MainActivity main = logIn(PHONE, PASSWORD);

        // 找名医: by academic influence, then the radiotherapy department in Beijing.
        click(main, R.id.ll_find_good_doctor);
        FindGoodDoctorListActivity good = next(main, FindGoodDoctorListActivity.class);
        // The default order lists four doctors.
        assertRows(good, R.id.article_listview, "李静", "张明远", "陈晓", "王建国");
        click(good, R.id.ll_ke);
        pick(R.id.ll_title, "放疗科");
        click(good, R.id.ll_place);
        pick(R.id.ll_title, "北京市");
        // The department and region filters combine, leaving one doctor.
        assertRows(good, R.id.article_listview, "陈晓");

        tapRow(good, R.id.article_listview, "陈晓");
        DoctorInformationActivity doctor = next(good, DoctorInformationActivity.class);
        assertShows(doctor, "陈晓 | 主任医师 | 放疗科 | 京华肿瘤医院");
        assertShows(doctor, "邀请开通");
        // Consultations are not open: the user invites the doctor, once.
        click(doctor, R.id.rl_scope_physician_visits);
        // The first invitation to open consultations is stored.
        waitForToast("操作成功");
        click(doctor, R.id.rl_scope_physician_visits);
        // A second invitation is refused with a different toast, so only one IMAGE_TEXT invite
        // exists.
        waitForToast("已收到您的开通邀请");
        click(doctor, R.id.rl_collection);
        waitForToast("已收藏");
        // No follow-up service: the user applies for follow-up with the patient's name.
        click(doctor, R.id.rl_apply_follow);
        ((EditText) popup().getContentView().findViewById(R.id.ed_name)).setText("刘海");
        // The follow-up application needs the patient's name typed into the popup before
        // confirming.
        clickInPopup(R.id.tv_dialog_tuibao_affirm);
        waitForToast("操作成功");
        List<JsonObject> invites = mBackend.store().where("doctorInvites", "doctorId", 304);
        // Each invite is written as its type followed by its name, if it has one; together they
        // give the consultation invite and then the follow-up invite carrying the typed name.
        assertEquals("[IMAGE_TEXT, VISIT_RECORD 刘海]", invites.stream()
                .map(i -> i.get("type").getAsString() + (i.has("name") ? " " + i.get("name").getAsString() : "")).toList().toString());
        // The one collect click stored one collect for doctor 304.
        assertEquals(1, mBackend.store().where("doctorCollects", "doctorId", 304).size());

        click(doctor, R.id.tv_more_doctor);
        DoctorIntroductionActivity intro = next(doctor, DoctorIntroductionActivity.class);
        assertShows(intro, "擅长胸部与消化道肿瘤的精确放疗");
        // The hospital entry is clicked on the doctor screen again, after the introduction was
        // started from it.
        click(doctor, R.id.ll_hospital);
        HospitalDetailActivity hospital = next(doctor, HospitalDetailActivity.class);
        assertShows(hospital, "京华肿瘤医院 | 三级甲等");

        // The expert banner leads to the hospitals, filtered by disease.
        good.findViewById(R.id.iv_doctor_list).findViewWithTag(0).performClick();
        HospitalListActivity hospitals = next(good, HospitalListActivity.class);
        assertRows(hospitals, R.id.article_listview, "京华肿瘤医院", "申江医院", "岭南肿瘤中心");
        click(hospitals, R.id.ll_disease);
        pick(R.id.ll_title, "结直肠癌");
        // The disease filter leaves one of the three hospitals.
        assertRows(hospitals, R.id.article_listview, "申江医院");
        tapRow(hospitals, R.id.article_listview, "申江医院");
        hospital = next(hospitals, HospitalDetailActivity.class);
        assertShows(hospital, "021-55500202 | 上海市浦东新区样例大道88号");

        // 问医生: only doctors who take consultations, cheapest first.
        click(main, R.id.ll_ask_doctor);
        AskDoctorListActivity ask = next(main, AskDoctorListActivity.class);
        click(ask, R.id.ll_pai);
        pick(R.id.ll_title, "价格");
        // Sorted by price, and only the doctors that take consultations appear, so the list holds
        // three doctors.
        assertRows(ask, R.id.article_listview, "王建国", "李静", "张明远");

        // Me > 我的医生: the doctors of the user's orders, the latest first.
        click(main, R.id.rl_me);
        click(main, R.id.ll_my_doctor);
        MyDoctorListActivity mine = next(main, MyDoctorListActivity.class);
        // My doctors come from the user's orders, newest first.
        assertRows(mine, R.id.article_listview, "王建国", "李静", "张明远");
        tapRow(mine, R.id.article_listview, "李静");
        next(mine, DoctorInformationActivity.class);

        // A refresh of the hospitals that fails keeps them and their filter.
        mBackend.stop();
        // The refresh fails with mBackend stopped.
        hospitals.onRefresh();
        waitForToast("网络请求失败");
        assertFalse(hospitals.isFinishing());
        // The failed refresh keeps the rows and filter already shown and does not close the
        // screen.
        assertRows(hospitals, R.id.article_listview, "申江医院");
    }

    @Test
    public void anExpiredLogInLeadsBackToTheLogInScreen() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_find_good_doctor);
        FindGoodDoctorListActivity good = next(main, FindGoodDoctorListActivity.class);
        tapRow(good, R.id.article_listview, "王建国");
        DoctorInformationActivity doctor = next(good, DoctorInformationActivity.class);
        // Only the collect request after the page has loaded uses the unknown token.
        LoginInfoCache.getInstance().setToken("expired");
        click(doctor, R.id.rl_collection);
        // The log-in screen is started asynchronously, once the refusal comes back.
        waitFor("the log-in screen", () -> started(doctor) != null);
        assertEquals("您的登录信息已失效，请重新登录", toast());
        next(doctor, LoginMainActivity.class);
        // The refused collect stored nothing.
        assertEquals(0, mBackend.store().all("doctorCollects").size());
    }
}
