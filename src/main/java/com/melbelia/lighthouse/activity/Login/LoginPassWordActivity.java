/*
 * Runs a password login screen. It wires click and text listeners onto views from
 * activity_login_code, checks the phone number and password, and posts them through HttpService. A
 * second path uses JVerificationInterface for one-tap number login: getFullScreenPortraitConfig
 * styles the auth page, and the token it returns goes to getPatientAppLoginOnekey. Both server
 * callbacks use the same success routing, which reads LoginInfoCache to choose MainActivity or
 * CancerActivity. A failed password login may open one of two dimmed PopupWindows. While either is
 * showing, dispatchTouchEvent drops every touch on the activity window, so the popup buttons are
 * the only way forward.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.LoginPasswordEntity;
import com.melbelia.lighthouse.entity.OneKeyEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.PermissionUtils;
import com.melbelia.lighthouse.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Clicks on every tappable view go to onClick, which switches on the view id.
 */
public class LoginPassWordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTvNext;
    private TextView tvRead;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private ImageView ivSee;
    private ImageView mIvCheck;
    private RelativeLayout mRlProblem;
    /**
     * Written only by the callbacks in initPermission.
     */
    private boolean mHasPermission;
    private EditText edPhone;
    private EditText edPassword;
    private ImageView delete;
    private TextView mTvAgree;
    /**
     * Tracks whether the password is shown as plain text; it is toggled by iv_see and starts false
     * to match the masked state set in initView.
     */
    private Boolean isSee = false;
    /**
     * Root container, used only as the anchor view when either popup is shown.
     */
    private LinearLayout llAllPassword;

    /**
     * Starts this screen from any Context, with no extra flags or data.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginPassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Inflates the layout and hides the inherited action bar. Views are wired in initView before
     * initData starts the one-tap SDK pre-login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        mActionBar.hide();
        initView();
        initData();
    }

    /**
     * Sets an empty title and a back button that calls onBackPressed.
     */
    private void initActionBar() {
        setTitleText("");
        setLeftButton(com.melbelia.lighthouse.R.drawable.ic_title_back_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests the storage and phone permission groups through PermissionUtils and stores the
     * outcome in mHasPermission. The flag stays false until the granted callback runs, since a
     * boolean field defaults to false.
     */
    private void initPermission() {
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.PHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                mHasPermission = true;
            }

            @Override
            public void onDenied() {
                mHasPermission = false;
            }
        }).request();
    }

    /**
     * Looks up every view and routes their clicks to this activity's onClick. It starts the
     * password masked with the closed-eye icon, and installs two watchers that move focus or hide
     * the keyboard when input reaches fixed lengths.
     */
    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);
        mTvNext = findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        mIvCheck = findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        edPhone = findViewById(R.id.ed_phone);
        edPassword = findViewById(R.id.ed_password);
        mRlProblem = findViewById(R.id.rl_problem);
        mRlProblem.setOnClickListener(this);
        ivSee = findViewById(R.id.iv_see);
        llAllPassword = (LinearLayout) findViewById(R.id.ll_all_password);
        delete = findViewById(R.id.delete_search);
        delete.setOnClickListener(this);
        ivSee.setOnClickListener(this);
        ivSee.setBackgroundResource(R.mipmap.icon_login_eye_no);
        edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_one).setOnClickListener(this);
        findViewById(R.id.tv_read_01).setOnClickListener(this);
        findViewById(R.id.tv_read_02).setOnClickListener(this);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the untrimmed length. Once exactly 11 characters are typed while the phone
                // field has focus, focus jumps to the password field; a 10th or 12th character
                // does nothing.
                if (editable.toString().length() == 11) {
                    if (edPhone.isFocused()) {
                        edPhone.clearFocus();
                        edPassword.requestFocus();
                    }
                }
                // The clear button appears only when the phone text has at least one non-blank
                // character, so a field of spaces keeps it hidden.
                if (editable.toString().trim().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At exactly 16 characters, the top of the length range checked in onClick, the
                // inherited hideSoftInput is called; any other length leaves the keyboard alone.
                if (editable.toString().length() == 16) {
                    hideSoftInput();
                }

            }
        });
    }

    private void initData() {
        // When the SDK reports that one-tap verification is unavailable, a toast is shown and
        // pre-login is skipped; the iv_one button still responds to taps.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Log.d("abcd", "当前网络环境不支持认证");
            showToast("当前网络环境不支持认证");
            return;
        }

        // Pre-login is requested with 5000 as its timeout argument. The callback only logs the
        // code and message, so nothing in the UI waits on it.
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                Log.d("abcd", "[" + code + "]message=" + content);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view id from initView. The tv_next case returns early at the first
        // failed check, while the other cases break.
        switch (v.getId()) {
            case R.id.iv_check:
                // The selected state of iv_check is the agreement flag, and tv_next refuses to log
                // in until it is selected.
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.tv_read_01:
                WebViewActivity.launch(LoginPassWordActivity.this, "https://app.beacon-care.example/agreement/userAgreement.html");
                break;
            case R.id.tv_read_02:
                WebViewActivity.launch(LoginPassWordActivity.this, "https://app.beacon-care.example/agreement/privacyPolicy.html");
                break;
            case R.id.iv_code:
                LoginVerificationCodeActivity.launch(LoginPassWordActivity.this);
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(LoginPassWordActivity.this);
                break;
            case R.id.delete_search:
                edPhone.setText("");
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_next:
                // Checks run in order: empty phone, phone format via StringUtil.isPhone, empty
                // password, then length. Only the first failing check shows its toast.
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtil.isPhone(edPhone.getText().toString().trim())) {
                    showToast("输入的号码格式有误");
                    return;
                }
                if (edPassword.getText().toString().trim().isEmpty()) {
                    showToast("请输入密码");
                    return;
                }
                // Length is measured after trimming and must be 6 to 16 inclusive: "abc12" (5) is
                // rejected and "abc123" (6) passes. getPatientAppLoginLogin receives the untrimmed
                // texts. The agreement checkbox is tested only after the length passes, so a short
                // password gets the length toast even when the box is unchecked.
                if (edPassword.getText().toString().trim().length() >= 6 && edPassword.getText().toString().trim().length() <= 16) {
                    if (mIvCheck.isSelected()) {
                        getPatientAppLoginLogin(edPhone.getText().toString(), edPassword.getText().toString(), 1);
                    } else {
                        showToast("请勾选");
                    }
                } else {
                    showToast("密码长度最少6位，最长16位");
                }

                break;
            case R.id.tv_forget:
                // Requires only a non-empty phone, without the format check used by tv_next. The
                // phone text and true are forwarded to LoginForgetCodeActivity.
                if (edPhone.getText().toString().isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    LoginForgetCodeActivity.launch(LoginPassWordActivity.this, edPhone.getText().toString(), true);
                }
                break;
            case R.id.iv_wechat:
                // WeChatService starts the login only when StringUtil reports the app as installed
                // and supported; otherwise a toast is shown.
                if (StringUtil.isWxAppInstalledAndSupported(this)) {
                    WeChatService.getInstance().weChatLogin();
                } else {
                    showToast("该手机未安装微信");
                }
                break;
            case R.id.iv_one:
                // The auth page UI is rebuilt from getFullScreenPortraitConfig on every tap,
                // creating new custom views each time. It is set before loginAuth opens the page.
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        // Only result code 6000 continues, sending content as the token to the
                        // one-tap server login with type 1; every other code is ignored without
                        // feedback.
                        if (code == 6000) {
                            getPatientAppLoginOnekey(content, 1);
                        }
                    }
                });
                break;
            case R.id.iv_see:
                // Switches between masked and plain display. setSelection then puts the cursor
                // back after the last character, because changing the transformation method can
                // move it.
                if (isSee) {
                    isSee = false;
                    ivSee.setBackgroundResource(R.mipmap.icon_login_eye_no);
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edPassword.setSelection(edPassword.length());
                } else {
                    isSee = true;
                    ivSee.setBackgroundResource(R.mipmap.icon_login_eye);
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edPassword.setSelection(edPassword.length());

                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the SDK token and type into a OneKeyEntity and posts it. On a success code it routes
     * the same way as getPatientAppLoginLogin; otherwise it toasts the server message. onFailure
     * shows nothing.
     */
    private void getPatientAppLoginOnekey(String token, int Type) {
        OneKeyEntity entity = new OneKeyEntity();
        entity.setType(Type);
        entity.setToken(token);
        HttpService.getPatientAppLoginOnekey(entity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> result) {
                if (result != null && result.getCode() == HttpStatusCode.SUCCESS) {
                    // Routing reads the shared LoginInfoCache rather than the result body, so it
                    // depends on the cache holding the new user's preferences when onSuccess runs.
                    // A non-null, non-zero concerned disease id goes to MainActivity with NEW_TASK
                    // and CLEAR_TASK, which empties the current task so back does not return here.
                    // Null preferences, a null id or 0 go to CancerActivity with true.
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != 0) {
                        showToast("登录成功");
                        startActivity(new Intent(LoginPassWordActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        CancerActivity.launch(LoginPassWordActivity.this, true);
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Sends phone, password and type in a LoginPasswordEntity. The success path mirrors
     * getPatientAppLoginOnekey, while a non-success code is inspected by its message text to pick
     * a popup.
     */
    private void getPatientAppLoginLogin(String phone, String Password, int Type) {
        LoginPasswordEntity entity = new LoginPasswordEntity();
        entity.setPassword(Password);
        entity.setPhone(phone);
        entity.setType(Type);
        HttpService.getPatientAppLoginLogin(entity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> result) {
                if (result != null && result.getCode() == HttpStatusCode.SUCCESS) {
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != 0) {
                        showToast("登录成功");
                        startActivity(new Intent(LoginPassWordActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        CancerActivity.launch(LoginPassWordActivity.this, true);
                    }
                } else {
                    // Matching is by substring of the server message. Text containing "未注册" (not
                    // registered) opens the code-login prompt, and text containing "密码不正确"
                    // (password incorrect) opens the wrong-password prompt. Any other message, or
                    // an empty one, falls through to a toast.
                    if(!TextUtils.isEmpty(result.getMsg()) && result.getMsg().contains("未注册")){//显示没有注册弹框
                        showPopCheckLogin();
                    } else if(!TextUtils.isEmpty(result.getMsg()) && result.getMsg().contains("密码不正确")){//显示密码错误弹框
                        showPopCheckLoginonFailure();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Builds the not-registered popup full-width and content-high, dims the activity, and shows it
     * centred over llAllPassword. Cancel only closes it; confirm opens verification-code login
     * first and then closes it.
     */
    private void showPopCheckLogin() {
        LayoutInflater mlayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mlayoutInflater.inflate(R.layout.dialog_check_login, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 第二个参数,弹窗宽度为全屏
        this.popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogAffirm = view.findViewById(R.id.tv_dialog_affirm);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        tvDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginVerificationCodeActivity.launch(LoginPassWordActivity.this);
                popupWindow1.dismiss();
            }
        });
        //设置背景透明度
        setBackgroundAlpha(0.5f);
        // The popup is neither focusable nor outside-touchable, so tapping around it does not
        // close it. Every dismissal runs the listener below, which undoes the 0.5 dim.
        this.popupWindow1.setFocusable(false);
        this.popupWindow1.setOutsideTouchable(false);
        this.popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popWindow消失时将背景的透明度复原
                setBackgroundAlpha(1f);
            }
        });
        popupWindow1.showAtLocation(llAllPassword, Gravity.CENTER,0,0);
    }

    /**
     * While either popup is showing, returning false drops every touch aimed at the activity
     * window, so the form behind cannot be edited or submitted. The popups sit in their own
     * windows and keep receiving touches. Because tv_next cannot be tapped meanwhile, tapping
     * cannot stack a second failure popup over a visible one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 弹窗显示时拦截所有触摸事件
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            return false;
        }
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Built the same way as showPopCheckLogin but with the wrong-password layout, and the button
     * roles differ. Cancel opens verification-code login, while confirm clears the password field
     * so it can be retyped; both then dismiss.
     */
    private void showPopCheckLoginonFailure() {
        LayoutInflater mlayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mlayoutInflater.inflate(R.layout.dialog_login_check_onfailture, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 第二个参数,弹窗宽度为全屏
        this.popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogAffirm = view.findViewById(R.id.tv_dialog_affirm);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginVerificationCodeActivity.launch(LoginPassWordActivity.this);
                popupWindow2.dismiss();
            }
        });
        tvDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edPassword.setText("");
                popupWindow2.dismiss();
            }
        });
        //设置背景透明度
        setBackgroundAlpha(0.5f);
        this.popupWindow2.setFocusable(false);
        this.popupWindow2.setOutsideTouchable(false);
        this.popupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popWindow消失时将背景的透明度复原
                setBackgroundAlpha(1f);
            }
        });
        popupWindow2.showAtLocation(llAllPassword, Gravity.CENTER,0,0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha is part of the window's attributes, so the new value takes effect only when
        // setAttributes is called with the changed params. A value of 0.5 dims the whole activity
        // window and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Configures the one-tap auth page. Logo, masked number, login button and slogan are placed by
     * offsets, and a privacy line links two agreements beside a checkbox. Three views are added on
     * top: an "other ways" text, a close icon and a title.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        // 自定义授权布局
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);
        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setLogoWidth(102);
        uiConfigBuilder.setLogoHeight(96);
        uiConfigBuilder.setNumFieldOffsetY(230);
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setVirtualButtonTransparent(false);
        uiConfigBuilder.setStatusBarTransparent(false);
        uiConfigBuilder.setLogoImgPath("icon_bind_new_phone_2");

        uiConfigBuilder.setNavTransparent(true);
        uiConfigBuilder.setNavHidden(true);
        uiConfigBuilder.setNumberColor(0xFF222328);
        uiConfigBuilder.setNumberSize(18);
        uiConfigBuilder.setNumberTextBold(true);

        uiConfigBuilder.setLogBtnImgPath("bg_cancer_shape25_ffab00");
        uiConfigBuilder.setLogBtnTextColor(0xFFffffff);
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnTextSize(18);
        uiConfigBuilder.setLogBtnOffsetY(320);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);

        uiConfigBuilder.setSloganOffsetY(260);
        uiConfigBuilder.setSloganTextColor(0xFF999999);
        uiConfigBuilder.setSloganTextSize(14);

        uiConfigBuilder.setCheckedImgPath("icon_choose_true_2");
        uiConfigBuilder.setUncheckedImgPath("icon_choose_false_2");
        // The privacy sentence is made of this prefix, then the two PrivacyBean entries joined by
        // the separator each bean carries, then this suffix.
        uiConfigBuilder.setPrivacyText("我已阅读并同意", "，并使用本机号码登录。");
        //隐私协议
        List<PrivacyBean> privacyList = new ArrayList<>();
        //隐私协议1
        PrivacyBean privacyBean = new PrivacyBean("《用户协议》", "https://app.beacon-care.example/agreement/userAgreement.html", "、", "");
        PrivacyBean privacyBean3 = new PrivacyBean("《隐私政策》", "https://app.beacon-care.example/agreement/privacyPolicy.html", "与", "");
        privacyList.add(privacyBean);
        privacyList.add(privacyBean3);
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyList);
        uiConfigBuilder.setPrivacyCheckboxHidden(false);//设置协议checkBox是否隐藏
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);//隐私条款名称是否添加书名号 》》
        uiConfigBuilder.setPrivacyTextCenterGravity(true);//条款内容多行时是否居中
        uiConfigBuilder.setPrivacyCheckboxSize(18);//设置CheckBox大小
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyOffsetX(47);
        uiConfigBuilder.setPrivacyOffsetY(100);
        uiConfigBuilder.setPrivacyState(false);
        // Supplies a toast for the SDK to show as a hint when the privacy checkbox is unticked; it
        // is built once per config from the application context.
        uiConfigBuilder.enableHintToast(true, Toast.makeText(getApplicationContext(), "请勾选协议", Toast.LENGTH_SHORT));
        uiConfigBuilder.setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#FFAB00"));

        //添加自定义授权按钮1
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 50);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView btn1 = new TextView(LoginPassWordActivity.this);
        btn1.setText("其它方式登录");
        btn1.setTextSize(14);
        btn1.setTextColor(Color.parseColor("#333333"));
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_right_small);
        // A compound drawable is drawn only once it has bounds, so they are set to its minimum
        // size before it is attached on the right.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        btn1.setCompoundDrawables(null, null, nav_up, null);//画在右边
        btn1.setCompoundDrawablePadding(10);
        btn1.setGravity(Gravity.CENTER_VERTICAL);
        btn1.setLayoutParams(lp);
        // Tapping the "other ways" text opens LoginMainActivity; this callback does not dismiss
        // the auth page.
        uiConfigBuilder.addCustomView(btn1, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                LoginMainActivity.launch(LoginPassWordActivity.this);
            }
        });


        //返回按钮
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, 60, 40, 0);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageView closebtn = new ImageView(LoginPassWordActivity.this);
        closebtn.setBackgroundResource(R.mipmap.icon_del_big);
        closebtn.setLayoutParams(lp1);
        uiConfigBuilder.addCustomView(closebtn, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context mContext, View v) {
                // Closes the SDK auth page; this path produces no login result here.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });


        //添加标题
        RelativeLayout.LayoutParams ltitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 58 dp margin becomes pixels through dp2Pix, for example 174 at density 3.0.
        ltitle.setMargins(0, dp2Pix(this, 58), 0, 0);
        ltitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        ltitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvTitle = new TextView(LoginPassWordActivity.this);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(22);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvTitle.setText("欢迎使用灯塔");
        tvTitle.setLayoutParams(ltitle);
        // The title gets an empty click callback, so tapping it does nothing.
        uiConfigBuilder.addCustomView(tvTitle, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        return uiConfigBuilder.build();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 58 dp at density 2.75 gives
     * 159.5 + 0.5 = 160. If reading the display metrics throws, the dp value is returned
     * unconverted.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }
}
