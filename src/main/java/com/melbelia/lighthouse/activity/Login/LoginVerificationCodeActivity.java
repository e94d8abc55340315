/*
 * Serves as the entry screen for phone login, offering SMS-code login, a password screen, WeChat
 * login and one-key login with the device's own number through the verification SDK. onCreate
 * wires the views, then asks the SDK whether the current network supports one-key auth, and if so
 * runs a pre-login. The next button validates the typed number and the agreement checkbox before
 * opening the code detail screen. The one-key button installs the custom auth page built by
 * getFullScreenPortraitConfig and then starts loginAuth. A success code from loginAuth exchanges
 * the returned token with the server, and the user is routed by the cached disease preference.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class LoginVerificationCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText edPhone;
    private ImageView delete;
    private TextView mTvNext;
    private ImageView mIvCheck;
    /**
     * Set only by the permission callbacks in initPermission.
     */
    private boolean mHasPermission;
    private TextView tvRead;

    private void initActionBar() {
        setTitleText("");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginVerificationCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verification_code);
        mActionBar.hide();
        initView();
        initData();
    }


    /**
     * Requests the storage and phone permission groups and records whether they were granted in
     * mHasPermission.
     */
    private void initPermission() {
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.PHONE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        mHasPermission = true;
                    }

                    @Override
                    public void onDenied() {
                        mHasPermission = false;
                    }
                })
                .request();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        mTvNext = findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        mIvCheck = findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        edPhone = findViewById(R.id.ed_phone);
        delete = findViewById(R.id.delete_search);
        delete.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_one).setOnClickListener(this);
        findViewById(R.id.rl_problem).setOnClickListener(this);
        findViewById(R.id.tv_read_01).setOnClickListener(this);
        findViewById(R.id.tv_read_02).setOnClickListener(this);
        // Shows the clear button only while the trimmed number is non-empty, so a field holding
        // only spaces keeps it hidden.
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        //判断当前网络是否可用
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        // When the environment is unsupported, a toast is shown and the pre-login is skipped; the
        // one-key button still remains clickable.
        if (!verifyEnable) {
            Log.d("abcd", "当前网络环境不支持认证");
            showToast("当前网络环境不支持认证");
            return;
        }


        // Runs a pre-login with a 5000 ms timeout; its result is only logged, so a failure here
        // never blocks the other login paths.
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                Log.d("abcd", "[" + code + "]message=" + content);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_next:
                // The checks run in order: empty number, then format via StringUtil.isPhone, then
                // the agreement box; only a number that passes all three opens the detail screen
                // with type 1.
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("手机号码未填写");
                } else {
                    if (!StringUtil.isPhone(edPhone.getText().toString().trim())) {
                        showToast("输入的号码格式有误");
                    } else {
                        if (mIvCheck.isSelected()) {
                            LoginVerificationCodeDetailActivity.launch(this, edPhone.getText().toString().trim(), 1);
                        } else {
                            showToast("请勾选协议");
                        }

                    }
                }
                break;
            case R.id.iv_check:
                // The agreement state lives in the view's selected flag, which the next button
                // reads; each tap flips it.
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.delete_search:
                edPhone.setText("");
                break;
            case R.id.iv_code:
                LoginPassWordActivity.launch(LoginVerificationCodeActivity.this);
                break;
            case R.id.iv_wechat:
                // WeChat login starts only when the app is installed and supported; otherwise only
                // a toast is shown.
                if (StringUtil.isWxAppInstalledAndSupported(LoginVerificationCodeActivity.this)) {
                    WeChatService.getInstance().weChatLogin();
                } else {
                    showToast("该手机未安装微信");
                }
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(this);
                break;
            case R.id.iv_one:
                // The custom layout is installed before loginAuth, so the auth page it opens uses
                // it; the config is rebuilt on every tap.
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(int code, String token, String operator) {
                        Log.e("TAG", "onResult: code=" + code + ",operator=" + operator);
                        // Only code 6000 forwards the token to the server with type 1; every other
                        // code is just logged.
                        if (code == 6000) {
                            getPatientAppLoginOnekey(token, 1);
                        }
                    }
                });
                break;
            // Both agreement links open the matching page in the in-app web view.
            case R.id.tv_read_01:
              WebViewActivity.launch(LoginVerificationCodeActivity.this,"https://app.lighthouse-host.example/agreement/userAgreement.html");
                break;
            case R.id.tv_read_02:
                WebViewActivity.launch(LoginVerificationCodeActivity.this,"https://app.lighthouse-host.example/agreement/privacyPolicy.html");
                break;
        }
    }

    /**
     * Wraps the SDK token and login type in a OneKeyEntity and posts it to the server.
     */
    private void getPatientAppLoginOnekey(String token, int type) {
        OneKeyEntity entity = new OneKeyEntity();
        entity.setType(type);
        entity.setToken(token);
        HttpService.getPatientAppLoginOnekey(entity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> entity) {
                // Routing reads LoginInfoCache rather than the LoginEntity in the response. A
                // non-zero concerned disease id opens MainActivity on a cleared task, and a null
                // or zero id launches CancerActivity.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != 0) {
                        showToast("登录成功");
                        startActivity(new Intent(LoginVerificationCodeActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        CancerActivity.launch(LoginVerificationCodeActivity.this);
                    }
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * Builds the auth page. Logo, number, slogan and login button are placed by vertical offsets,
     * and three custom views are added: an "other ways" link, a close button and a heading.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {

        // 自定义授权布局
        JVerifyUIConfig.Builder authBuilder = new JVerifyUIConfig.Builder();

        authBuilder.setSloganTextColor(0xffd0d0d9);
        authBuilder.setLogoOffsetY(103);
        authBuilder.setLogoWidth(102);
        authBuilder.setLogoHeight(96);
        authBuilder.setNumFieldOffsetY(230);
        authBuilder.setPrivacyState(true);
        authBuilder.setVirtualButtonTransparent(false);
        authBuilder.setStatusBarTransparent(false); //app 通知栏颜色

        authBuilder.setLogoImgPath("icon_bind_new_phone_2");//logo
        authBuilder.setNavTransparent(true); //导航栏是否透明
        authBuilder.setNavHidden(true);

        //手机号
        authBuilder.setNumberColor(0xff222328);
        authBuilder.setNumberSize(18);
        authBuilder.setNumberTextBold(true);

        //登录按钮
        authBuilder.setLogBtnImgPath("bg_cancer_shape25_ffab00");
        authBuilder.setLogBtnTextColor(Color.WHITE);
        authBuilder.setLogBtnText("本机号码一键登录");
        authBuilder.setLogBtnTextSize(18);
        authBuilder.setLogBtnOffsetY(320);
        authBuilder.setLogBtnWidth(300);
        authBuilder.setLogBtnHeight(45);

        authBuilder.setSloganOffsetY(260);
        authBuilder.setSloganTextColor(0xff999999);
        authBuilder.setSloganTextSize(14);

        //隐私栏选中框图片
        authBuilder.setCheckedImgPath("icon_choose_true_2");//选中状态
        authBuilder.setUncheckedImgPath("icon_choose_false_2");//未选中状态
        // This prefix and suffix wrap the agreement names taken from the PrivacyBean list that
        // follows.
        authBuilder.setPrivacyText("我已阅读并同意", "，并使用本机号码登录。");

        //隐私栏协议
        List<PrivacyBean> list = new ArrayList<>();
        PrivacyBean bean = new PrivacyBean("《用户协议》", "https://app.lighthouse-host.example/agreement/userAgreement.html", "、", "");
        PrivacyBean bean1 = new PrivacyBean("《隐私政策》", "https://app.lighthouse-host.example/agreement/privacyPolicy.html", "与", "");
        // The two agreements appear on the auth page in the order they are added here.
        list.add(bean);
        list.add(bean1);
        authBuilder.setPrivacyNameAndUrlBeanList(list);


        authBuilder.setPrivacyCheckboxHidden(false);//是否隐藏隐私栏默认显示
        authBuilder.setPrivacyWithBookTitleMark(true);//控制文字是否带书名符号
        authBuilder.setPrivacyTextCenterGravity(true);//文字居中方式
        authBuilder.setPrivacyCheckboxSize(18);//隐私栏选中框尺寸
        authBuilder.setPrivacyTextSize(12);//隐私栏字体大小
        authBuilder.setPrivacyOffsetX(47);
        authBuilder.setPrivacyOffsetY(100);
        // This later call replaces the earlier setPrivacyState(true), so the agreement box starts
        // unchecked when build runs.
        authBuilder.setPrivacyState(false);//隐私栏状态
        // Supplies the toast the SDK shows when the user has not ticked the agreement box.
        authBuilder.enableHintToast(true, Toast.makeText(getApplicationContext(), "请勾选协议", Toast.LENGTH_SHORT));


        // The first colour is for the plain privacy text and the second is for the agreement
        // names.
        authBuilder.setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#FFAB00"));

        RelativeLayout.LayoutParams layoutParamsOneKey = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom centre with a 50 px bottom margin; setMargins takes raw pixels,
        // unlike the slogan margin that goes through dp2Pix.
        layoutParamsOneKey.setMargins(0, 0, 0, 50);
        layoutParamsOneKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParamsOneKey.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        TextView tvOneKey = new TextView(this);
        tvOneKey.setText("其它方式登录");
        tvOneKey.setTextSize(14);
        tvOneKey.setTextColor(Color.parseColor("#333333"));
        // The bounds must be set explicitly, because setCompoundDrawables draws with the
        // drawable's current bounds, which would otherwise be empty.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_right_small);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOneKey.setCompoundDrawables(null, null, drawable, null);
        tvOneKey.setCompoundDrawablePadding(10);
        tvOneKey.setGravity(Gravity.CENTER_VERTICAL);
        tvOneKey.setLayoutParams(layoutParamsOneKey);

        // The true flag closes the auth page when the view is tapped, and the callback then opens
        // LoginMainActivity.
        authBuilder.addCustomView(tvOneKey, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                LoginMainActivity.launch(LoginVerificationCodeActivity.this);
            }
        });


        //关闭按钮
        RelativeLayout.LayoutParams layoutParamsClean = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsClean.setMargins(0, 60, 40, 0);
        layoutParamsClean.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsClean.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageView ivCLean = new ImageView(this);
        ivCLean.setBackgroundResource(R.mipmap.icon_del_big);
        ivCLean.setLayoutParams(layoutParamsClean);

        // The close button dismisses the auth page explicitly and returns to this screen.
        authBuilder.addCustomView(ivCLean, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });


        //slogan头部设置
        RelativeLayout.LayoutParams layoutParamsSlogan = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 58 dp is converted to pixels here, for example 174 px at density 3.0.
        layoutParamsSlogan.setMargins(0, dp2Pix(this, 58), 0, 0);
        layoutParamsSlogan.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsSlogan.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvSlogan = new TextView(this);
        tvSlogan.setTextColor(Color.parseColor("#333333"));
        tvSlogan.setTextSize(22f);
        tvSlogan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSlogan.setText("欢迎使用灯塔");
        tvSlogan.setLayoutParams(layoutParamsSlogan);
        // With false the heading does not close the page, and its empty callback makes it inert.
        authBuilder.addCustomView(tvSlogan, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });


        return authBuilder.build();
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 58 dp at density 2.75 gives
     * 159.5 + 0.5, which becomes 160. If reading the display metrics throws, the dp value is
     * returned unchanged.
     */
    private int dp2Pix(Context context, float dp) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * scale + 0.5f);
    }
}
