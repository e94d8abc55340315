/*
 * Shows the consent screen for the user agreement and privacy policy, with the two document titles
 * highlighted in the intro text and two rows that open each document in a web view. Agreeing
 * clears the first-run flag, requests storage and camera permissions with request code 100, and
 * starts the phone-verification SDK. The permission result for code 100 then opens the login
 * screen and closes this one. Disagreeing simply finishes.
 */
package com.melbelia.lighthouse.activity.Me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.dao.ConfigDao;

/**
 *隐私政策提示界面.
 */

public class PermissionActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**同意*/
    private TextView mTvAgree;
    /**不同意*/
    private TextView mTvDisAgree;

    private TextView tvContent;

    /**
     * Permissions requested together when the user taps agree.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    public static void launch(Context context){
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        initActionBar();
        initView();
        initData();
    }

    private void initActionBar(){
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

    private void initView(){
        mTvAgree = findViewById(R.id.tv_agree);
        mTvAgree.setOnClickListener(this);
        mTvDisAgree = findViewById(R.id.tv_disagree);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.rl_one).setOnClickListener(this);
        findViewById(R.id.rl_two).setOnClickListener(this);
        mTvDisAgree.setOnClickListener(this);
        // The replace only colours the titles if the search string matches the sentence exactly.
        // If it does not match, the text shows unhighlighted.
        tvContent.setText(Html.fromHtml("我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，请务必认真阅读并充分理解《灯塔肿瘤医生用户协议》和《灯塔肿瘤医生隐私政策》的全部条款。如您同意所列条款，请点击同意并使用按钮开始我们的产品和服务。"
                    .replace( "《灯塔肿瘤医生用户协议》和《灯塔肿瘤医生隐私政策》", "<font color=\"#FFAB00\">" + "《灯塔肿瘤医生用户协议》和《灯塔肿瘤医生隐私政策》" + "</font>")));
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_one:
                // 用户协议网页
                WebViewActivity.launch(PermissionActivity.this,"https://app.vendor.example/agreement/userAgreement.html");
                break;
            case R.id.rl_two:
                // 隐私政策网页
                WebViewActivity.launch(PermissionActivity.this,"https://app.vendor.example/agreement/privacyPolicy.html");
                break;
            case R.id.tv_agree:
                // The flag is cleared before the permission prompt, so it is already stored even
                // if that prompt is dismissed.
                ConfigDao.getInstance().setIsFirst(false);

                // Request code 100 must match the check in onRequestPermissionsResult, which is
                // what moves the user on to login.
                ActivityCompat.requestPermissions(this, mPermissionList, 100);


                JVerificationInterface.setDebugMode(true);

                //初始化认证
                JVerificationInterface.init(this);


                // Read right after the first init call and used only in the log line of the second
                // init's callback.
                boolean isSuccess = JVerificationInterface.isInitSuccess();


                //初始化回调
                JVerificationInterface.init(this, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String message) {

                        Log.d("MyApp", "[init] code = " + code + " result = " + message + " consists = " + System.currentTimeMillis()+isSuccess);
                    }
                });
                break;
            case R.id.tv_disagree:
                // Leaves without touching the first-run flag or requesting permissions.
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // 权限请求被取消时结果数组为空
            if (grantResults.length > 1) {
                int GrantResult0 = grantResults[0];
                int GrantResult1 = grantResults[1];
            }

            // Login is opened for any result with this code, granted or denied. finish then drops
            // this screen from the back stack.
            LoginMainActivity.launch(this);
            finish();
        }

    }
}
