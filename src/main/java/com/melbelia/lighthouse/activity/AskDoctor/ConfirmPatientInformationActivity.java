/*
 * Collects a patient's details for one consultation order, prefills them from the server and sends
 * them back. onCreate binds the views, fills the two choice lists and then requests the stored
 * patient info for the order id passed in through launch. Tapping the pair icons selects an answer
 * and shows or hides the rows that depend on it, while popups and a date picker write their choice
 * into the matching TextView. The check button reads everything back from the views, stops at the
 * first missing answer with a toast, and posts a NewPatientEntity. The isChage extra decides where
 * back and a successful save lead.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.NewPatientEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.event.EventBusQ;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 确认患者信息
 */
public class ConfirmPatientInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView edName, tvBirthday, tvCancer, tvSpecial, tvRelationship;
    private EditText edAllergy, edMedicalHistory, edIdcard;
    private ImageView ivBoy, ivGirl, ivMedicalHistoryNo, ivMedicalHistoryYes, ivAllergyNo, ivAllergyYes;
    /**
     * mOrderId comes from the "orderId" extra, or 0 when it is absent, and is sent both to load
     * and to save the patient. mDiseaseId is refreshed from ConfigDao in onResume.
     */
    private Long mOrderId, mDiseaseId;
    private Boolean showRelationship = false;
    /**
     * The option lists behind the two popups, filled once in initData; each entry becomes one
     * tappable row.
     */
    private List<String> mRelationshipList = new ArrayList<>();
    private List<String> mSpecialTimeList = new ArrayList<>();
    private RelativeLayout llAllComfirm, rlEdtMedicalHistory, rlAllergyHistory,rlSpecialTime;
    private PatientInfoEntity mPatientInfoEntity;
    /**
     * Field initializers run in order, so this starts as false; onCreate then overwrites it from
     * the intent. When true, back and a successful save close this screen; when false they move on
     * to other screens.
     */
    private Boolean isChage = showRelationship;

    /**
     * Starts this screen. The extra keys must match the ones onCreate reads, or the order id falls
     * back to 0 and isChage to false.
     */
    public static void launch(Context context,
                              Long orderNo, Boolean isChage) {
        Intent mIntent = new Intent(context, ConfirmPatientInformationActivity.class);
        mIntent.putExtra("orderId", orderNo);
        mIntent.putExtra("isChage", isChage);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_patient_information);

        mOrderId = getIntent().getLongExtra("orderId", 0);
        isChage = getIntent().getBooleanExtra("isChage", false);
        // Pan mode shifts the window so the focused field stays above the soft keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActionBar.hide();
        // Views must be bound before the fetch below, because its callback writes straight into
        // them.
        initView();
        initData();
        getPatientAppConsultationPatientInfo(mOrderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the front, for example after the tumor-type
        // screen. Any non-empty name held by ConfigDao replaces the shown tumor type. A server
        // reply that arrives later with a non-empty tumor type overwrites it again.
        if (!ConfigDao.getInstance().getDiseaseName().isEmpty()) {
            tvCancer.setText(ConfigDao.getInstance().getDiseaseName());
            tvCancer.setTextColor(Color.parseColor("#333333"));
            mDiseaseId = ConfigDao.getInstance().gettDiseaseId();
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);

        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_cancer_type).setOnClickListener(this);
        findViewById(R.id.rl_relationship).setOnClickListener(this);
        findViewById(R.id.rl_special_time).setOnClickListener(this);


        edName = (TextView) findViewById(R.id.ed_name);
        ivBoy = (ImageView) findViewById(R.id.iv_boy);
        ivBoy.setOnClickListener(this);
        ivGirl = (ImageView) findViewById(R.id.iv_girl);
        ivGirl.setOnClickListener(this);

        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvCancer = (TextView) findViewById(R.id.tv_cancer);

        ivAllergyNo = (ImageView) findViewById(R.id.iv_allergy_no);
        ivAllergyNo.setOnClickListener(this);
        ivAllergyYes = (ImageView) findViewById(R.id.iv_allergy_yes);
        ivAllergyYes.setOnClickListener(this);
        edAllergy = (EditText) findViewById(R.id.ed_allergy);

        ivMedicalHistoryNo = (ImageView) findViewById(R.id.iv_medical_history_no);
        ivMedicalHistoryNo.setOnClickListener(this);
        ivMedicalHistoryYes = (ImageView) findViewById(R.id.iv_medical_history_yes);
        ivMedicalHistoryYes.setOnClickListener(this);
        edMedicalHistory = (EditText) findViewById(R.id.ed_medical_history);

        tvSpecial = (TextView) findViewById(R.id.tv_special);
        tvRelationship = (TextView) findViewById(R.id.tv_relationship);

        edIdcard = (EditText) findViewById(R.id.ed_idcard);
        // The special-period row is shown only while the female icon is selected. Both the gender
        // clicks and the server prefill toggle it.
        rlSpecialTime = (RelativeLayout) findViewById(R.id.rl_special_time);
        llAllComfirm = (RelativeLayout) findViewById(R.id.ll_all_comfirm);
        rlEdtMedicalHistory = (RelativeLayout) findViewById(R.id.rl_edt_medical_history);
        rlAllergyHistory = (RelativeLayout) findViewById(R.id.rl_allergy_history);

    }


    private void initData() {
        // Clearing first means a repeat call cannot double the relationship rows. The
        // special-period list has no such clear, so it relies on initData running once per
        // instance.
        mRelationshipList.clear();
        mRelationshipList.add("本人");
        mRelationshipList.add("亲人");
        mRelationshipList.add("朋友");
        mRelationshipList.add("其他");


        mSpecialTimeList.add("无");
        mSpecialTimeList.add("月经期");
        mSpecialTimeList.add("哺乳中");
        mSpecialTimeList.add("怀孕中");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // With isChage this screen just closes. Otherwise it opens the order list and
                // posts an EventBusFinish, but does not call finish itself.
                if (isChage) {
                    finish();
                } else {
                    MyOrderListNewActivity.launch(this);
                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }
                break;
            case R.id.tv_check:
                // Validation runs in a fixed order: name, gender, birthday, tumor type, allergy,
                // past history, special period and ID card. The first gap shows its toast and
                // returns, so nothing is sent. Relationship is not checked and is sent as whatever
                // text its view holds.
                NewPatientEntity newPatientEntity = new NewPatientEntity();
                newPatientEntity.setName(edName.getText().toString());
                if (edName.getText().toString().trim().isEmpty()) {
                    showToast("请输入患者姓名");
                    return;
                }
                if (ivBoy.isSelected()) {
                    newPatientEntity.setGender("男");
                }
                if (ivGirl.isSelected()) {
                    newPatientEntity.setGender("女");
                }
                if (!ivBoy.isSelected() && !ivGirl.isSelected()) {
                    showToast("请选择性别");
                    return;
                }

                // A field counts as unpicked only while its text equals the prompt string. Any
                // other text, even an empty one, is accepted and sent as the value.
                if (tvBirthday.getText().toString().trim().equals("请选择出生年月")) {
                    showToast("请选择出生年月");
                    return;
                } else {
                    newPatientEntity.setBirthday(tvBirthday.getText().toString());
                }
                if (tvCancer.getText().toString().trim().equals("请选择肿瘤类型")) {
                    showToast("请选择肿瘤类型");
                    return;
                } else {
                    newPatientEntity.setTumorType(tvCancer.getText().toString());
                }

                // The description is sent only with "yes". Choosing "no" also cleared the edit box
                // in onClick, so leftover text cannot travel with a "no".
                if (ivAllergyNo.isSelected()) {
                    newPatientEntity.setHaveAllergyHistory(false);
                }
                if (ivAllergyYes.isSelected()) {
                    newPatientEntity.setHaveAllergyHistory(true);
                    newPatientEntity.setAllergyHistoryDesc(edAllergy.getText().toString());
                }
                if (!ivAllergyNo.isSelected() && !ivAllergyYes.isSelected()) {
                    showToast("请选择过敏史");
                    return;
                }

                if (ivMedicalHistoryNo.isSelected()) {
                    newPatientEntity.setHavePastMedicalHistory(false);
                }
                if (ivMedicalHistoryYes.isSelected()) {
                    newPatientEntity.setHavePastMedicalHistory(true);
                    newPatientEntity.setPastMedicalHistoryDesc(edMedicalHistory.getText().toString());
                }
                if (!ivMedicalHistoryNo.isSelected() && !ivMedicalHistoryYes.isSelected()) {
                    showToast("请选择即往病史史");
                    return;
                }

                // Special period is required and sent only when female is selected. If female was
                // picked and then male, the chosen period stays on screen but is left off the
                // entity.
                if (tvSpecial.getText().toString().trim().equals("请选择特殊时期") && ivGirl.isSelected()) {
                    showToast("请选择特殊时期");
                    return;
                } else {
                    if (ivGirl.isSelected()) {
                        newPatientEntity.setSpecialPeriod(tvSpecial.getText().toString());
                    }
                }

                if (edIdcard.getText().toString().trim().isEmpty()) {
                    showToast("请输入身份证号码");
                    return;
                }
                newPatientEntity.setRelationship(tvRelationship.getText().toString());
                newPatientEntity.setIdCardNo(edIdcard.getText().toString());
                // The id is sent as 0 and the order is identified by mOrderId.
                newPatientEntity.setId(0L);
                newPatientEntity.setOrderNo(mOrderId);
                getPatientAppConsultationNewPatient(newPatientEntity);
                break;
            case R.id.rl_birthday:
                showTimePop();
                break;
            case R.id.rl_cancer_type:
                CancerActivity.launch(this);
                break;
            case R.id.rl_relationship:
                showRelationship();
                break;
            case R.id.rl_special_time:
                showSpecialTime();
                break;
            case R.id.iv_boy:
                CheckSex(ivBoy);
                // Hiding the row only changes what is shown; tvSpecial keeps its text, and the
                // submit step ignores it while male is selected.
                rlSpecialTime.setVisibility(View.GONE);
                break;
            case R.id.iv_girl:
                CheckSex(ivGirl);
                rlSpecialTime.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_allergy_no:
                CheckAllergy(ivAllergyNo);
                rlAllergyHistory.setVisibility(View.GONE);
                // The box is cleared as well as hidden, so a later "yes" starts empty.
                edAllergy.setText("");
                break;
            case R.id.iv_allergy_yes:
                CheckAllergy(ivAllergyYes);
                rlAllergyHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_medical_history_no:
                CheckMedicalHistory(ivMedicalHistoryNo);
                rlEdtMedicalHistory.setVisibility(View.GONE);
                edMedicalHistory.setText("");
                break;
            case R.id.iv_medical_history_yes:
                CheckMedicalHistory(ivMedicalHistoryYes);
                rlEdtMedicalHistory.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds a full-width popup with one row per relationship entry. Tapping a row copies that
     * text into tvRelationship and dismisses the popup, and the dismiss listener then restores the
     * window. Nothing is written unless a row is tapped.
     */
    private void showRelationship() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mLayoutInflater.inflate(R.layout.dialog_occupation, null);
        mMenuView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_add_layout = (LinearLayout) mMenuView.findViewById(R.id.ll_add_layout);
        ll_add_layout.removeAllViews();
        for (int i = 0; i < mRelationshipList.size(); i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.text_more_title, null);
            final TextView textView = (TextView) child.findViewById(R.id.tv_text);
            textView.setText(mRelationshipList.get(i));
            // Each listener captures its own final TextView, so the text it copies is the row that
            // was tapped, not the last row built.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRelationship.setText(textView.getText().toString());
                    popupWindow.dismiss();
                }
            });
            ll_add_layout.addView(child);
        }
        // The activity window is dimmed while the popup is up. The dismiss listener sets it back
        // to 1, so every way the popup closes restores full opacity.
        setBackgroundAlpha(0.5f);
        // A focusable popup takes key and touch input, so back dismisses it. Outside touches are
        // not passed through to the form below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllComfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 特殊时期
     */
    private void showSpecialTime() {
        // Same popup as showRelationship, but over mSpecialTimeList, writing into tvSpecial.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mLayoutInflater.inflate(R.layout.dialog_occupation, null);
        mMenuView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_add_layout = (LinearLayout) mMenuView.findViewById(R.id.ll_add_layout);
        ll_add_layout.removeAllViews();
        for (int i = 0; i < mSpecialTimeList.size(); i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.text_more_title, null);
            final TextView textView = (TextView) child.findViewById(R.id.tv_text);
            textView.setText(mSpecialTimeList.get(i));
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSpecial.setText(textView.getText().toString());
                    popupWindow.dismiss();
                }
            });
            ll_add_layout.addView(child);
        }
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllComfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 for transparent to 1 for opaque. The
     * popups use 0.5 while open and 1 after they close.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 性别选择
     *
     * @param imageView
     */
    private void CheckSex(ImageView imageView) {
        // Clears both icons and then selects the one passed in, so afterwards only that one is
        // selected. CheckAllergy and CheckMedicalHistory apply the same rule to their own pairs,
        // and submit validation relies on that.
        ivBoy.setSelected(false);
        ivGirl.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * 过敏史
     *
     * @param imageView
     */
    private void CheckAllergy(ImageView imageView) {
        ivAllergyNo.setSelected(false);
        ivAllergyYes.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * 即往病史史
     *
     * @param imageView
     */
    private void CheckMedicalHistory(ImageView imageView) {
        ivMedicalHistoryNo.setSelected(false);
        ivMedicalHistoryYes.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * 录入新患者信息
     *
     * @param newPatientEntity
     */
    private void getPatientAppConsultationNewPatient(NewPatientEntity newPatientEntity) {
        // Posts the assembled entity. Only a response with the success code moves on; another code
        // shows the server message, and a null response or a transport failure leaves the form as
        // it is with no message.
        HttpService.getPatientAppConsultationNewPatient(newPatientEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // When isChage is set, an EventBusQ carrying the order id is posted before
                    // this screen closes. Otherwise the questions screen opens for the same order
                    // and this screen stays in the back stack.
                    if (isChage) {
                        EventBus.getDefault().post(new EventBusQ(mOrderId));
                        ConfirmPatientInformationActivity.this.finish();
                    } else {
                        MedicalInformationQuestionsActivity.launch(ConfirmPatientInformationActivity.this, newPatientEntity.getOrderNo());
                    }
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
            }
        });
    }

    /**
     * 选择出生年月
     */
    private void showTimePop() {
        // Calendar months are zero-based and the default calendar is lenient, so month 12 rolls
        // over into the next year. (1899, 12, 1) becomes 1 January 1900, (2021, 10, 1) becomes 1
        // November 2021, and (1969, 12, 1) becomes 1 January 1970. The hour and minute stay at the
        // current time.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1899, 12, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2021, 10, 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1969, 12, 1);
        // On confirm, the picked date is formatted by getTime and shown in the birthday view,
        // which is what the submit check later reads. The type flags show only the year and month
        // columns.
        TimePickerView pvTime = new TimePickerBuilder(ConfirmPatientInformationActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvBirthday.setText(getTime(date));
                tvBirthday.setTextColor(Color.parseColor("#333333"));
                Log.d("TAG", "onTimeSelect: ");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.parseColor("#A3A5A8"))
                .setSubmitColor(Color.parseColor("#16C1D2"))
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build();
        // The dialog exists only after show in dialog mode, so its layout is adjusted afterwards
        // and only when getDialog returns one.
        pvTime.show();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Stretches the picker content to full width with no side margins and pins it to the
            // bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The window gravity and animation make the picker rise from the bottom like the
                // popups, with only a light dim behind it.
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }

        }
    }

    /**
     * 格式化为年月
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {
        // Keeps only year and month with a two-digit month, so any day in March 1985 gives
        // "1985-03". This string is what submit sends as the birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    /**
     * 获取患者信息
     */
    private void getPatientAppConsultationPatientInfo(Long orderno) {
        // The loading indicator is removed in both callbacks, so it does not stay up whichever way
        // the request ends.
        setLoading();
        HttpService.getPatientAppConsultationPatientInfo(orderno, new HttpCallback<SimpleJsonEntity<PatientInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PatientInfoEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A 200 response with no data leaves the form as it is, so the user can fill
                    // it in.
                    mPatientInfoEntity = response.getData();
                    if (mPatientInfoEntity == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getName())) {
                        edName.setText(mPatientInfoEntity.getName());
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getGender())) {
                        // Any non-empty gender other than the male value is treated as female, and
                        // the special-period row is shown or hidden to match, as in onClick.
                        if (mPatientInfoEntity.getGender().equals("男")) {
                            CheckSex(ivBoy);
                            rlSpecialTime.setVisibility(View.GONE);
                        } else {
                            CheckSex(ivGirl);
                            rlSpecialTime.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getBirthday())) {
                        tvBirthday.setText(mPatientInfoEntity.getBirthday());
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getTumorType())) {
                        tvCancer.setText(mPatientInfoEntity.getTumorType());
                    }
                    // Unlike the text fields, both history flags are always applied, so a
                    // prefilled form always has one answer selected per pair. A false flag selects
                    // "no" and clears the description.
                    if (mPatientInfoEntity.isHaveAllergyHistory()) {
                        CheckAllergy(ivAllergyYes);
                        rlAllergyHistory.setVisibility(View.VISIBLE);
                        edAllergy.setText(mPatientInfoEntity.getAllergyHistoryDesc());
                    } else {
                        CheckAllergy(ivAllergyNo);
                        rlAllergyHistory.setVisibility(View.GONE);
                        edAllergy.setText("");
                    }
                    if (mPatientInfoEntity.isHavePastMedicalHistory()) {
                        CheckMedicalHistory(ivMedicalHistoryYes);
                        rlEdtMedicalHistory.setVisibility(View.VISIBLE);
                        edMedicalHistory.setText(mPatientInfoEntity.getPastMedicalHistoryDesc());
                    } else {
                        CheckMedicalHistory(ivMedicalHistoryNo);
                        rlEdtMedicalHistory.setVisibility(View.GONE);
                        edMedicalHistory.setText("");
                    }
                    // The special period is written whatever the gender, but it is sent only if
                    // female stays selected.
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getSpecialPeriod())) {
                        tvSpecial.setText(mPatientInfoEntity.getSpecialPeriod());
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getRelationship())) {
                        tvRelationship.setText(mPatientInfoEntity.getRelationship());
                    }
                    if (!TextUtils.isEmpty(mPatientInfoEntity.getIdCardNo())) {
                        edIdcard.setText(mPatientInfoEntity.getIdCardNo());
                    }
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // If the patient info cannot be fetched, the screen closes instead of showing an
                // empty form.
                removeLoading();
                finish();
            }
        });
    }

}
