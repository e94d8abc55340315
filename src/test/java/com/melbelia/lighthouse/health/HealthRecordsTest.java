/*
 * Covers the health records of user 1001: base information, habits, histories, visit and
 * monitoring records, and report readings. Each edit is confirmed on its screen and then checked
 * in mBackend's store, through profile() or a store query, after settle lets the save request
 * finish. The first test follows one user through every section in order, reusing the records
 * screen it opened; later tests launch single screens to check refusals, saved choices and menu
 * contents.
 */
package com.melbelia.lighthouse.health;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.HealthRecords.AllRecordsActivity;
import com.melbelia.lighthouse.activity.HealthRecords.BasicInformationActivity;
import com.melbelia.lighthouse.activity.HealthRecords.DiseaseDetailsActivity;
import com.melbelia.lighthouse.activity.HealthRecords.DiseaseDetailsEditorActivity;
import com.melbelia.lighthouse.activity.HealthRecords.DiseaseDetailsReadingActivity;
import com.melbelia.lighthouse.activity.HealthRecords.FamilyHistoryActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthMonitoringDetailsActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthMonitoringDetailsDetailActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.activity.HealthRecords.PastMedicalHistoryActivity;
import com.melbelia.lighthouse.activity.HealthRecords.SurgeryHistoryActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health records, opened from the card MainActivity shows on its first start. */
public class HealthRecordsTest extends HealthCase {

    @Test
    public void recordsOpenFromTheStartAndKeepWhatTheUserEnters() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The popup MainActivity shows on first start leads straight to the records.
        clickInPopup(R.id.tv_next_main);
        HealthRecordsActivity records = next(main, HealthRecordsActivity.class);
        assertEquals("刘海", text(records, R.id.tv_name));
        // The record screen shows the seeded surgery.
        assertEquals("右肺上叶切除术", text(records, R.id.tv_history_text_04));

        // Base information: read from the account, the name changed.
        click(records, R.id.tv_basic_information);
        BasicInformationActivity basic = next(records, BasicInformationActivity.class);
        assertEquals("刘海", text(basic, R.id.ed_name));
        assertEquals("肺癌", text(basic, R.id.tv_cancer));
        type(basic, R.id.ed_name, "刘海洋");
        click(basic, R.id.tv_check);
        settle();
        // The new name is saved in the profile's baseInfo.
        assertEquals("刘海洋", profile().getAsJsonObject("baseInfo").get("name").getAsString());

        // A habit: drinking "经常".
        click(records, R.id.rl_drinking);
        // The popup's third option saves the drinking habit the test checks below.
        clickInPopup(R.id.rl_drinking_03);
        clickInPopup(R.id.tv_send);
        settle();
        assertEquals("已保存", toast());
        assertEquals("经常", profile().getAsJsonObject("habits").get("alcohol").getAsString());

        // Past medical history: add 糖尿病 to 高血压.
        click(records, R.id.rl_past_medical_history);
        PastMedicalHistoryActivity past = next(records, PastMedicalHistoryActivity.class);
        ViewGroup tags = past.findViewById(R.id.wwl_past_medical_history);
        // Clicking the first tag adds it to the entry already saved, so the profile lists both, in
        // that order.
        tags.getChildAt(0).findViewById(R.id.like_textview).performClick();
        click(past, R.id.tv_conform);
        settle();
        assertEquals("[\"高血压\",\"糖尿病\"]", profile().get("pastMedicalHistory").toString());

        // Surgeries: add one, delete the old one.
        click(records, R.id.rl_surgery);
        SurgeryHistoryActivity surgery = next(records, SurgeryHistoryActivity.class);
        ViewGroup blocks = surgery.findViewById(R.id.ll_surgery_history);
        // One surgery is seeded.
        assertEquals(1, blocks.getChildCount());
        click(surgery, R.id.rl_add_surgery);
        // The new block is typed into before the old one is deleted, because removing block 0
        // shifts it to index 0.
        type2(blocks.getChildAt(1), "胆囊切除术");
        tap(blocks.getChildAt(0), R.id.iv_del);
        click(surgery, R.id.tv_conform);
        settle();
        List<JsonObject> surgeries = mBackend.store().where("operationHistories", "userId", 1001);
        // Only the new surgery is left: one added, one deleted.
        assertEquals(1, surgeries.size());
        assertEquals("胆囊切除术", surgeries.get(0).get("name").getAsString());

        // A visit record from a picture: classified, kept, listed, opened.
        click(records, R.id.tv_add_medical);
        clickInPopup(R.id.rl_get_photo);
        allow(records, 100);
        pick(records, picture("ct_scan.jpg"));
        // The picture is classified asynchronously, then the record list starts.
        waitFor("the record list", () -> started(records) != null);
        AllRecordsActivity visits = next(records, AllRecordsActivity.class);
        JsonObject visit = mBackend.store().where("checkHospRecords", "userId", 1001).get(0);
        assertEquals("CT", visit.get("typeName").getAsString());
        // The classified picture is stored with its type name and category.
        assertEquals(2, visit.get("cateType").getAsInt());
        View tile = firstGroup(visits).findViewById(R.id.wwl_all_records);
        assertEquals("CT", text(tile, R.id.tv_name));
        tap(tile, R.id.iv_image);
        DiseaseDetailsActivity detail = next(visits, DiseaseDetailsActivity.class);
        // The detail shows the stored date.
        assertEquals(visit.get("date").getAsString(), text(detail, R.id.tv_date));
        click(detail, R.id.iv_editor);
        clickInPopup(R.id.tv_del);
        settle();
        assertEquals("已删除", toast());
        // Deleting the only visit record leaves none for the user.
        assertTrue(mBackend.store().where("checkHospRecords", "userId", 1001).isEmpty());

        // A monitoring record: added, listed, opened, deleted.
        click(records, R.id.tv_add_records);
        HealthMonitoringDetailsActivity monitoring = next(records, HealthMonitoringDetailsActivity.class);
        ViewGroup indicators = monitoring.findViewById(R.id.wwl_health_monitoring);
        // The third indicator is selected before a value is entered.
        indicators.getChildAt(2).findViewById(R.id.like_textview).performClick();
        type(monitoring, R.id.ed_value, "5.6");
        click(monitoring, R.id.tv_conform);
        settle();
        assertEquals("已保存", toast());
        // Saving a monitoring record opens the record list.
        AllRecordsActivity monitored = next(monitoring, AllRecordsActivity.class);
        View row = ((ViewGroup) firstGroup(monitored).findViewById(R.id.ll_02)).getChildAt(0);
        assertEquals("空腹血糖", text(row, R.id.tv_detail));
        assertEquals("5.6", text(row, R.id.tv_value));
        row.performClick();
        HealthMonitoringDetailsDetailActivity record = next(monitored, HealthMonitoringDetailsDetailActivity.class);
        assertEquals("5.6", text(record, R.id.ed_value));
        click(record, R.id.tv_un_conform);
        settle();
        assertEquals("已删除", toast());
        // Two records are seeded; one was added and deleted, so two are left.
        assertEquals(2, mBackend.store().where("monitorRecords", "userId", 1001).size());

        // All records: a read report opens its reading, whose date can be changed.
        click(records, R.id.tv_all_records);
        AllRecordsActivity everything = next(records, AllRecordsActivity.class);
        View group = firstGroup(everything);
        // The first date group is the seeded report's date.
        assertEquals("2024-05-15", text(group, R.id.tv_date));
        tap(group.findViewById(R.id.wwl_all_records), R.id.iv_image);
        DiseaseDetailsReadingActivity reading = next(everything, DiseaseDetailsReadingActivity.class);
        assertEquals("2024-05-15", text(reading, R.id.tv_date));
        click(reading, R.id.iv_editor);
        clickInPopup(R.id.tv_ed);
        DiseaseDetailsEditorActivity editor = next(reading, DiseaseDetailsEditorActivity.class);
        type(editor, R.id.ed_date, "2024-05-16");
        click(editor, R.id.tv_conform);
        settle();
        assertEquals("已保存", toast());
        // The edited date is saved on the report.
        assertEquals("2024-05-16", mBackend.store().get("reports", 7401).get("reportDate").getAsString());
    }

    @Test
    public void recordsNeedALogInAndRefuseEmptyNamesAndUnknownPictures() throws Exception {
        // Without a log-in the stand-in answers 511 and the app goes back to its log-in screen.
        launch(HealthRecordsActivity.class);
        // Without a log-in, opening the records sends the app to LoginMainActivity.
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        logIn(PHONE, PASSWORD);
        HealthRecordsActivity records = launch(HealthRecordsActivity.class);

        // A surgery left without a name is not saved.
        click(records, R.id.rl_surgery);
        SurgeryHistoryActivity surgery = next(records, SurgeryHistoryActivity.class);
        click(surgery, R.id.rl_add_surgery);
        click(surgery, R.id.tv_conform);
        settle();
        assertEquals("请填写手术名称", toast());
        // The unnamed block is refused, so only the seeded surgery remains.
        assertEquals(1, mBackend.store().where("operationHistories", "userId", 1001).size());

        // A picture the stand-in cannot classify makes no record.
        click(records, R.id.tv_add_check);
        clickInPopup(R.id.rl_get_photo);
        allow(records, 100);
        pick(records, picture("holiday.jpg"));
        // A picture that cannot be classified gives a toast and stores no record.
        waitFor("the answer", () -> "无法识别该图片".equals(toast()));
        assertTrue(mBackend.store().where("checkHospRecords", "userId", 1001).isEmpty());

        // A monitoring record needs a value.
        click(records, R.id.tv_add_records);
        HealthMonitoringDetailsActivity monitoring = next(records, HealthMonitoringDetailsActivity.class);
        ((ViewGroup) monitoring.findViewById(R.id.wwl_health_monitoring)).getChildAt(1).findViewById(R.id.like_textview).performClick();
        click(monitoring, R.id.tv_conform);
        // An indicator without a value is refused before any request.
        assertEquals("指标或数值不能为空", toast());
        // The seeded count of 2 is unchanged.
        assertEquals(2, mBackend.store().where("monitorRecords", "userId", 1001).size());
    }

    @Test
    public void aFamilyHistoryWrittenUnderOtherSelectsNoDiseaseItNames() {
        logIn(PHONE, PASSWORD);
        // The entry is put into the stored profile before the screen opens, so the screen loads
        // it.
        profile().add("familyHistory", JsonParser.parseString("[\"其他:父亲糖尿病\"]"));
        FamilyHistoryActivity family = launch(FamilyHistoryActivity.class);
        click(family, R.id.tv_conform);
        settle();
        // Confirming unchanged keeps the entry as written instead of turning it into a selected
        // disease.
        assertEquals("[\"其他:父亲糖尿病\"]", profile().get("familyHistory").toString());
    }

    @Test
    public void theSmokingDialogOpensOnTheSavedChoice() {
        logIn(PHONE, PASSWORD);
        HealthRecordsActivity records = launch(HealthRecordsActivity.class);
        click(records, R.id.rl_smoking);
        // Sending without choosing saves the choice the dialog opened on, which is the saved one.
        clickInPopup(R.id.tv_send);
        settle();
        assertEquals("已戒(5-10年内)", profile().getAsJsonObject("habits").get("smoke").getAsString());

        // A choice that cannot be saved says so.
        mBackend.stop();
        click(records, R.id.rl_smoking);
        clickInPopup(R.id.tv_send);
        // A stopped mBackend makes the save fail with a toast.
        waitForToast("网络请求失败");
    }

    @Test
    public void allRecordsOfferTheReportTypesAgainAfterTheVisits() {
        logIn(PHONE, PASSWORD);
        AllRecordsActivity all = launch(AllRecordsActivity.class);
        // A row's tap goes to its rl_occupation_01, next to the label.
        click(all, R.id.rl_type);
        // withText finds the label; its parent is the row, and the tap goes to the row's
        // rl_occupation_01.
        tap((View) withText(popup().getContentView(), "就医记录").getParent(), R.id.rl_occupation_01);
        click(all, R.id.rl_type);
        // Going back to all records makes the type menu below offer the report types again.
        tap((View) withText(popup().getContentView(), "全部记录").getParent(), R.id.rl_occupation_01);
        click(all, R.id.rl_type_02);
        View second = ((ViewGroup) popup().getContentView().findViewById(R.id.ll_add_layout)).getChildAt(1);
        // The report type menu is checked by its second entry.
        assertEquals("血生化", text(second, R.id.tv_occupation_01));
    }

    /** The first date group of a record list. */
    private static View firstGroup(AllRecordsActivity all) {
        // Groups are views inside ll_item_all, with the first one at index 0.
        return ((ViewGroup) all.findViewById(R.id.ll_item_all)).getChildAt(0);
    }

    private JsonObject profile() {
        // The user's profile is read from the store on each call, so it always reflects the latest
        // save.
        return mBackend.store().find("healthProfiles", "userId", 1001);
    }

    /**
     * Types into one surgery block's own ed_text field, looked up within that block rather than
     * the whole screen.
     */
    private static void type2(android.view.View block, String text) {
        ((android.widget.EditText) block.findViewById(R.id.ed_text)).setText(text);
    }
}
