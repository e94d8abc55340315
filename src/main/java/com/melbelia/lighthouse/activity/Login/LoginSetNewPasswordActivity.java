/*
 * Lets a user set a new password after a phone-and-code step, and submits it to the server as a
 * reset request. launch passes the phone number, the verification code and a login-flow flag as
 * intent extras, and onCreate reads them back before wiring the views. Both password fields start
 * masked, and each eye icon toggles only its own field. Pressing next checks the length and that
 * the two entries match, then builds a ResetPasswordEntity and posts it. On success, the login
 * flag decides between routing into the app and finishing after an EventBus notice.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.ResetPasswordEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusForgetCode;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class LoginSetNewPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout mRlProblem;
    private ImageView ivSee;
    private ImageView ivSee02;
    private EditText edCode02;
    private EditText edCode;
    private String tvCode02;
    private String tvCode;
    private String mPhoneNum;
    private String mCodeNum;
    /**
     * Read from the intent with a default of true, so the no-extra launch behaves like the login
     * flow; the success callback uses it to pick the route after a reset.
     */
    private Boolean isLogin;
    /**
     * Track whether each field currently shows plain text; both start false to match the masked
     * state and closed-eye icons set in initView.
     */
    private Boolean isSee = false;
    private Boolean isSee02 = false;

    private void initActionBar() {
        setTitleText("");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Starts the screen without extras, so phone and code read back as null and isLogin falls back
     * to true.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginSetNewPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the three values under the keys that onCreate reads back; the keys must stay in step
     * on both sides.
     */
    public static void launch(Context context, String phone, String code, Boolean isLogin) {
        Intent intent = new Intent(context, LoginSetNewPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_new_password);
        mActionBar.hide();

        // A missing extra gives a null string here, and that null is later placed unchanged into
        // the reset request.
        mPhoneNum = getIntent().getStringExtra("phone");
        mCodeNum = getIntent().getStringExtra("code");
        isLogin = getIntent().getBooleanExtra("isLogin", true);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        edCode02 = findViewById(R.id.tv_code_02);
        edCode = findViewById(R.id.tv_code);
        mRlProblem = findViewById(R.id.rl_problem);
        mRlProblem.setOnClickListener(this);
        ivSee = findViewById(R.id.iv_see);
        ivSee.setOnClickListener(this);
        ivSee.setBackgroundResource(R.mipmap.icon_login_eye_no);
        ivSee02 = findViewById(R.id.iv_see_02);
        ivSee02.setOnClickListener(this);
        ivSee02.setBackgroundResource(R.mipmap.icon_login_eye_no);
        // Both fields begin masked, which keeps them consistent with the false isSee flags and the
        // closed-eye icons set just above.
        edCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edCode02.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_see:
                // Each tap flips between masked and plain display; the selection is then moved to
                // the end, so the cursor stays after the last character.
                if (isSee) {
                    isSee = false;
                    ivSee.setBackgroundResource(R.mipmap.icon_login_eye_no);
                    edCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edCode.setSelection(edCode.length());
                } else {
                    isSee = true;
                    ivSee.setBackgroundResource(R.mipmap.icon_login_eye);
                    edCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edCode.setSelection(edCode.length());
                }
                break;
            case R.id.iv_see_02:
                if (isSee02) {
                    isSee02 = false;
                    ivSee02.setBackgroundResource(R.mipmap.icon_login_eye_no);
                    edCode02.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edCode02.setSelection(edCode02.length());
                } else {
                    isSee02 = true;
                    ivSee02.setBackgroundResource(R.mipmap.icon_login_eye);
                    edCode02.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edCode02.setSelection(edCode02.length());
                }
                break;
            case R.id.tv_next:
                // Both entries are trimmed, so leading or trailing spaces never count toward the
                // length or the match.
                tvCode = edCode.getText().toString().trim();
                tvCode02 = edCode02.getText().toString().trim();
                // Only the first field's length is checked, for example 5 characters is rejected
                // and 6 to 16 pass on; the second field only has to equal the first.
                if (tvCode.length() < 6 || tvCode.length() > 16) {
                    showToast("密码长度最少6位，最长16位");

                } else {
                    if (!tvCode.equals(tvCode02)) {
                        showToast("两次密码输入不一致");
                    } else {
                        // The login type is fixed at 1, and both copies of the password are sent
                        // along with the phone and code taken from the intent.
                        ResetPasswordEntity entity = new ResetPasswordEntity();
                        entity.setCode(mCodeNum);
                        entity.setLoginType(1);
                        entity.setNewPassword(tvCode);
                        entity.setPasswordAgain(tvCode02);
                        entity.setPhone(mPhoneNum);
                        getPatientAppLoginResetPassword(entity);
                    }
                }
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(LoginSetNewPasswordActivity.this);
                break;
        }
    }

    private void getPatientAppLoginResetPassword(ResetPasswordEntity entity) {
        HttpService.getPatientAppLoginResetPassword(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                // A response whose code is not SUCCESS shows the server's message, and a null body
                // shows nothing at all.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("设置成功");
                    // In the login flow, a missing cached token clears the task and opens the
                    // password login screen; with a token, a non-zero concerned disease id opens
                    // MainActivity on a fresh task, and anything else launches CancerActivity with
                    // true.
                    if (isLogin) {
                        if (TextUtils.isEmpty(LoginInfoCache.getInstance().getToken())) {
                            startActivity(new Intent(LoginSetNewPasswordActivity.this, LoginPassWordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != null && LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() != 0) {
                                showToast("登录成功");
                                startActivity(new Intent(LoginSetNewPasswordActivity.this, MainActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                CancerActivity.launch(LoginSetNewPasswordActivity.this, true);
                            }
                        }
                    } else {
                        // Outside the login flow, an EventBusForgetCode carrying "ok" is posted on
                        // the default bus before this screen finishes.
                        showToast("修改成功");
                        EventBus.getDefault().post(new EventBusForgetCode("ok"));
                        finish();
                    }

                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // Any transport failure shows a network-retry toast, and the typed passwords stay
                // in place, so the user can press next again.
                showToast("设置失败，请检查网络后重试");
            }
        });
    }

}
