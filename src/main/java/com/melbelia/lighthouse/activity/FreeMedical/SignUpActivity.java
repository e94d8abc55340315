/*
 * A sign-up form for a clinical trial application: it collects name, gender, birth month, phone,
 * tumour type, region and a free-text description, then posts them through HttpService. onCreate
 * wires the views, starts loading the region list and begins tracking the soft keyboard. onClick
 * routes every tap, including a submit path that checks each field in turn and stops at the first
 * gap with a toast. The region popup, birth-month picker and tumour-type screen each write back
 * into TextViews whose text the submit path later reads; the region row also stores regionCode.
 */
package com.melbelia.lighthouse.activity.FreeMedical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.ClinicalTrialApplyEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.SoftKeyBoardListener;
import com.melbelia.lighthouse.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class SignUpActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText                edText;
    private ImageView               ivBoy;
    private ImageView               ivGirl;
    private TextView                edName;
    private ImageView               ivCheck;
    private TextView                tvBirthday;
    private TextView                tvCancer;
    private TextView                tvHouse;
    private EditText                edPhone;
    private List<AreasBean>         mAreasBeanList;
    /**
     * Set only when a row in the region popup is tapped, and sent with the application; it stays
     * null if no region was picked.
     */
    private String                  regionCode;
    /**
     * Trial id taken from the launching Intent; it becomes 0 when the extra is absent, because of
     * the default passed to getLongExtra.
     */
    private Long                    mId;
    /**
     * Refreshed in onResume from ConfigDao alongside the displayed disease name.
     */
    private Long                    mDiseaseId;
    private TextView                tvRead;
    private LinearLayout            llAllSignUp;
    /**
     * Flipped by the keyboard listener so that opening the region popup can first close the
     * keyboard.
     */
    private Boolean                 isInputOpen = false;
    /**
     * Entry point for other screens; the id passed here is what onCreate reads back as mId.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mId = getIntent().getLongExtra("id", 0);
        mActionBar.hide();
        initView();
        initData();
        // The region list is fetched once per screen creation; if it has not arrived, the region
        // row does nothing when tapped.
        getPatientAppClinicalTrialAreas();
        softInputListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a tumour type stored in ConfigDao while this
        // screen was covered, for example from CancerActivity, is shown here and its id kept in
        // mDiseaseId.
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
        findViewById(R.id.rl_areas).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);
        edName = findViewById(R.id.ed_name);
        ivBoy = findViewById(R.id.iv_boy);
        ivBoy.setOnClickListener(this);
        ivGirl = findViewById(R.id.iv_girl);
        ivGirl.setOnClickListener(this);
        ivCheck = findViewById(R.id.iv_check);
        ivCheck.setOnClickListener(this);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvCancer = findViewById(R.id.tv_cancer);
        tvHouse = findViewById(R.id.tv_house);
        edText = findViewById(R.id.ed_text);
        edPhone = findViewById(R.id.ed_phone);
        llAllSignUp = findViewById(R.id.ll_all_sign_up);
        tvRead = findViewById(R.id.tv_read);
        tvRead.setOnClickListener(this);
        setHtmlText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_read:    // 跳转协议页面
                WebViewActivity.launch(this, "https://app.agreement-site.example/agreement/userInfoProtectionPolicy.html");
                break;
            case R.id.tv_check:    // 提交
                // Checks run in a fixed order (agreement, name, gender, birth month, phone, phone
                // format, tumour type, region), and the first missing item ends the handler with
                // its own toast, so nothing is sent until every check passes.
                if (!ivCheck.isSelected()) {
                    showToast("请勾选协议");
                    return;
                }
                ClinicalTrialApplyEntity entity = new ClinicalTrialApplyEntity();
                entity.setId(mId);
                if (edName.getText().toString().trim().isEmpty()) {
                    showToast("姓名未填写");
                    return;
                }
                entity.setName(edName.getText().toString());
                // CheckSex keeps at most one of the two icons selected, so at most one of these
                // gender assignments takes effect.
                if (ivBoy.isSelected()) {
                    entity.setGender("男");
                }
                if (ivGirl.isSelected()) {
                    entity.setGender("女");
                }
                if (ivBoy.isSelected() == false && ivGirl.isSelected() == false) {
                    showToast("性别未勾选");
                    return;
                }
                // The birthday, tumour and region fields are TextViews, so "not filled" is
                // detected by comparing against their prompt text; changing that prompt text in
                // the layout without changing it here would let an empty field through.
                if (tvBirthday.getText().toString().trim().equals("请选择出生年月")) {
                    showToast("出生年月未填写");
                    return;
                }
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("手机号码未填写");
                    return;
                }
                if (!StringUtil.isPhone(edPhone.getText().toString().trim())) {
                    showToast("输入的号码格式有误");
                    return;
                }
                // The phone number is trimmed before it is stored, while the name is stored
                // untrimmed, so leading and trailing spaces around the name reach the server.
                entity.setPhoneNo(edPhone.getText().toString().trim());
                entity.setBirthday(tvBirthday.getText().toString().trim());
                if (tvCancer.getText().toString().trim().equals("请选择肿瘤类型")) {
                    showToast("肿瘤类型未填写");
                    return;
                }
                entity.setDiseaseName(tvCancer.getText().toString());
                if (tvHouse.getText().toString().trim().equals("请选择")) {
                    showToast("所在地区未填写");
                    return;
                }
                entity.setRegion(tvHouse.getText().toString());
                // regionCode comes from the popup row's list entry, not from the displayed text,
                // so the name and code always match the same row.
                entity.setRegionCode(regionCode);
                entity.setDescription(edText.getText().toString());
                getPatientAppClinicalTrialApply(entity);
                break;
            case R.id.iv_boy:
                CheckSex(ivBoy);
                break;
            case R.id.iv_girl:
                CheckSex(ivGirl);
                break;
            case R.id.iv_check:
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
            case R.id.rl_birthday:
                showTimePop();
                break;
            case R.id.rl_cancer_type:
                CancerActivity.launch(this);
                break;
            case R.id.rl_areas:
                // Hiding the keyboard first stops it from covering the bottom-anchored region
                // popup.
                if (isInputOpen) {
                    hideSoftInput();
                }
                showAreas();
                break;
            case R.id.iv_ai:
                CallActivity.launch(this);
                break;
        }
    }
    private void softInputListener(Activity activity) {
        // Both callbacks only update isInputOpen; the keyboard height is logged nowhere and
        // otherwise ignored.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isInputOpen = true;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }

            @Override
            public void keyBoardHide(int height) {
                isInputOpen = false;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }
        });
    }

    /**
     * Clears both icons before selecting the tapped one, which makes the pair behave as a radio
     * group; tapping the selected icon again leaves it selected.
     */
    private void CheckSex(ImageView iv) {
        ivBoy.setSelected(false);
        ivGirl.setSelected(false);
        iv.setSelected(true);
    }

    private void initData() {

    }

    private void setHtmlText() {
        // 协议名称高亮显示
        String content = "《用户信息保护与服务协议》";
        String url = "<font color=\"#FFAB00\">" + content + "</font>";
        // The plain sentence is built first and then the agreement title inside it is swapped for
        // the same title wrapped in a font tag, so only the title is coloured orange and the
        // lead-in text keeps the default colour.
        String text = ("我已阅读知晓并同意" + content).replace(content, url);
        tvRead.setText(Html.fromHtml(text));
    }

    /*
     * 提交报名申请
     * */
    private void getPatientAppClinicalTrialApply(ClinicalTrialApplyEntity entity) {
        HttpService.getPatientAppClinicalTrialApply(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> s) {
                // A null response body shows nothing; a body with a non-success code shows the
                // server message and keeps the form open for correction.
                if (s != null && s.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已提交报名申请");
                    finish();
                } else if (s != null) {
                    showToast(s.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String t) {
                // Any transport failure gets the same generic retry message, and the screen stays
                // open so the user does not lose the entered data.
                showToast("提交失败，请检查网络后重试");
            }
        });
    }

    /*
     * 地区列表
     * */
    private void getPatientAppClinicalTrialAreas() {
        // The loading indicator is removed in both callbacks, so it never stays up after the
        // request ends.
        setLoading();
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> s) {
                removeLoading();
                if (s != null && s.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList = s.getData();
                } else if (s != null) {
                    showToast(s.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String t) {
                // Without the region list the form cannot be completed, so a network failure
                // closes the screen entirely.
                removeLoading();
                finish();
            }
        });
    }

    /*
     * 出生日期
     * */
    private void showTimePop() {
        /*设置起始日期*/
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and lenient by default, so month 12 rolls into the next
        // year: this start is 1 January 1900.
        startDate.set(1899, 12, 1);
        /*设置结束日期*/
        Calendar endDate = Calendar.getInstance();
        // Month 10 is November, so the latest selectable date is 1 November 2021.
        endDate.set(2021, 10, 1);
        /*默认显示日期*/
        Calendar defaultDate = Calendar.getInstance();
        // Month 12 rolls over here too, so the picker opens on January 1970.
        defaultDate.set(1969, 12, 1);
        // The chosen date is formatted to year-month only, matching the picker's two visible
        // columns set by the boolean type array (year and month on, day through second off).
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvBirthday.setText(getTime(date));
                tvBirthday.setTextColor(Color.parseColor("#333333"));
                Log.d("TAG", "onTimeSelect: ");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setDate(defaultDate)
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

        // getDialog returns a dialog because isDialog(true) was set; the dialog must be shown
        // before its window and container can be restyled below.
        pvTime.show();
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            // The container is stretched to full width with no side margins and pinned to the
            // bottom, so the picker looks like a bottom sheet rather than a centred dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);


            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {
        // For example, a date in March 1985 becomes "1985-03", and this exact string is both
        // displayed and submitted as the birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private void showAreas() {
        // 地区列表尚未加载时不弹出
        if (mAreasBeanList == null) {
            return;
        }
        // Nothing is shown when the region list has not loaded or failed with a server error,
        // since mAreasBeanList is still null in those cases.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_areas, null);
        //设置PopupWindow
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llAddLayout = view.findViewById(R.id.ll_add_layout);
        // The popup is inflated fresh each time, and the container is cleared before one row per
        // region is added in list order.
        llAddLayout.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            @SuppressLint("InflateParams")
            View viewts = LayoutInflater.from(this).inflate(R.layout.text_more_title, null);
            TextView textView = viewts.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            // A final copy of the loop index lets each row's click handler look up its own region
            // entry.
            final int index = i;
            viewts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvHouse.setText(textView.getText().toString());
                    // The code is read from the same list position as the displayed name, keeping
                    // text and code consistent.
                    regionCode = mAreasBeanList.get(index).getCode();
                    tvHouse.setTextColor(Color.parseColor("#333333"));
                    popupWindow.dismiss();
                }
            });
            llAddLayout.addView(viewts);
        }
        // The window is dimmed to half opacity while the popup is up; the dismiss listener
        // restores full opacity however the popup closes.
        setBackgroundAlpha(0.5f);
        //设置PopupWindow焦点
        popupWindow.setFocusable(true);
        //点击外部不关闭
        popupWindow.setOutsideTouchable(false);
        //设置一个监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Anchoring to the root layout with bottom gravity places the full-width popup along the
        // bottom edge of the screen.
        popupWindow.showAtLocation(llAllSignUp, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changing the alpha of the whole activity window fades everything behind a popup; the
        // value is expected between 0.0 and 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
