/*
 * Screen for recording one health measurement: the user picks an indicator from a fixed chip list
 * or from a list fetched from the server, enters a value, picks a date and confirms. onCreate
 * builds the fixed chips and stamps today's date, then requests the server indicators, which fill
 * a second chip group only when the list is non-empty. Both chip groups share one single-selection
 * state held in the view lists, so a tap in either group clears the other and copies its label
 * into the editable indicator field. Confirm checks the indicator and value fields, sends them
 * with the shown date text as a new record, and on success opens the records list.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.MonitorIndicatorEntity;
import com.melbelia.lighthouse.entity.NewHealthyRecordEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class HealthMonitoringDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Chip container for the fixed indicator labels in mStringList; the next field holds the chips
     * for the server-supplied labels.
     */
    private WordWrapLayout wwlHealthMonitoring;
    private WordWrapLayout wwlHealthMonitoring02;
    private MonitorIndicatorEntity mMonitorIndicatorEntity;
    /**
     * Background containers of the fixed chips, index-aligned with mTextViewList01; check() walks
     * both pairs of lists to reset highlighting.
     */
    private List<LinearLayout> mList01 = new ArrayList<>();
    private List<LinearLayout> mList02 = new ArrayList<>();
    private List<TextView> mTextViewList01 = new ArrayList<>();
    private List<TextView> mTextViewList02 = new ArrayList<>();
    /**
     * Labels for the fixed group; mStringList2 is replaced wholesale by the server response list.
     */
    private List<String> mStringList = new ArrayList<>();
    private List<String> mStringList2 = new ArrayList<>();
    /**
     * Holds the chosen indicator text; check() fills it, but the user can also type into it
     * directly, and confirm reads only this field.
     */
    private EditText descText;
    private EditText edValue;
    private TextView tvDate;
    private TextView tvTitleC;


    private LinearLayout llContent;

    /**
     * Starts the screen with no extras; nothing is read from the launching intent.
     */
    public static void launch(Context launcher) {
        launcher.startActivity(new Intent(launcher, HealthMonitoringDetailsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_monitoring_details);
        // mActionBar comes from the base activity; the layout supplies its own back, cancel and
        // confirm controls.
        mActionBar.hide();
        initView();
        initData();

        // Runs after initView so tvTitleC and the second chip group exist when the callback fires.
        getPatientAppMedServiceMonitorIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        wwlHealthMonitoring = (WordWrapLayout) findViewById(R.id.wwl_health_monitoring);
        wwlHealthMonitoring02 = (WordWrapLayout) findViewById(R.id.wwl_health_monitoring_02);
        descText = (EditText) findViewById(R.id.desc_text);
        edValue = (EditText) findViewById(R.id.ed_value);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTitleC = (TextView) findViewById(R.id.tv_title_c);
    }

    private void initData() {
        mStringList.clear();

        mStringList.add("身高");
        mStringList.add("体重");
        mStringList.add("空腹血糖");
        mStringList.add("心率");
        mStringList.add("血压");
        addContent(wwlHealthMonitoring);
        Date date = new Date();
        // getYear counts years since 1900 and getMonth counts from 0, hence the offsets; choosing
        // a date in the picker later overwrites this with the padded yyyy-MM-dd form.
        tvDate.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
    }

    /**
     * Rebuilds the fixed group from scratch: views and both tracking lists are cleared first, so a
     * repeated call never leaves stale or duplicate chips.
     */
    private void addContent(ViewGroup wwlHealthMonitoring) {
        wwlHealthMonitoring.removeAllViews();
        mList01.clear();
        mTextViewList01.clear();

        for (int i = 0; i < mStringList.size(); i++) {
            // Inflated without a parent and added below, so the chip takes the group's layout
            // params.
            View wrap_layout = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
            TextView textview = wrap_layout.findViewById(R.id.like_textview);
            LinearLayout llBg = wrap_layout.findViewById(R.id.ll_bg);
            llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
            mList01.add(llBg);
            mTextViewList01.add(textview);

            textview.setText(mStringList.get(i));
            // The listener captures this iteration's llBg and textview locals, so each chip
            // highlights exactly itself.
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(llBg, textview);
                }
            });

            wwlHealthMonitoring.addView(wrap_layout);
        }
    }

    /**
     * Same construction as addContent, but for the server labels and tracked in mList02 and
     * mTextViewList02 so check() can reset them too.
     */
    private void addContent2(ViewGroup wwlHealthMonitoring) {
        wwlHealthMonitoring.removeAllViews();
        mList02.clear();
        mTextViewList02.clear();

        for (int i = 0; i < mStringList2.size(); i++) {
            View wrap_layout = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
            LinearLayout llBg = wrap_layout.findViewById(R.id.ll_bg);
            llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
            TextView textview = wrap_layout.findViewById(R.id.like_textview);
            mList02.add(llBg);
            mTextViewList02.add(textview);
            textview.setText(mStringList2.get(i));
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(llBg, textview);
                }
            });
            wwlHealthMonitoring.addView(wrap_layout);
        }
    }

    /**
     * Keeps a single selection across both groups: every chip in both groups is reset to the grey
     * outline and grey text, then only the tapped pair is made orange. For example, tapping the
     * second server chip greys all fixed chips as well, leaving that one chip highlighted.
     */
    private void check(LinearLayout linearLayout, TextView textView) {
        for (int i = 0; i < mList01.size(); i++) {
            mList01.get(i).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
        }

        for (int i = 0; i < mList02.size(); i++) {
            mList02.get(i).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
        }
        linearLayout.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);

        for (int i = 0; i < mTextViewList01.size(); i++) {
            mTextViewList01.get(i).setTextColor(Color.parseColor("#999999"));
        }

        for (int i = 0; i < mTextViewList02.size(); i++) {
            mTextViewList02.get(i).setTextColor(Color.parseColor("#999999"));
        }
        textView.setTextColor(Color.parseColor("#FFAB00"));

        // Copies the chip's label into the indicator field, replacing whatever the user typed.
        descText.setText(textView.getText().toString());
        // Cursor is moved to the end so further typing appends to the copied label.
        descText.setSelection(textView.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both close the screen without saving.
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.rl_date:
                showTimePop();
                break;
            case R.id.tv_conform:
                // Only the indicator and value are checked; the date field always holds text
                // because initData sets it.
                if (TextUtils.isEmpty(descText.getText().toString()) || TextUtils.isEmpty(edValue.getText().toString())) {
                    showToast("指标或数值不能为空");
                    return;
                }
                NewHealthyRecordEntity newHealthEntity = new NewHealthyRecordEntity();
                // The date is sent exactly as displayed, so its format depends on whether the
                // picker was used.
                newHealthEntity.setDate(tvDate.getText().toString());
                newHealthEntity.setIndicator(descText.getText().toString());
                newHealthEntity.setValue(edValue.getText().toString());

                getPatientAppMedServiceNewHealthyRecord(newHealthEntity);

                break;
        }
    }

    /**
     * The loading overlay is removed in both callbacks; on failure the screen closes instead of
     * showing an empty second group.
     */
    private void getPatientAppMedServiceMonitorIndicator() {
        setLoading();
        HttpService.getPatientAppMedServiceMonitorIndicator(new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<String>> entity) {
                removeLoading();
                if (null == entity || entity.getData() == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    tvTitleC.setVisibility(View.GONE);
                    return;
                }
                // An empty list hides the section title and leaves the second group without chips.
                if (entity.getData().size() > 0) {
                    tvTitleC.setVisibility(View.VISIBLE);
                    mStringList2.clear();
                    // The response list is used by reference as the new label source before the
                    // group is rebuilt.
                    mStringList2 = entity.getData();
                    addContent2(wwlHealthMonitoring02);
                } else {
                    tvTitleC.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                finish();
            }
        });
    }

    private void getPatientAppMedServiceMonitorRecord(int id) {
        HttpService.getPatientAppMedServiceMonitorRecord(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (null == entity || entity.getCode() != HttpStatusCode.SUCCESS) {

                    showToast(entity.getMsg());
                    return;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * Sends the new record without a loading overlay; on success it opens the records list with 3,
     * and this screen stays in the back stack because finish() is not called.
     */
    private void getPatientAppMedServiceNewHealthyRecord(NewHealthyRecordEntity newHealthEntity) {
        HttpService.getPatientAppMedServiceNewHealthyRecord(newHealthEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity) {
                if (null == entity || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                showToast("已保存");
                AllRecordsActivity.launch(HealthMonitoringDetailsActivity.this, 3);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                showToast("保存失败");
            }
        });
    }

    /**
     * Shows a year-month-day picker as a bottom-anchored dialog; the confirmed date is written to
     * tvDate.
     */
    private void showTimePop() {
        Calendar startDate = Calendar.getInstance();
        Date date = new Date();
        startDate.set(1969, 12, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        Calendar selectDate = Calendar.getInstance();
        // Calendar months are zero-based like Date.getMonth, so the picker opens on today.
        selectDate.set(date.getYear() + 1900, date.getMonth(), date.getDate());
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date replaces the displayed text in zero-padded yyyy-MM-dd form,
                // which confirm later reads.
                tvDate.setText(getTime(date));

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.parseColor("#A3A5A8"))
                .setSubmitColor(Color.parseColor("#16C1D2"))
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        timePickerView.show();


        //弹出时间框模拟dialog效果
        Dialog mDialog = timePickerView.getDialog();
        // Guarded because the dialog and its window may be absent; styling is applied after show()
        // so it targets the live dialog.
        if (mDialog != null) {
            // Full-width container pinned to the bottom with zero side margins so the picker spans
            // the screen edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A light dim keeps the underlying form visible behind the picker.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }


    /**
     * A new formatter per call; the pattern pads month and day to two digits, so a March date
     * gives "03" for the month.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
