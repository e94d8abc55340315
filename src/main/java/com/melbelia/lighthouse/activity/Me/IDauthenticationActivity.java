/*
 * Checks the real-name and ID-number fields on the device when submit is tapped, and answers only
 * with a toast; nothing is sent. An empty name is reported first, then a malformed ID number, and
 * only input that passes both checks reaches the final message.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;

/**
 * 身份认证：填写真实姓名和身份证号并检查格式。
 * 后端没有身份认证的接口（HttpService 里没有对应方法），所以检查通过后只提示暂未开放，不提交。
 */
public class IDauthenticationActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText etName;
    private EditText etIdcard;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IDauthenticationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_authentication);
        setTitleText("身份认证");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etName = (EditText) findViewById(R.id.et_name);
        etIdcard = (EditText) findViewById(R.id.et_idcard);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Both fields are trimmed, so leading or trailing spaces neither fail nor pass the
            // checks.
            String name = etName.getText().toString().trim();
            String idCard = etIdcard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入真实姓名");
            } else if (!idCard.matches("\\d{17}[\\dXx]")) {
                // 18 位身份证号，末位可为 X
                showToast("请输入正确的身份证号");
            } else {
                // Reached only with a non-empty name and an ID made of 17 digits followed by a
                // digit or X; a lowercase x is accepted too.
                showToast("身份认证暂未开放");
            }
        }
    }
}
