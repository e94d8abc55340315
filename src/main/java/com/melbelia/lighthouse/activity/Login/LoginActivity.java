/*
 * First login screen with its title bar hidden. A problem row opens ProblemActivity, a text link
 * opens LoginMainActivity for other ways to log in, and a check image toggles its selected state.
 * Once the views are wired, JVerificationInterface.checkVerifyEnable is called to check whether
 * the SDK's verification can run.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout mRlProblem;
    private TextView mTvOther;
    private ImageView mIvCheck;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The layout supplies its own controls, so the base class's title bar is hidden.
        mActionBar.hide();
        initView();
        initData();
        JVerificationInterface.checkVerifyEnable(LoginActivity.this);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    private void initView() {
        mRlProblem = (RelativeLayout) findViewById(R.id.rl_problem);
        mRlProblem.setOnClickListener(this);
        mTvOther = (TextView) findViewById(R.id.tv_other);
        mTvOther.setOnClickListener(this);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        findViewById(R.id.tv_next).setOnClickListener(this);
        mIvCheck.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_problem:
                ProblemActivity.launch(this);
                break;
            case R.id.tv_other:
                LoginMainActivity.launch(this);
                break;
            case R.id.iv_check:
                // The selected state is the only record of whether the box is ticked.
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;
        }
    }
}
