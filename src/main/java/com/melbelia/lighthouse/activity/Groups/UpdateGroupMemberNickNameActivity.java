/*
 * Lets the user change their nickname within one group. launch passes the group id as an extra,
 * and onCreate reads it back, giving 0 if it is absent. The title bar's confirm button builds a
 * TopGroupUsersBean from the trimmed text field and the group id, then posts it. On a success code
 * a toast is shown and the screen closes. Any other code shows the server's message and keeps the
 * screen open for another try.
 */
package com.melbelia.lighthouse.activity.Groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class UpdateGroupMemberNickNameActivity extends BaseFragmentActivity implements View.OnClickListener {
    private int mId;
    private ExpertInfoNewEntity mExpertInfoNewEntity;
    private TextView tvText;
    private EditText editText;
    /**
     * Group the nickname applies to, taken from the "groupPatientId" extra; 0 when the extra is
     * missing.
     */
    private long groupPatientId;

    public static void launch(Context context, long groupPatientId) {
        Intent intent = new Intent(context, UpdateGroupMemberNickNameActivity.class);
        intent.putExtra("groupPatientId", groupPatientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updategroupmembernickname);
        groupPatientId = getIntent().getLongExtra("groupPatientId", 0);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("修改群昵称");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The confirm listener reads editText only when tapped, after onCreate has run initView.
        // So it is assigned by then, even though initActionBar runs first.
        setRightTextButton(R.drawable.bg_cancer_shape8_ffab00, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopGroupUsersBean bean = new TopGroupUsersBean();
                // The text is trimmed with no further check, so an empty or all-space field is
                // sent as an empty string.
                bean.setNickName(editText.getText().toString().trim());
                // Only the nickname and group id are set on the bean; its other fields are left at
                // their defaults.
                bean.setGroupPatientId(groupPatientId);
                getPatientAppGrouppatientUpdateGroupMemberNickName(bean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.search_edittext);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getPatientAppGrouppatientUpdateGroupMemberNickName(TopGroupUsersBean bean) {
        HttpService.getPatientAppGrouppatientUpdateGroupMemberNickName(bean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                // Only the response code decides success; the returned data string is never read.
                if (null != responseString && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("修改成功");
                    // The screen closes only after the server reports success, so a rejected name
                    // leaves the text in place for editing.
                    finish();
                } else if (null != responseString) {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
                    responseString) {
            }
        });
    }
}
