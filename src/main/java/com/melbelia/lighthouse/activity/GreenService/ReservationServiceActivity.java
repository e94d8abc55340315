/*
 * Collects a phone number and an SMS verification code for the chosen service and submits an
 * appointment request. The "title" extra is mapped to two numbers: a service type (1 to 4) for the
 * submission and an SMS type for the code request. Requesting a code needs only the phone number;
 * when the server confirms, a 60-second countdown runs on the tv_code button. Submitting needs the
 * consent image selected and both fields filled, and the server reply either opens the success
 * screen or shows the server's message.
 */
package com.melbelia.lighthouse.activity.GreenService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.entity.SubmitSpecialAppointmentEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class ReservationServiceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText edCode;
    private EditText edPhone;
    private ImageView mIvCheck;
    private TextView tvCode;
    private TextView tvRead;
    /**
     * Service title from the launching intent. onClick calls equals on it, so it must be non-null
     * when a submit or code request is made.
     */
    private String mTitle;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ReservationServiceActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, String title) {
        Intent intent = new Intent(activity, ReservationServiceActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_reservation_service);
        mActionBar.hide();
        mTitle = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_comfit).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);

        edCode = (EditText) findViewById(R.id.ed_code);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvRead = (TextView) findViewById(R.id.tv_read);
        tvCode.setOnClickListener(this);
        mIvCheck.setOnClickListener(this);
        // Highlight the agreement title in the consent text
        tvRead.setText(Html.fromHtml("我已阅读并同意《灯塔特需预约服务协议》"
                        .replace(
                                "《灯塔特需预约服务协议》",
                                new StringBuilder().append("<font color=\"#FFAB00\">")
                                        .append("《灯塔特需预约服务协议》")
                                        .append("</font>").toString())
                )
        );

        // The whole consent line, not only the highlighted title, opens the agreement page.
        tvRead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_check:
                // The selected state of the image acts as the consent checkbox, and submission
                // reads it.
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.iv_ai:
                CallActivity.launch(this);
                break;
            case R.id.tv_comfit:
                // Checks run in order: consent, then phone, then code. The first failure shows a
                // toast and returns before any request is built.
                if (!mIvCheck.isSelected()){
                    showToast("请同意");
                    return;
                }
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    showToast("请输入您的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                SubmitSpecialAppointmentEntity submitSpecialAppointmentEntity = new SubmitSpecialAppointmentEntity();
                submitSpecialAppointmentEntity.setCode(edCode.getText().toString());
                submitSpecialAppointmentEntity.setPhoneNo(edPhone.getText().toString());
                // Maps the title to service type 1 to 4. An unmatched title makes no
                // setServiceType call.
                if (mTitle.equals("挂号协助")){
                    submitSpecialAppointmentEntity.setServiceType(1);
                }else if (mTitle.equals("住院预约协助")){
                    submitSpecialAppointmentEntity.setServiceType(2);
                }else if (mTitle.equals("转院转诊协助")){
                    submitSpecialAppointmentEntity.setServiceType(3);
                }else if (mTitle.equals("手术专家预约协助")){
                    submitSpecialAppointmentEntity.setServiceType(4);
                }
                getPatientAppAppointmentSubmitSpecialAppointment(submitSpecialAppointmentEntity);
                break;
            case R.id.tv_read:
                WebViewActivity.launch(ReservationServiceActivity.this, "https://agreements.example/agreement/bookingServiceAgreement.html");
                break;
            case R.id.tv_code:
                // A code request needs only the phone number, not consent or an entered code.
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    showToast("请输入您的手机号码");
                    return;
                }
                SmsValidateEntity smsValidateEntity = new SmsValidateEntity();
                smsValidateEntity.setPhoneNo(edPhone.getText().toString());
                // The SMS type numbers differ from the service types: the first title sends
                // service type 1 but SMS type 6, and the second sends 2 and 8.
                if (mTitle.equals("挂号协助")){
                    smsValidateEntity.setType(6);
                }else if (mTitle.equals("住院预约协助")){
                    smsValidateEntity.setType(8);
                }else if (mTitle.equals("转院转诊协助")){
                    smsValidateEntity.setType(5);
                }else if (mTitle.equals("手术专家预约协助")){
                    smsValidateEntity.setType(7);
                }
                getPatientAppSmsAchieve(smsValidateEntity);
                break;
        }
    }

    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend countdown. It is reset to 60 once the countdown ends, ready for
     * the next run.
     */
    private int mRecLen = 60;

    /**
     * Trace: the first tick comes 1 s after the call and takes 60 to 59, shows 59 and disables the
     * button. Each later tick decrements and re-posts, until the tick that finds 1 resets the
     * value to 60 and re-enables the button with plain resend text.
     */
    private void countTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mRecLen > 1) {
                    mRecLen--;
                    tvCode.setText("重新发送验证码( " + mRecLen + " s)");
                    tvCode.setBackgroundResource(R.drawable.bg_cancer_shape4_ffab00_k);
                    mHandler.postDelayed(this, 1000);
                    tvCode.setEnabled(false);
                } else {
                    mRecLen = 60;
                    tvCode.setEnabled(true);
                    tvCode.setBackgroundResource(R.drawable.bg_cancer_shape4_ffab00_k);
                    tvCode.setText("重新发送验证码");
                }
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }



    /**
     * Counts as success only when the body is present and its code equals HttpStatusCode.SUCCESS.
     * A reply with another code shows the server message, and a null body shows nothing.
     */
    private void getPatientAppAppointmentSubmitSpecialAppointment(SubmitSpecialAppointmentEntity submitSpecialAppointmentEntity) {
        HttpService.getPatientAppAppointmentSubmitSpecialAppointment(submitSpecialAppointmentEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> t) {
                if (t == null || t.getCode() != HttpStatusCode.SUCCESS) {
                    if (t != null) {
                        showToast(t.getMsg());
                    }
                } else {
                    ReservationServiceSuccessfulActivity.launch(ReservationServiceActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    private void getPatientAppSmsAchieve(SmsValidateEntity smsValidateEntity) {
        HttpService.getPatientAppSmsAchieve(smsValidateEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> t) {
                if (t == null || t.getCode() != HttpStatusCode.SUCCESS) {
                    if (t != null) {
                        showToast(t.getMsg());
                    }
                } else {
                    // The countdown starts only after the server accepts the request, so a
                    // rejected request leaves the button enabled.
                    countTime();
                    showToast("已发送");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    private void initData() {
    }
}
