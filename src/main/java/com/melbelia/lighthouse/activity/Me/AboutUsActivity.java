/*
 * Shows links to app information, the installed version, and whether the server reports a
 * different version. Three rows open the instructions screen, or open the user agreement or
 * privacy policy page in WebViewActivity. onCreate requests update info once. The response stores
 * mUpdateEntity and sets the version label, and that label's text then decides whether tapping it
 * opens the download URL in an external viewer.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UpdateEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

/**
 * 我的.关于我们,专业指导,用户协议,隐私政策
 */
public class AboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvAppVersion;
    private   TextView tvCode  ;
    private UpdateEntity mUpdateEntity;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initActionBar();
        initView();
        initData();
        getUpdate();
    }

    private void initActionBar() {
        setTitleText("关于我们");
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
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.rl_useragreement).setOnClickListener(this);
        findViewById(R.id.rl_privacypolicy).setOnClickListener(this);
        tvCode = findViewById(R.id.tv_code);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        tvAppVersion.setOnClickListener(this);
        // tvCode shows the installed version from getVersionName, while tvAppVersion is kept for
        // the update status that getUpdate sets.
        tvCode.setText("版本V"+getVersionName(this));
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_us:
                ProfessionalInstructionsActivity.launch(this);
                break;
            case R.id.rl_useragreement:
                WebViewActivity.launch(this, "https://app.example/agreement/userAgreement.html");
                break;
            case R.id.rl_privacypolicy:
                WebViewActivity.launch(this, "https://app.example/agreement/privacyPolicy.html");
                break;
            case R.id.tv_app_version:
                // The label text serves as the state flag. The shown code sets this message only
                // after storing mUpdateEntity, so getPackageUrl is reached with the entity already
                // set.
                if(tvAppVersion.getText().toString().equals("您有新版本更新")){
                    // ACTION_VIEW with the package URL hands the download to whichever app handles
                    // that link, usually a browser.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(mUpdateEntity.getPackageUrl())));
                }

                break;

        }

    }
    private void getUpdate() {
        HttpService.getUpdate("灯塔肿瘤医生", "android", "灯塔肿瘤医生", new HttpCallback<SimpleJsonEntity<UpdateEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<UpdateEntity> updateSimpleJsonEntity) {
                // On a null body or an error code, the label keeps its layout text and
                // mUpdateEntity stays null, so tapping the label does nothing.
                if (updateSimpleJsonEntity == null || updateSimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    if (updateSimpleJsonEntity != null) {
                        showToast(updateSimpleJsonEntity.getMsg());
                    }
                    return;
                }
                mUpdateEntity = updateSimpleJsonEntity.getData();
              // The strings are compared for equality, not for order, so any mismatch counts as an
              // update: a local 2.1.0 against a server 2.0.9 still shows the update message.
              if(!getVersionName(AboutUsActivity.this).equals(mUpdateEntity.getVersion())){
                  tvAppVersion.setText("您有新版本更新");
              }else{
                  tvAppVersion.setText("已是最新版本");
              }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
