/*
 * Shows the phone number passed in by the caller, requests an SMS code for it on entry, and logs
 * the user in once a four-digit code is typed. The int extra picks the flow: 1 uses the
 * SMS-validate and code-login endpoints, and 12 uses the SMS-achieve and Weixin-code endpoints.
 * Any other value sends no request at all. One Handler-driven countdown, with its state in
 * mRecLen, locks the resend button for about 60 seconds. It starts on entry and again after each
 * confirmed resend. After a login, the cached login preferences decide whether the user goes to
 * CancerActivity or MainActivity.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.CodeLoginEntity;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class LoginVerificationCodeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Holds the phone number from the "code" extra, whatever its name says. initData copies it
     * into tvPhone, and every request later reads the number back from there.
     */
    private String code;
    private EditText edCode;
    private TextView tvNext;
    private TextView mTvChanage;
    private TextView tvPhone;
    /**
     * Flow selector from the "type" extra, defaulting to 0. Only 1 and 12 lead to a request,
     * whether in onCreate, in the resend click or on code entry.
     */
    private int type;

    /**
     * Starts the screen without extras, so code is null and type is 0. In that case no SMS request
     * or login request is ever sent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginVerificationCodeDetailActivity.class));
    }

    /**
     * code is the phone number to verify, and type must be 1 or 12 for this screen to contact the
     * server.
     */
    public static void launch(Context context, String code, int type) {
        Intent intent = new Intent(context, LoginVerificationCodeDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Runnables posted here run on the thread that built the activity, the UI thread, so they can
     * update tvNext directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown. Each tick lowers it by one, and it is reset to 60 when
     * the countdown finishes.
     */
    private int mRecLen = 60; //60s


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verification_code_detail);
        mActionBar.hide();
        code = getIntent().getStringExtra("code");
        type = getIntent().getIntExtra("type", 0);
        // initView must run before initData, and both must run before the request below is built.
        // The request reads the phone number back from tvPhone, which initData fills from code.
        initView();
        //发送验证码给手机
        initData();
        SmsValidateEntity smsValidateEntity = new SmsValidateEntity();
        smsValidateEntity.setPhoneNo(tvPhone.getText().toString());
        smsValidateEntity.setType(type);
        // The countdown starts before any response arrives, so the resend button is locked even if
        // this first send fails.
        if (type == 1) {
            countTime();
            getPatientAppSmsValidateOne(smsValidateEntity);
        } else if (type == 12) {
            countTime();
            getPatientAppSmsAchieveOne(smsValidateEntity);
        }
    }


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

    }

    private void initView() {
        mTvChanage = ((TextView) findViewById(R.id.tv_chanage));
        mTvChanage.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.rl_problem).setOnClickListener(this);
        edCode = ((EditText) findViewById(R.id.ed_code));
        tvPhone = ((TextView) findViewById(R.id.tv_phone));
        tvNext = ((TextView) findViewById(R.id.tv_next));
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the trimmed text is exactly four characters after an edit. Typing
                // "1234" sends one login. Deleting the last digit and retyping it sends another,
                // while a fifth character stops further logins.
                if (s.toString().trim().length() == 4) {
                    CodeLoginEntity codeLoginEntity = new CodeLoginEntity();
                    codeLoginEntity.setPhone(tvPhone.getText().toString().trim());
                    codeLoginEntity.setCode(edCode.getText().toString().trim());
                    // The login entity's type is always 1 here, in both flows. The SMS entity, by
                    // contrast, carries the screen's own type.
                    codeLoginEntity.setType(1);
                    if (type == 1) {
                        getPatientAppLoginLoginByCode(codeLoginEntity);
                    } else if (type == 12) {
                        getPatientAppLoginWeixinCode(codeLoginEntity);
                    }
                }

            }
        });

    }


    private void initData() {
        tvPhone.setText(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tv_chanage and rl_back only close this screen and return to the one below it.
            case R.id.tv_chanage:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(this);
                break;
            case R.id.tv_next:
                // tv_next asks for a fresh code. It is disabled while the countdown runs, and a
                // new countdown starts only after the server confirms the send.
                SmsValidateEntity smsValidateEntity = new SmsValidateEntity();
                smsValidateEntity.setPhoneNo(tvPhone.getText().toString());
                smsValidateEntity.setType(type);
                if (type == 1) {
                    getPatientAppSmsValidate(smsValidateEntity);
                } else if (type == 12) {
                    getPatientAppSmsAchieve(smsValidateEntity);
                }

                break;

        }
    }

    /**
     * 验证码登陆
     *
     * @param codeLoginEntity
     */
    private void getPatientAppLoginLoginByCode(CodeLoginEntity codeLoginEntity) {
        // Success needs a non-null body, non-null data and a SUCCESS code. onFailure is empty, so
        // a network error leaves the screen unchanged with no message.
        HttpService.getPatientAppLoginLoginByCode(codeLoginEntity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> loginEntitySimpleJsonEntity) {
                if (null != loginEntitySimpleJsonEntity && null != loginEntitySimpleJsonEntity.getData() && loginEntitySimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // Routing reads the cached login info, not the response body. A null
                    // preferences object, a null disease id or an id of 0 opens CancerActivity
                    // with true; any other id shows a toast and opens MainActivity.
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() == null || LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() == null || LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() == 0) {
                        CancerActivity.launch(LoginVerificationCodeDetailActivity.this, true);
                    } else {
                        showToast("登录成功");
                        Intent intent = new Intent(LoginVerificationCodeDetailActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing
                        // back from MainActivity does not return to the login screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                } else {
                    showToast(loginEntitySimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 微信验证码登陆
     *
     * @param codeLoginEntity
     */
    private void getPatientAppLoginWeixinCode(CodeLoginEntity codeLoginEntity) {
        HttpService.getPatientAppLoginWeixinCode(codeLoginEntity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> loginEntitySimpleJsonEntity) {
                // Unlike the code-login path, this check does not require getData() to be non-null
                // before treating the response as a success.
                if (null != loginEntitySimpleJsonEntity && loginEntitySimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                    /**
                     * 微信登陆没疾病的
                     */
                    if (LoginInfoCache.getInstance().getLoginInfo().getPreferences() == null || LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() == null || LoginInfoCache.getInstance().getLoginInfo().getPreferences().getConcernedDiseaseId() == 0) {
                        //跳转到疾病类型页面
                        CancerActivity.launch(LoginVerificationCodeDetailActivity.this, true);
                    } else {
                        showToast("登录成功");
                        Intent intent = new Intent(LoginVerificationCodeDetailActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    showToast(loginEntitySimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }


    /**
     * Each call posts a fresh self-reposting runnable one second later. The ticks at 1 s through
     * 59 s show 59 down to 1 and keep the button disabled. The tick at 60 s finds mRecLen at 1,
     * resets it to 60 and re-enables the button with the orange background.
     */
    private void countTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The test is > 1, not > 0. This stops the label from ever showing "0 s": once the
                // count has reached 1, the next tick restores the button instead.
                if (mRecLen > 1) {
                    mRecLen--;
                    tvNext.setText("重新发送验证码( " + mRecLen + " s)");
                    tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_d1d1d1);
                    // Reposts the same runnable, so the chain continues until the else branch ends
                    // it by not posting again.
                    mHandler.postDelayed(this, 1000);
                    tvNext.setEnabled(false);
                } else {
                    mRecLen = 60;
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_ffab00);
                    tvNext.setText("重新发送验证码");
                }

            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * 获取验证码
     */
    private void getPatientAppSmsValidateOne(SmsValidateEntity smsValidateEntity) {
        // Sends the first code for flow 1. The countdown is already running from onCreate, so a
        // success here only shows a toast.
        HttpService.getPatientAppSmsValidate(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (null != stringSimpleJsonEntity && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已发送");
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getPatientAppSmsValidate(SmsValidateEntity smsValidateEntity) {
        // Resend for flow 1. countTime runs only when the server reports SUCCESS, which leaves the
        // button enabled after a failed resend.
        HttpService.getPatientAppSmsValidate(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (null != stringSimpleJsonEntity && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    countTime();
                    showToast("已发送");
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getPatientAppSmsAchieveOne(SmsValidateEntity smsValidateEntity) {
        // Sends the first code for flow 12. As with flow 1, the countdown was started in onCreate
        // rather than here.
        HttpService.getPatientAppSmsAchieve(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (null != stringSimpleJsonEntity && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已发送");
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getPatientAppSmsAchieve(SmsValidateEntity smsValidateEntity) {
        // Resend for flow 12. It restarts the countdown only when the server reports success, the
        // same way as the flow 1 resend.
        HttpService.getPatientAppSmsAchieve(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (null != stringSimpleJsonEntity && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    countTime();
                    showToast("已发送");
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
