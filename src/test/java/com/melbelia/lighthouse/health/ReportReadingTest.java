/*
 * Tests report reading for user 1001 after logging in, launching ReadingReportActivity directly.
 * The first test sends a picture for manual reading, uploads one from the history screen and edits
 * and deletes the seeded reports. The second checks the refusals and an unclassifiable picture.
 * Each step checks the screen that opens and the records in mBackend's store, and waits on started
 * or settle where requests run asynchronously.
 */
package com.melbelia.lighthouse.health;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.ReadingReport.AddReadingActivity;
import com.melbelia.lighthouse.activity.ReadingReport.AllRecordsReadingActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailEditorActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailEditorRoutineBloodActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailNewActivity;
import com.melbelia.lighthouse.activity.ReadingReport.ReadingReportDetailRountineBloodActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Report reading. Nothing in the app opens ReadingReportActivity (the home screen's
 * "解读报告" goes to the ask screens), so the test opens it after logging in.
 */
public class ReportReadingTest extends HealthCase {

    @Test
    public void picturesBecomeReportsThatAreReadEditedAndDeleted() throws Exception {
        logIn(PHONE, PASSWORD);
        ReadingReportActivity reading = launch(ReadingReportActivity.class);

        // Manual interpretation: agree, add a picture, send it.
        click(reading, R.id.iv_check);
        click(reading, R.id.tv_start_reading);
        AddReadingActivity add = next(reading, AddReadingActivity.class);
        GridView grid = add.findViewById(R.id.gridview_reading);
        // The grid's first cell opens the picture picker.
        grid.performItemClick(null, 0, 0);
        allow(add, 100);
        pick(add, picture("report.jpg"));
        // settle lets the picked picture reach the grid before submitting.
        settle();
        click(add, R.id.tv_submit);
        waitFor("the manual reading", () -> started(add) != null);
        next(add, ReadingReportDetailNewActivity.class);
        JsonObject manual = mBackend.store().where("manualReadings", "userId", 1001).get(0);
        // The manual reading stores the one picture picked.
        assertEquals(1, manual.getAsJsonArray("reportFileList").size());

        // A picture read into a report by the history screen's upload.
        click(reading, R.id.tv_reading_history);
        AllRecordsReadingActivity history = next(reading, AllRecordsReadingActivity.class);
        click(history, R.id.iv_editor);
        clickInPopup(R.id.rl_get_photo);
        allow(history, 100);
        pick(history, picture("blood_routine.jpg"));
        // The upload is read into a report asynchronously, then its detail starts.
        waitFor("the report", () -> started(history) != null);
        ReadingReportDetailActivity created = next(history, ReadingReportDetailActivity.class);
        assertEquals("血常规", text(created, R.id.tv_title));

        // The seeded routine blood report: its table, a result edited and saved.
        ReadingReportDetailRountineBloodActivity blood = open(history, 0, ReadingReportDetailRountineBloodActivity.class);
        View row = ((ViewGroup) blood.findViewById(R.id.ll_form)).getChildAt(0);
        // The first table row shows the seeded result.
        assertEquals("3.2", text(row, R.id.tv_result));
        click(blood, R.id.tv_more);
        ReadingReportDetailEditorRoutineBloodActivity editor = next(blood, ReadingReportDetailEditorRoutineBloodActivity.class);
        EditText result = ((ViewGroup) editor.findViewById(R.id.ll_form)).getChildAt(0).findViewById(R.id.ed_result);
        result.setText("4.1");
        click(editor, R.id.tv_conform);
        settle();
        assertEquals("已保存", toast());
        JsonObject report = mBackend.store().get("reports", 7401);
        // The edited result is saved on the first content of report 7401.
        assertEquals("4.1", report.getAsJsonArray("contents").get(0).getAsJsonObject().get("result").getAsString());

        // The seeded CT report: read, its interpretation edited and saved, deleted.
        ReadingReportDetailActivity ct = open(history, 1, ReadingReportDetailActivity.class);
        assertEquals("CT", text(ct, R.id.tv_title));
        click(ct, R.id.tv_reading_editor);
        clickInPopup(R.id.tv_ed);
        ReadingReportDetailEditorActivity interpretation = next(ct, ReadingReportDetailEditorActivity.class);
        // The field fills only after the report loads, so the test waits before typing.
        waitFor("the report", () -> "CT报告以医生诊断为准。".equals(text(interpretation, R.id.ed_text)));
        type(interpretation, R.id.ed_text, "CT未见异常。");
        click(interpretation, R.id.tv_conform);
        // The editor closes once the save succeeds.
        waitFor("saving", interpretation::isFinishing);
        assertEquals("CT未见异常。", mBackend.store().get("reports", 7402).get("interpretation").getAsString());
        click(ct, R.id.tv_reading_editor);
        clickInPopup(R.id.tv_del);
        // Deleting needs a second confirmation.
        clickInPopup(R.id.tv_dialog_affirm);
        settle();
        assertEquals("已删除", toast());
        // The deleted report is gone from the store.
        assertNull(mBackend.store().get("reports", 7402));
    }

    @Test
    public void readingNeedsTheAgreementAPictureAndReadsWhatItCan() throws Exception {
        logIn(PHONE, PASSWORD);
        ReadingReportActivity reading = launch(ReadingReportActivity.class);
        click(reading, R.id.tv_start_reading);
        assertEquals("请同意", toast());
        // Without the agreement, no screen starts.
        assertNull(started(reading));

        click(reading, R.id.iv_check);
        click(reading, R.id.tv_start_reading);
        AddReadingActivity add = next(reading, AddReadingActivity.class);
        click(add, R.id.tv_submit);
        // Submitting without a picture is refused and stores no manual reading.
        assertEquals("请上传报告图片", toast());
        assertTrue(mBackend.store().all("manualReadings").isEmpty());

        // A picture of no known report type still makes a report, shown as not read.
        click(reading, R.id.tv_reading_history);
        AllRecordsReadingActivity history = next(reading, AllRecordsReadingActivity.class);
        click(history, R.id.iv_editor);
        clickInPopup(R.id.rl_get_photo);
        allow(history, 100);
        pick(history, picture("holiday.jpg"));
        waitFor("the report", () -> started(history) != null);
        ReadingReportDetailActivity report = next(history, ReadingReportDetailActivity.class);
        assertEquals("未识别的报告", text(report, R.id.tv_title));
        // The unread layout shows and the read one is hidden.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_false).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.ll_true).getVisibility());
    }

    /** Opens the first report of the history's date group. */
    private static <T extends android.app.Activity> T open(AllRecordsReadingActivity history, int group, Class<T> screen) {
        // Date groups are the children of ll_item_all; each group's wwl_all_records holds its
        // reports.
        ViewGroup groups = history.findViewById(R.id.ll_item_all);
        ((ViewGroup) groups.getChildAt(group).findViewById(R.id.wwl_all_records)).getChildAt(0).performClick();
        // The click starts the screen, and next returns it as the expected type.
        return next(history, screen);
    }
}
