/*
 * Shows a group's notice text on its own screen, titled "群公告". The group id comes from the intent
 * extra "id" and is sent once, from onCreate, to the group info request. A loading indicator is
 * set before the request and removed in both callbacks. Success puts the notice into tvText, and a
 * failed request closes the screen.
 */
package com.melbelia.lighthouse.activity.Groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.GroupInfoBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class GroupTipMoreActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Group id from the intent; 0 when the extra is missing.
     */
    private long mId;

    private TextView tvText;
    private ExpertInfoNewEntity mExpertInfoNewEntity;


    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, GroupTipMoreActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a generic introduction layout, of which only tv_text is filled.
        setContentView(R.layout.activity_doctor_introduction);
        mId = getIntent().getLongExtra("id", 0);

        initActionBar();
        initView();
        initData();

        // Requested only in onCreate, so the notice is not refreshed on resume.
        getPatientAppGroupGroupInfo(mId);

    }

    private void initActionBar() {
        setTitleText("群公告");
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
        tvText = (TextView) findViewById(R.id.tv_text);

    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 群信息
     */
    private void getPatientAppGroupGroupInfo(Long groupPatientId) {
        setLoading();
        HttpService.getPatientAppGroupGroupInfo(groupPatientId, new HttpCallback<SimpleJsonEntity<GroupInfoBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<GroupInfoBean> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    tvText.setText(entity.getData().getNotice());
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // A failed request closes the screen rather than showing it empty.
                finish();
            }
        });
    }
}
