/*
 * Lets a patient view and edit their basic health profile, then save it to the server. onCreate
 * builds the views and the occupation list, then starts two requests: one loads the region list
 * for the household picker, the other loads the saved profile into the form. The blood type,
 * marriage, occupation and household pickers are bottom popups that write the chosen text into
 * their label and restore the dimmed window when closed. The birthday picker is a year-and-month
 * dialog, and the tumour type comes back through ConfigDao when the screen resumes. Tapping the
 * check button validates gender and tumour type, builds a SaveBaseInfoEntity from the current
 * label and field texts, and closes the screen once the server confirms.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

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
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.SaveBaseInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Registers itself as the single click listener for the back, save, gender and picker rows, and
 * onClick tells them apart by view id.
 */
public class BasicInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Views inside the blood type popup. Each call to showBloodType rebinds these to a newly
     * inflated layout, so they only point at the popup most recently shown.
     */
    private RelativeLayout mRlBlood01;
    private RelativeLayout mRlBlood02;
    private RelativeLayout mRlBlood03;
    private RelativeLayout mRlBlood04;
    private TextView mTvBlood01;
    private TextView mTvBlood02;
    private TextView mTvBlood03;
    private TextView mTvBlood04;

    /**
     * Views inside the marriage popup, rebound by every call to showMarriage in the same way as
     * the blood type fields.
     */
    private RelativeLayout mRlMarriage01;
    private RelativeLayout mRlMarriage02;
    private RelativeLayout mRlMarriage03;
    private RelativeLayout mRlMarriage04;
    private TextView mTvMarriage01;
    private TextView mTvMarriage02;
    private TextView mTvMarriage03;
    private TextView mTvMarriage04;


    /**
     * Form views found once in initView. The picker labels show a placeholder in their layout
     * until a value is chosen or loaded, and each choice also darkens the label's text colour.
     */
    private TextView edName;
    private ImageView ivBoy;
    private ImageView ivGirl;
    private TextView tvCancer;
    private TextView tvBirthday;
    private TextView tvBloodtype;
    private TextView tvHouse;
    private TextView tvMarry;
    private TextView tvOccupation;
    private LinearLayout llAllBasic;

    /**
     * Free-text inputs whose current text goes into the entity when saving.
     */
    private EditText tvWorkplace;
    private EditText tvRightAddress;
    private EditText edIdcard;
    private TextView tvPhoneEdt;

    /**
     * Fixed occupation choices, filled by initData, with one popup row built per entry in
     * showOccupation.
     */
    private List<String> mOccupationList = new ArrayList<>();
    /**
     * Last profile returned by getPatientAppBaseInfo. The form is filled from it, but saving
     * builds a new entity from the views rather than reusing this one.
     */
    private SaveBaseInfoEntity mSaveBaseInfoEntity;
    /**
     * Stays null until the areas request succeeds. showAreas opens nothing while it is null.
     */
    private List<AreasBean> mAreasBeanList;
    /**
     * Code of the household region last picked in showAreas. It is taken from the same list index
     * as the displayed name.
     */
    private String regionCode;
    /**
     * Disease id copied from ConfigDao in onResume whenever a disease name is stored there.
     */
    private Long mDiseaseId;

    /**
     * Starts this screen from any Context with a plain Intent and no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BasicInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);
        mActionBar.hide();
        // initView must run before the two requests below, because their callbacks write into the
        // views it looks up. initData must run before the occupation popup can list anything.
        initView();
        initData();

        // The areas request fills mAreasBeanList. Until it succeeds, tapping the household row
        // does nothing.
        getPatientAppClinicalTrialAreas();
        // This request shows a loading indicator, and if it fails the whole screen closes.
        getPatientAppBaseInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from the cancer picker. Whenever
        // ConfigDao holds a non-empty disease name, that name replaces the tumour label. If the
        // profile response arrives later, its disease can in turn overwrite this label.
        if (!ConfigDao.getInstance().getDiseaseName().isEmpty()) {
            tvCancer.setText(ConfigDao.getInstance().getDiseaseName());
            tvCancer.setTextColor(Color.parseColor("#333333"));
            mDiseaseId = ConfigDao.getInstance().gettDiseaseId();
        }
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Every tappable row sends its clicks to onClick in this class. Rows are registered by id
        // only, so a new picker row needs both a line here and a case there.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.rl_blood_type).setOnClickListener(this);
        findViewById(R.id.rl_marriage).setOnClickListener(this);
        findViewById(R.id.rl_professional).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_cancer_type).setOnClickListener(this);
        findViewById(R.id.rl_household).setOnClickListener(this);

        edName = findViewById(R.id.ed_name);

        // The two gender icons show their choice through the selected state, which CheckSex keeps
        // to one at a time.
        ivBoy = findViewById(R.id.iv_boy); // 男
        ivBoy.setOnClickListener(this);
        ivGirl = findViewById(R.id.iv_girl);
        ivGirl.setOnClickListener(this);

        tvBirthday = findViewById(R.id.tv_birthday);
        tvCancer = findViewById(R.id.tv_cancer);
        edIdcard = findViewById(R.id.ed_idcard);

        tvPhoneEdt = findViewById(R.id.tv_phone_edt);

        tvBloodtype = findViewById(R.id.tv_bloodtype);
        tvMarry = findViewById(R.id.tv_marry);
        tvHouse = findViewById(R.id.tv_house);
        tvRightAddress = findViewById(R.id.tv_right_address);

        tvOccupation = findViewById(R.id.tv_occupation);
        tvWorkplace = findViewById(R.id.tv_workplace);

        llAllBasic = findViewById(R.id.ll_all_basic);
    }

    private void initData() {
        // Eight fixed occupation labels, in the order their rows appear in the occupation popup.
        mOccupationList.add("个体经营");
        mOccupationList.add("服务业");
        mOccupationList.add("公司职员");
        mOccupationList.add("工人");
        mOccupationList.add("公务员/事业单位人员");
        mOccupationList.add("自由职业");
        mOccupationList.add("学生");
        mOccupationList.add("其他");

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Ids that are not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_back: // 返回
                finish();
                break;
            case R.id.iv_boy: // 男
                CheckSex(ivBoy);
                break;
            case R.id.iv_girl: // 女
                CheckSex(ivGirl);
                break;
            case R.id.tv_check: // 保存
                // Saving always builds a new entity from what the form shows at this moment, so
                // any value the user did not touch is sent as the label's current text.
                SaveBaseInfoEntity saveBaseInfoEntity = new SaveBaseInfoEntity();
                saveBaseInfoEntity.setName(edName.getText().toString());
                // CheckSex allows at most one icon to be selected, so at most one of these two
                // assignments applies. If neither is selected, the check below stops the save
                // before any request is made.
                if (ivBoy.isSelected()) {
                    saveBaseInfoEntity.setGender("\u7537");
                }
                if (ivGirl.isSelected()) {
                    saveBaseInfoEntity.setGender("\u5973");
                }
                if (!ivBoy.isSelected() && !ivGirl.isSelected()) {
                    showToast("请选择性别");
                    return;
                }
                // Birthday, blood type, marriage, household and occupation are read straight from
                // their labels. A row that was never set therefore sends whatever placeholder text
                // its layout shows.
                saveBaseInfoEntity.setBirthday(tvBirthday.getText().toString());
                saveBaseInfoEntity.setPhoneNo(tvPhoneEdt.getText().toString());
                saveBaseInfoEntity.setIdCartNo(edIdcard.getText().toString());
                // The tumour label still holding the placeholder prompt means no disease has been
                // chosen or loaded yet. In that case a toast asks for one and nothing is sent.
                if (tvCancer.getText().toString().trim().equals("请选择肿瘤类型")) {
                    showToast("请选择肿瘤类型");
                    return;
                }
                saveBaseInfoEntity.setDisease(tvCancer.getText().toString());
                saveBaseInfoEntity.setBloodType(tvBloodtype.getText().toString());
                saveBaseInfoEntity.setMarriage(tvMarry.getText().toString());
                saveBaseInfoEntity.setHousehold(tvHouse.getText().toString());
                saveBaseInfoEntity.setAddress(tvRightAddress.getText().toString());
                saveBaseInfoEntity.setOccupation(tvOccupation.getText().toString());
                saveBaseInfoEntity.setWorkplace(tvWorkplace.getText().toString());
                // Up to this point the entity exists only locally. The request below is what
                // persists it, and on success the screen closes.
                getPatientAppMedServiceSaveBaseInfo(saveBaseInfoEntity);
                break;
            case R.id.rl_birthday: // 出生年月
                showTimePop();
                break;
            case R.id.rl_blood_type: // 血型
                showBloodType();
                break;
            case R.id.rl_marriage: // 婚姻状态
                showMarriage();
                break;
            case R.id.rl_cancer_type: // 肿瘤
                // The tumour type is picked on another screen. The result is read back in onResume
                // through ConfigDao, not through an activity result.
                CancerActivity.launch(BasicInformationActivity.this);
                break;
            case R.id.rl_professional: // 职业
                showOccupation();
                break;

            case R.id.rl_household: // 户籍地址
                // Does nothing until the regions request has succeeded.
                showAreas();
                break;

        }
    }

    // 性别
    private void CheckSex(ImageView view) {
        // Clearing both icons first and then selecting the given one keeps the gender choice
        // exclusive. The same method is used when the saved profile is loaded.
        ivBoy.setSelected(false);
        ivGirl.setSelected(false);
        view.setSelected(true);
    }

    private void getPatientAppMedServiceSaveBaseInfo(SaveBaseInfoEntity entity) {
        // Sends the entity to the server. On a SUCCESS code it shows a confirmation and finishes
        // the screen. Any other code shows the server's message and leaves the form open so it can
        // be changed and sent again.
        HttpService.getPatientAppMedServiceSaveBaseInfo(entity
                , new HttpCallback<SimpleJsonEntity<String>>() {
                    @Override
                    public void onSuccess(int code, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                        if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                            showToast("已保存");
                            finish();
                        } else if (stringSimpleJsonEntity != null) {
                            showToast(stringSimpleJsonEntity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, Throwable error, String content) {

                    }
                });
    }

    // 血型
    private void showBloodType() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent inflates the layout without root layout params, because the PopupWindow is
        // given its own size below.
        View view = inflater.inflate(R.layout.dialog_bloodtype, null);

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        view.measure(0, 0);
        // Full screen width and content height, and showAtLocation below anchors the popup at the
        // bottom of the screen.
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These lookups rebind the class fields to the rows of the layout just inflated.
        mRlBlood01 = view.findViewById(R.id.rl_blood_01);
        mRlBlood02 = view.findViewById(R.id.rl_blood_02);
        mRlBlood03 = view.findViewById(R.id.rl_blood_03);
        mRlBlood04 = view.findViewById(R.id.rl_blood_04);

        mTvBlood01 = view.findViewById(R.id.tv_blood_01);
        mTvBlood02 = view.findViewById(R.id.tv_blood_02);
        mTvBlood03 = view.findViewById(R.id.tv_blood_03);
        mTvBlood04 = view.findViewById(R.id.tv_blood_04);
        // Each of the four rows copies its own label text into the blood type field, darkens that
        // field's text and closes the popup. The closing dismiss then triggers the listener that
        // undims the window.
        mRlBlood01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBloodtype.setText(mTvBlood01.getText().toString());

                tvBloodtype.setTextColor(Color.parseColor("#333333"));

                popupWindow.dismiss();
            }
        });
        mRlBlood02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBloodtype.setText(mTvBlood02.getText().toString());
                tvBloodtype.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        mRlBlood03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBloodtype.setText(mTvBlood03.getText().toString());
                tvBloodtype.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        mRlBlood04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBloodtype.setText(mTvBlood04.getText().toString());
                tvBloodtype.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        // Dims the activity window while the sheet is shown. The dismiss listener below sets it
        // back to fully opaque.
        setBackgroundAlpha(0.5f);
        // A focusable popup receives touches and the back key itself. With outside touch turned
        // off, the sheet is closed by picking a row or pressing back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Whichever way the popup closes, this restores the window alpha that was lowered above.
        // Without it the screen would stay dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        // llAllBasic only serves as the window token. The bottom gravity with zero offsets is what
        // places the sheet at the bottom.
        popupWindow.showAtLocation(llAllBasic, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置手机屏幕背景的透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. For example, 0.5 makes everything behind
        // a popup half transparent, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 婚姻状态
    private void showMarriage() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built the same way as the blood type popup, but writes to the marriage label instead.
        View view = inflater.inflate(R.layout.dialog_marriage, null);

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rebinds the marriage fields to the rows of this new popup each time it is shown.
        mRlMarriage01 = view.findViewById(R.id.rl_marriage_01);
        mRlMarriage02 = view.findViewById(R.id.rl_marriage_02);
        mRlMarriage03 = view.findViewById(R.id.rl_marriage_03);
        mRlMarriage04 = view.findViewById(R.id.rl_marriage_04);

        mTvMarriage01 = view.findViewById(R.id.tv_marriage_01);
        mTvMarriage02 = view.findViewById(R.id.tv_marriage_02);
        mTvMarriage03 = view.findViewById(R.id.tv_marriage_03);
        mTvMarriage04 = view.findViewById(R.id.tv_marriage_04);
        // Each of the four rows copies its label into tvMarry, darkens it and closes the popup.
        // The closing dismiss restores the window alpha.
        mRlMarriage01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMarry.setText(mTvMarriage01.getText().toString());
                tvMarry.setTextColor(Color.parseColor("#333333"));

                popupWindow.dismiss();
            }
        });
        mRlMarriage02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMarry.setText(mTvMarriage02.getText().toString());
                tvMarry.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        mRlMarriage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMarry.setText(mTvMarriage03.getText().toString());
                tvMarry.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        mRlMarriage04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMarry.setText(mTvMarriage04.getText().toString());
                tvMarry.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        // Dims the window while the popup is open. The dismiss listener below restores full
        // opacity, and the focus settings match the blood type sheet.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        popupWindow.showAtLocation(llAllBasic, Gravity.BOTTOM, 0, 0);
    }

    // 职业
    private void showOccupation() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The occupation popup builds its rows from mOccupationList at runtime instead of using
        // fixed rows in the layout.
        View view = inflater.inflate(R.layout.dialog_occupation, null);

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = view.findViewById(R.id.ll_add_layout);
        // Clears any children the layout declares in XML, so only the generated rows remain. This
        // gives exactly one row per list entry, eight with the current list.
        layout.removeAllViews();
        for (int i = 0; i < mOccupationList.size(); i++) {
            // Each row is a separate item_occupation inflation, so every row has its own TextView.
            // The click listener captures that view as a final local.
            final View itemView = LayoutInflater.from(this).inflate(R.layout.item_occupation, null);
            RelativeLayout relativeLayout =  itemView.findViewById(R.id.rl_occupation_01);
            final TextView tvoccupation = itemView.findViewById(R.id.tv_occupation_01);
            tvoccupation.setText(mOccupationList.get(i));
            // Copies this row's text, not a list index, into the occupation label. Changing the
            // list therefore changes the saved occupation strings as well.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvOccupation.setText(tvoccupation.getText());
                    tvOccupation.setTextColor(Color.parseColor("#333333"));
                    popupWindow.dismiss();

                }
            });
            layout.addView(itemView);
        }



        // Same dim, focus and restore steps as the other bottom sheets.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        popupWindow.showAtLocation(llAllBasic, Gravity.BOTTOM, 0, 0);
    }

    // 出生年月
    private void showTimePop() {
        // 时间选择器
        final TimePickerView pvTime;
        // 控制时间范围

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero and are lenient by default. Month 12 of 1899 rolls over
        // into January 1900, so the earliest selectable date is 1 January 1900.
        startDate.set(1899, 12, 1);
        Calendar endDate = Calendar.getInstance();
        Date date = new Date();
        // Date.getYear counts years from 1900, so adding 1900 gives the full year. getMonth is
        // zero-based like Calendar, so the upper bound is today's date.
        endDate.set((date).getYear() + 1900, date.getMonth(), date.getDate());
        // 默认选中的时间
        Calendar selectedDate = Calendar.getInstance();
        // By the same month roll-over, the picker opens on 1 January 1970.
        selectedDate.set(1969, 12, 1);

        // When a date is confirmed, the birthday label is set to its year and month through
        // getTime and its text is darkened.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //  选中事件回调
                tvBirthday.setText(getTime(date));
                tvBirthday.setTextColor(Color.parseColor("#333333"));
                Log.d("TAG", "onTimeSelect: ");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })//滚动时间改变的监听
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.parseColor("#A3A5A8"))
                .setSubmitColor(Color.parseColor("#16C1D2"))

                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();


        // The dialog exists only after show, so the layout changes below come after this call.
        pvTime.show();

        // 弹窗显示在屏幕下方
        Dialog mDialog = pvTime.getDialog();
        // getDialog is checked for null before the dialog is restyled, and if it is null the
        // picker keeps the library's default placement.
        if (null != mDialog) {
            // Stretches the picker content across the full width and pins it to the bottom of the
            // dialog's container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            // The window is null-checked separately. Bottom gravity and a light dim make the
            // dialog look like the other bottom sheets.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {
        // Only year and month are kept, matching the two picker columns. For example, 15 March
        // 1985 becomes "1985-03". A new formatter is made on each call, using the device's default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private void getPatientAppClinicalTrialAreas() {
        // On a SUCCESS code, the returned list becomes the source for showAreas. Any other code
        // shows the server's message and leaves the list as it was, so the household row stays
        // inactive if it was never set.
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<AreasBean>> listSimpleJsonEntity) {
                if (listSimpleJsonEntity != null && listSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList = listSimpleJsonEntity.getData();
                } else if (listSimpleJsonEntity != null) {
                    showToast(listSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String content) {

            }
        });
    }

    private void getPatientAppBaseInfo() {
        // The loading indicator is removed in both callbacks, so it cannot stay on screen once the
        // request has finished.
        setLoading();
        HttpService.getPatientAppBaseInfo(new HttpCallback<SimpleJsonEntity<SaveBaseInfoEntity>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SaveBaseInfoEntity> saveBaseInfoEntitySimpleJsonEntity) {
                removeLoading();
                // Each profile field is written into the form only when it is non-empty, so a
                // missing value keeps the layout's placeholder and normal colour.
                if (saveBaseInfoEntitySimpleJsonEntity != null && saveBaseInfoEntitySimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mSaveBaseInfoEntity = saveBaseInfoEntitySimpleJsonEntity.getData();
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getName())) {
                        edName.setText(mSaveBaseInfoEntity.getName());
                    }
                    // Any non-empty gender other than the value compared here selects the girl
                    // icon.
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getGender())) {
                        if (mSaveBaseInfoEntity.getGender().equals("男")) {
                            CheckSex(ivBoy);
                        } else {
                            CheckSex(ivGirl);
                        }
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getBirthday())) {
                        tvBirthday.setText(mSaveBaseInfoEntity.getBirthday());
                        tvBirthday.setTextColor(Color.parseColor("#333333"));
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getPhoneNo())) {
                        tvPhoneEdt.setText(mSaveBaseInfoEntity.getPhoneNo());
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getIdCartNo())) {
                        edIdcard.setText(mSaveBaseInfoEntity.getIdCartNo());
                    }
                    // The disease overwrites the tumour label but does not change its colour,
                    // unlike the other picker labels. It may also replace a name that onResume set
                    // earlier.
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getDisease())) {
                        tvCancer.setText(mSaveBaseInfoEntity.getDisease());
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getBloodType())) {
                        tvBloodtype.setText(mSaveBaseInfoEntity.getBloodType());
                        tvBloodtype.setTextColor(Color.parseColor("#333333"));
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getMarriage())) {
                        tvMarry.setText(mSaveBaseInfoEntity.getMarriage());
                        tvMarry.setTextColor(Color.parseColor("#333333"));
                    }
                    // Only the region name is restored here. regionCode stays unset until an area
                    // is picked in this session.
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getHousehold())) {
                        tvHouse.setText(mSaveBaseInfoEntity.getHousehold());
                        tvHouse.setTextColor(Color.parseColor("#333333"));
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getAddress())) {
                        tvRightAddress.setText(mSaveBaseInfoEntity.getAddress());
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getOccupation())) {
                        tvOccupation.setText(mSaveBaseInfoEntity.getOccupation());
                        tvOccupation.setTextColor(Color.parseColor("#333333"));
                    }
                    if (!TextUtils.isEmpty(mSaveBaseInfoEntity.getWorkplace())) {
                        tvWorkplace.setText(mSaveBaseInfoEntity.getWorkplace());
                    }

                } else if (saveBaseInfoEntitySimpleJsonEntity != null) {
                    showToast(saveBaseInfoEntitySimpleJsonEntity.getMsg());
                }
            }

            // The screen cannot be edited without its profile data, so a failed request closes it
            // after the loading indicator is removed.
            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String content) {
                removeLoading();
                finish();
            }
        });
    }

    // 户籍地址
    private void showAreas() {
        // Stops here while the region list has not loaded, so the row does nothing instead of
        // opening an empty sheet.
        if (mAreasBeanList == null) {
            return;
        }
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_areas, null);

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = view.findViewById(R.id.ll_add_layout);
        // Clears the layout's XML children so the sheet holds exactly one row per region from the
        // server.
        layout.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.text_more_title, null);
            final TextView textView = itemView.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            // The loop index is copied into a final local so each listener keeps the index of its
            // own row.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvHouse.setText(textView.getText().toString());
                    tvHouse.setTextColor(Color.parseColor("#333333"));
                    // The name shown and the code stored come from the same list entry, so they
                    // always match.
                    regionCode = mAreasBeanList.get(position).getCode();
                    popupWindow.dismiss();
                }
            });
            layout.addView(itemView);
        }

        // Dims the window like the other sheets. No animation style is set here, so this popup
        // uses the default transition.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        // Like the other pickers, this sheet is anchored at the bottom of the screen.
        popupWindow.showAtLocation(llAllBasic, Gravity.BOTTOM, 0, 0);
    }

}
