/*
 * Runs the SMS-code step of a password reset. On open it asks the server to send a code (type 2)
 * to the phone passed in the launch intent. It then watches the code field, and once four trimmed
 * characters are entered it sends a check (type 1); on success it opens
 * LoginSetNewPasswordActivity with the phone, the code and the isLogin flag. The tv_next button
 * resends the code, and countTime locks it for a 60-second countdown driven by the shared mHandler
 * and mRecLen. Any EventBusForgetCode posted while the screen is registered finishes it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ResetPassWordCheckEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.event.EventBusForgetCode;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginForgetCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String phoneNum;
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; countTime lowers it once per second and puts it back
     * to 60 when it reaches 1.
     */
    private int mRecLen = 60;
    private EditText edCode;
    private TextView tvPhone,tvNext,mTvChanage ;
    private RelativeLayout mRlProblem;
    /**
     * Boxed flag read from the intent with a default of true; it hides the change link and is
     * passed on to the next screen.
     */
    private Boolean isLogin;

    /**
     * @param context 启动
     */
    public static void launch(Context context, String phone,Boolean isLogin) {
        Intent starter = new Intent(context, LoginForgetCodeActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("isLogin", isLogin);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget_code);
        // Registered so any EventBusForgetCode post closes this screen; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mActionBar.hide();
        // Both extras must be read before initView, which unboxes isLogin; while the field is
        // still null that unboxing would throw.
        phoneNum = getIntent().getStringExtra("phone");
        isLogin = getIntent().getBooleanExtra("isLogin",true);
        initView();
        initData();
        // The phone comes from tvPhone, which initData has just filled, so this first send must
        // stay after initData.
        SmsValidateEntity entity = new SmsValidateEntity();
        entity.setPhoneNo(tvPhone.getText().toString());
        entity.setType(2);
        getPatientAppSmsReset(entity);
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
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusForgetCode event) {
        finish();
    }


    private void initView() {
        mTvChanage = findViewById(R.id.tv_chanage);
        mTvChanage.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvNext = findViewById(R.id.tv_next);
        mRlProblem = findViewById(R.id.rl_problem);
        mRlProblem.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone);
        edCode = findViewById(R.id.ed_code);
        edCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires only when the trimmed text is exactly 4 characters: "1234 " trims to 4
                    // and is checked, a fifth digit is not, and deleting back to 4 sends another
                    // check.
                    if (s.toString().trim().length() == 4) {
                        ResetPassWordCheckEntity entity = new ResetPassWordCheckEntity();
                        entity.setPhone(tvPhone.getText().toString().trim());
                        entity.setCode(s.toString().trim());
                        entity.setType(1);
                        getPatientAppPassCode(entity);
                    }
                }
        });
        // Outside the login flow the change link is removed, so only back and the other buttons
        // stay.
        if (!isLogin){
            mTvChanage.setVisibility(View.GONE);
        }
    }

    private void initData(){
        tvPhone.setText(phoneNum);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(LoginForgetCodeActivity.this);
                break;
            // Behaves like rl_back: it only closes this screen.
            case R.id.tv_chanage:
                finish();
                break;
            // Resends the same type-2 request as onCreate; countTime disables this button while
            // the countdown runs.
            case R.id.tv_next:
                SmsValidateEntity entity = new SmsValidateEntity();
                entity.setPhoneNo(tvPhone.getText().toString());
                entity.setType(2);
                getPatientAppSmsReset(entity);
                break;
        }

    }
    /**
     * 发送重置密码验证码
     */
    private void getPatientAppSmsReset(SmsValidateEntity entity) {
        HttpService.getPatientAppSmsReset(entity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    // The countdown starts only after the server confirms the send, so a rejected
                    // request leaves the button usable.
                    countTime();
                    showToast("已发送");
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
     * Posts a runnable that reruns itself every 1000 ms on mHandler. Trace: the first tick (1 s
     * in) turns 60 into 59 and shows 59; ticks continue down to 1; the next tick sees mRecLen ==
     * 1, resets it to 60 and re-enables the button, about 60 s after the start.
     */
    private void countTime(){
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                if(mRecLen > 1){
                    mRecLen --;
                    tvNext.setText("重新发送验证码( " +mRecLen+" s)");
                    tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_d1d1d1);
                    // Rescheduling the same runnable is what keeps the countdown going; without
                    // this line it would stop after one tick.
                    mHandler.postDelayed(this, 1000);
                    tvNext.setEnabled(false);
                }else{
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
     * 校验验证码
     */
    private void getPatientAppPassCode(ResetPassWordCheckEntity entity) {
        HttpService.getPatientAppPassCode(entity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    // The code is read again from the field and trimmed, which matches the value
                    // that passed the four-character check.
                    LoginSetNewPasswordActivity.launch(LoginForgetCodeActivity.this,tvPhone.getText().toString(),edCode.getText().toString().trim(),isLogin);
                } else {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

}
