/*
 * Lets a logged-in user move their account to a new phone number in two steps: request an SMS code
 * for the typed number, then submit the number and the code. Taps on the code link and on the bind
 * button both go through onClick, which checks that the fields are filled and builds the request
 * entity; the HttpService callbacks then act on the reply. A successful code request starts a
 * one-second Handler countdown on the code link. A successful bind updates the cached login info
 * and closes the screen.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.CodeLoginEntity;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

/**
 * 修改绑定新手机号
 */
public class BindNewPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTvBing;
    private EditText edPhone;
    private EditText edCode;
    /**
     * Serves as both the send-code button and the countdown display; countTime rewrites its text
     * and its enabled state.
     */
    private TextView tvCodeText;

    /**
     * Starts the screen with no extras, since everything it needs is typed in by the user.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BindNewPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_phone);
        initActionBar();
        // initView must run before any click can arrive, because onClick reads the fields it
        // assigns.
        initView();
        initData();
    }

    private void initActionBar() {

        setTitleText("绑定新手机号");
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
        mTvBing = (TextView) findViewById(R.id.tv_bing);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edCode = (EditText) findViewById(R.id.ed_code);
        tvCodeText = (TextView) findViewById(R.id.tv_code_text);
        tvCodeText.setOnClickListener(this);
        mTvBing.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bing:
                // Trimmed text is checked, so input of only spaces counts as empty; the bind
                // request is sent only once both fields hold something.
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("请输入手机号码");
                    return;
                }
                if (edCode.getText().toString().trim().isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                CodeLoginEntity codeLoginEntity = new CodeLoginEntity();
                codeLoginEntity.setPhone(edPhone.getText().toString().trim());
                codeLoginEntity.setCode(edCode.getText().toString().trim());
                codeLoginEntity.setLoginType(1);
                getPatientAppLoginPhonechange(codeLoginEntity);
                break;
            case R.id.tv_code_text:
                // A code request needs only the phone, so the code field is not checked here.
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("请输入手机号码");
                    return;
                }
                SmsValidateEntity smsValidateEntity = new SmsValidateEntity();
                smsValidateEntity.setPhoneNo(edPhone.getText().toString());
                smsValidateEntity.setType(1 + 12);  // 发送短信类型
                getPatientAppSmsAchieve(smsValidateEntity);
                break;
        }
    }

    //获取手机验证码
    private void getPatientAppSmsAchieve(SmsValidateEntity smsValidateEntity) {
        HttpService.getPatientAppSmsAchieve(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseData) {
                // Only a reply whose code equals HttpStatusCode.SUCCESS starts the countdown; any
                // other reply shows the server's message and leaves the link as it was.
                if (responseData != null && responseData.getCode() == HttpStatusCode.SUCCESS) {
                    countTime();
                    showToast("已发送");

                } else {
                    showToast(responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }


    /**
     * Created on the UI thread when the activity is built, so the countdown Runnable runs there
     * and can touch views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; it is 60 between countdowns and the final tick restores it to
     * 60.
     */
    private int mRecLen = 60;

    // 验证码计时器
    private void countTime() {

        // Each tick lowers mRecLen, shows it and reposts itself a second later. Traced from 60,
        // the first tick shows 59, and the tick that finds 1 resets the count to 60, re-enables
        // the link and stops reposting, so the link reads 59 down to 1 over about 60 seconds.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mRecLen > 1) {
                    mRecLen--;
                    tvCodeText.setText("重新获取验证码( " + mRecLen + " s)");
                    // Reposting this same Runnable keeps a single chain of ticks going until the
                    // else branch ends it.
                    mHandler.postDelayed(this, 1000);
                    tvCodeText.setEnabled(false);

                } else {
                    mRecLen = 60;
                    tvCodeText.setEnabled(true);
                    tvCodeText.setText("重新获取验证码");

                }
            }
        };
        // The first tick is delayed by a second, so the link text does not change during the first
        // second after the toast.
        mHandler.postDelayed(runnable, 1000);

    }

    //绑定电话
    private void getPatientAppLoginPhonechange(CodeLoginEntity codeLoginEntity) {
        // Sends the trimmed phone and code; the LoginEntity payload of the reply is not read by
        // this callback.
        HttpService.getPatientAppLoginPhonechange(codeLoginEntity, new HttpCallback<SimpleJsonEntity<LoginEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LoginEntity> responseData) {
                if (responseData != null && responseData.getCode() == HttpStatusCode.SUCCESS) {
                    // The cached log-in keeps the new phone: later codes go to it.
                    LoginInfoCache.getInstance().setLoginInfo(LoginInfoCache.getInstance().getLoginInfo().setMobileNo(codeLoginEntity.getPhone()));
                    // The screen closes only after the cache is updated; a non-success reply keeps
                    // it open and shows the server message.
                    showToast("修改成功");
                    finish();
                } else {
                    showToast(responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }
}
