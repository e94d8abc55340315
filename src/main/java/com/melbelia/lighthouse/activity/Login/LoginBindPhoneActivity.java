/*
 * Collects a phone number to bind during login and moves on to the verification-code screen once
 * the number passes its checks and the agreement box is ticked. onClick handles every tappable
 * view: next, the agreement check, the clear button, the two agreement links, the problem row and
 * a back row. A TextWatcher on the phone field shows the clear button only while the field holds
 * non-blank text.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.utils.StringUtil;

/**
 * 绑定手机号
 */
public class LoginBindPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTvNext;
    private ImageView mIvCheck;
    //删除按钮
    private ImageView delete;
    private EditText edPhone;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginBindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_phone);
        // With the title bar hidden, the rl_back row is the on-screen way back.
        mActionBar.hide();
        initView();
        initData();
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
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        delete = (ImageView) findViewById(R.id.delete_search);
        delete.setOnClickListener(this);
        findViewById(R.id.tv_read_01).setOnClickListener(this);
        findViewById(R.id.tv_read_02).setOnClickListener(this);
        findViewById(R.id.rl_problem).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps the button hidden when only spaces are typed.
                if (s.toString().trim().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Checks run in order (empty, then format through StringUtil.isPhone, then the
                // agreement box), so each failure shows its own message and the box is checked
                // last.
                if (edPhone.getText().toString().trim().isEmpty()) {
                    showToast("手机号码未填写");
                    return;
                }
                if (!StringUtil.isPhone(edPhone.getText().toString().trim())) {
                    showToast("输入的号码格式有误");
                    return;
                }
                if (mIvCheck.isSelected()) {
                    // Passes the trimmed number and the fixed value 12 to the code screen.
                    LoginVerificationCodeDetailActivity.launch(LoginBindPhoneActivity.this, edPhone.getText().toString().trim(), 12);
                } else {
                    showToast("请勾选协议");
                }
                break;
            case R.id.iv_check:
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.delete_search:
                // Clearing the text fires the watcher, which hides this button again.
                edPhone.setText("");
                break;
            case R.id.tv_read_01:
                // Opens the user agreement page in WebViewActivity.
                WebViewActivity.launch(LoginBindPhoneActivity.this, "https://app.example/agreement/userAgreement.html");
                break;
            case R.id.tv_read_02:
                // Opens the privacy policy page in WebViewActivity.
                WebViewActivity.launch(LoginBindPhoneActivity.this, "https://app.example/agreement/privacyPolicy.html");
                break;
            case R.id.rl_problem:
                ProblemActivity.launch(LoginBindPhoneActivity.this);
                break;
            case R.id.rl_back:
                // Closes only this screen.
                finish();
                break;
        }
    }
}
