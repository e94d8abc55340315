/*
 * Shows an expert's plan detail screen. It loads the expert record for the id passed in and keeps
 * it only for sharing. Confirm opens the scope-of-visits screen with that same id. Share sends a
 * link card through the WeChat service once the record has arrived. An EventBusFinishToDoctor
 * event closes the screen, and the EventBus subscription lasts from onCreate to onDestroy.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusFinishToDoctor;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 方案详情
 */
public class PlanDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ExpertInfoNewEntity mExpertInfoEntity;
    /**
     * Expert id from the intent, or 1 when the extra is absent. It is used both for the expert
     * request and for the confirm button.
     */
    private Long mId;
    /**
     * Singleton payment and share service, fetched once in onCreate and used by the share button.
     */
    private WeChatService mWeChatService;

    public static void launch(Context context,Long doctorId){
        Intent intent = new Intent(context,PlanDetailsActivity.class);
        intent.putExtra("id", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);

        mWeChatService=WeChatService.getInstance();
        EventBus.getDefault().register(PlanDetailsActivity.this);
        mId = getIntent().getLongExtra("id",1);
        mActionBar.hide();

        initView();
        initData();
        getPatientAppExpertsExpertInfo(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(PlanDetailsActivity.this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinishToDoctor eventBusFinishToDoctor){
        finish();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform_data).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    /**
     * Clears the group, then adds five layout_content rows whose number labels read 1 to 5.
     */
    private void addContent(ViewGroup viewGroup){
        viewGroup.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_content, null);
            TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
            // Adding 1 makes the numbering start at 1 rather than at the loop's 0.
            tv_num.setText((i+1)+"");
            viewGroup.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_conform_data:
                // Uses the id from the intent, not the loaded record, so confirm works before the
                // expert request returns.
                ScopePhysicianVisitsActivity.launch(this,mId);
                break;
            case R.id.iv_share:
                // mExpertInfoEntity is null until the expert request succeeds, and a share tap
                // before then does nothing. The share URL carries the expert id and the id of the
                // logged-in user.
                if (mExpertInfoEntity == null) {
                    break;
                }
                // The card title is the expert name. The description is the title and department
                // separated by two spaces, with the hospital on a second line. The image is the
                // avatar path passed through RemoteInterfaces.getImgUrl.
                mWeChatService.share(this,"https://pub.share-host.example/#/image-text?id="+mExpertInfoEntity.getId()+"&userId="+LoginInfoCache.getInstance().getLoginInfo().getId(),
                        mExpertInfoEntity.getName(),mExpertInfoEntity.getTitle()+"  "+mExpertInfoEntity.getHospDepartmentName()+"\n"+mExpertInfoEntity.getHospital(),
                        RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()),0);
                break;
        }
    }

    private void initData() {
    }
    //专家信息
    private void getPatientAppExpertsExpertInfo(Long id){
        HttpService.getPatientAppExpertsExpertInfo(id, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The record is only stored, and nothing on screen is filled from it. A failed
                    // or unsuccessful request leaves it null, so share stays inactive.
                    mExpertInfoEntity = response.getData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }
}
