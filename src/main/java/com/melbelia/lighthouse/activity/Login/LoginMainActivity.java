/*
 * Serves as the login entry screen and offers four routes: the SMS-code screen, the password
 * screen, WeChat login, and a one-tap carrier login through the JVerification SDK. initData first
 * checks that verification is possible and pre-logins with a 5000 ms timeout. Tapping iv_one
 * applies the custom auth-page layout from getFullScreenPortraitConfig and starts loginAuth. A
 * result of 6000 sends the returned token to the server as type 1. Success then leads to
 * MainActivity when the cached login info has a nonzero concerned-disease id, and to
 * CancerActivity otherwise. onResume drops any cached login info whose id is -1.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import okhttp3.MediaType;

import org.apache.http.Header;

public class LoginMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set by the grant and deny callbacks in initPermission.
     */
    private boolean mHasPermission;
    private static final String TAG = "LoginMainActivity";
    private TextView ivVerificationCode;
    /**
     * @param context 启动
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, LoginMainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        mActionBar.hide();
        initView();
        initData();
    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        setTitleText("");

        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each link of the chain is null-checked before the id is compared, so a missing cache
        // entry or id leaves the cache as it is.
        if (LoginInfoCache.getInstance().getLoginInfo()!=null
                && LoginInfoCache.getInstance().getLoginInfo().getId()!=null
                && LoginInfoCache.getInstance().getLoginInfo().getId()==-1){
            LoginInfoCache.getInstance().removeLoginInfo();
        }

    }

    /**
     * 权限申请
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
                }).request();
    }


    private void initView() {
        ivVerificationCode = findViewById(R.id.iv_verification_code);
        ivVerificationCode.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_one).setOnClickListener(this);
    }

    private void initData(){
        //预登录
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Log.d("abcd", "当前网络环境不支持认证");
            showToast("当前网络环境不支持认证");
            return;
        }
        // The 5000 is the pre-login timeout in milliseconds; the result is only logged and decides
        // nothing here.
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String message) {
                Log.d("abcd", "["+code+"]message="+message);
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_verification_code:
                LoginVerificationCodeActivity.launch(LoginMainActivity.this);
                break;
            case R.id.iv_code:
                LoginPassWordActivity.launch(this);
                break;
            case R.id.iv_wechat:
                boolean installedAndSupported = StringUtil.isWxAppInstalledAndSupported(this);
                if (installedAndSupported) {
                    WeChatService.getInstance().weChatLogin();
                } else {
                    showToast("该手机未安装微信");
                }
                break;
            case R.id.iv_one:
                // The custom UI is set just before loginAuth, so the auth page opened by this tap
                // uses the config built below.
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        Log.e(TAG, "onResult: code="+code+",operator="+operator );
                        // Only code 6000 goes on to the server call with content as the token; any
                        // other result is logged and the user stays here.
                        if (code==6000){
                            getPatientAppLoginOnekey(content,1);
                        }
                    }
                });
                break;
        }
    }


    /**
     * 一键登录
     */
    private void getPatientAppLoginOnekey(String token ,int type) {
        OneKeyEntity entity = new OneKeyEntity();
        entity.setType(type);
        entity.setToken(token);
        HttpService.getPatientAppLoginOnekey(entity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    // This branch reads LoginInfoCache rather than the response body. It needs
                    // non-null preferences and a non-null, nonzero disease id to go to
                    // MainActivity. NEW_TASK|CLEAR_TASK empties the back stack, so back does not
                    // return to login; every other case opens CancerActivity with true instead.
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() !=null
                            && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId()!=null
                            && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId()!=0
                    ){
                        showToast("登录成功");
                        startActivity(new Intent(LoginMainActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }else {
                        CancerActivity.launch(LoginMainActivity.this,true);
                    }

                } else {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * Builds the one-tap auth page: a chained block for logo, number, button and slogan, then
     * privacy settings, then three custom views. Some options (privacy state, slogan text color)
     * are set more than once, and the call made later in this method is the last one applied.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        builder
                .setSloganTextColor(0xFFD0D0D9)
                .setLogoOffsetY(103)
                .setLogoWidth(102)
                .setLogoHeight(96)
                .setNumFieldOffsetY(230)
                .setPrivacyState(true)
        .setVirtualButtonTransparent(false)
                .setStatusBarTransparent(false)
                .setLogoImgPath("icon_bind_new_phone_2")
                .setNavTransparent(true)
                .setNavHidden(true)
                .setNumberColor(0xFF222328)
                .setNumberSize(18)
                .setNumberTextBold(true)
                .setLogBtnImgPath("bg_cancer_shape25_ffab00")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .setLogBtnOffsetY(320)
                .setLogBtnWidth(300)
                .setLogBtnHeight(45)
                .setSloganOffsetY(260)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(14)
                .setCheckedImgPath("icon_choose_true_2")
                .setUncheckedImgPath("icon_choose_false_2")
                .setPrivacyText("我已阅读并同意","，并使用本机号码登录。")
        ;


        //设置自定义的隐私协议集合
        List<PrivacyBean> bean = new ArrayList<PrivacyBean>();
        // The two agreement entries, each with a name, a page link and a separator; the separators
        // "、" and "与" join the names inside the privacy text set above.
        PrivacyBean bean1 = new PrivacyBean("《用户协议》",
                "https://app.vendor.example/agreement/userAgreement.html", "、", "");
        PrivacyBean bean2 = new PrivacyBean("《隐私政策》",
                "https://app.vendor.example/agreement/privacyPolicy.html", "与", "");
        bean.add(bean1);
        bean.add(bean2);
        builder.setPrivacyNameAndUrlBeanList(bean);
        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyWithBookTitleMark(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyCheckboxSize(18);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetX(47);
        builder.setPrivacyOffsetY(100);
        builder.setPrivacyState(false);

        // The toast is handed to the SDK as the hint to show when the agreement box is not ticked.
        builder.enableHintToast(true, Toast.makeText(getApplicationContext(), "请勾选协议", Toast.LENGTH_SHORT));
        builder.setAppPrivacyColor(Color.parseColor("#999999"),Color.parseColor("#FFAB00"));

        // 底部的其他方式登录
        RelativeLayout.LayoutParams lpUC = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpUC.setMargins(0, 0, 0, 50);
        lpUC.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpUC.addRule(RelativeLayout.CENTER_HORIZONTAL);
        TextView tvSwitch = new TextView(this);
        tvSwitch.setText("其它方式登录");
        tvSwitch.setTextSize(14);
        tvSwitch.setTextColor(Color.parseColor("#333333"));

        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the arrow would not appear.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_right_small);
        //设置左上右下
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSwitch.setCompoundDrawables(null,null,drawable,null);
        tvSwitch.setCompoundDrawablePadding(10);
        tvSwitch.setGravity(Gravity.CENTER_VERTICAL);
        tvSwitch.setLayoutParams(lpUC);

        //添加自定义控件到授权页
        builder.addCustomView(tvSwitch, true, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
                LoginMainActivity.launch(LoginMainActivity.this);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close button sits at the top right with 60 px top and 40 px right margins, in pixels
        // like the bottom link.
        lp.setMargins(0, 60, 40, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 自定义关闭按钮
        ImageView btnFinish = new ImageView(this);
        btnFinish.setBackgroundResource(R.mipmap.icon_del_big);
        btnFinish.setLayoutParams(lp);

        builder.addCustomView(btnFinish,true,new JVerifyUIClickCallback(){
            @Override
            public void onClicked(Context context, View view) {
                // Closes the SDK's auth page directly, leaving this activity as it was.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the title margin is converted: with density 3.0, 58 dp gives (int)(174 + 0.5) = 174
        // px.
        lp1.setMargins(0, dp2Pix(this,58), 0, 0);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 自定义标题
        TextView tvTitle = new TextView(this);

        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(22);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setText("欢迎使用灯塔");
        tvTitle.setLayoutParams(lp1);

        // The callback is empty, so tapping the title does nothing.
        builder.addCustomView(tvTitle,false,new JVerifyUIClickCallback(){
            @Override
            public void onClicked(Context context, View view) {
            }
        });
        return builder.build();
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncation, which rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28. If reading
     * the density throws, the dp value is returned unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        float scale = 1.0f;
        try {
            scale= context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int)(dp*scale + 0.5f);
    }

    /**
     * The inverse of dp2Pix with the same rounding: 174 px at density 3.0 gives (int)(58 + 0.5) =
     * 58 dp. A density of zero would make the division give infinity or NaN before the int cast.
     */
    private int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
