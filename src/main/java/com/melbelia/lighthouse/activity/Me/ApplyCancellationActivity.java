/*
 * Provides the first step of account cancellation. The user must tick an image used as a checkbox
 * before the apply button opens ApplyCancellationRemindActivity, and a text link opens the
 * cancellation notice in a web view. The activity is registered with the default EventBus for its
 * lifetime and finishes itself when an EventBus6 is posted, so a later step can close this screen
 * as well.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.event.EventBus6;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyCancellationActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView mIvCheck;
    private TextView mTvBing;

    public ApplyCancellationActivity() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ApplyCancellationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancellation);
        // This registration pairs with the unregister in onDestroy; the EventBus6 handler only
        // fires in between.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("申请注销账号");

        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Any EventBus6 finishes this screen, whatever its payload; ApplyCancellationRemindActivity
     * posts one from its back button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus6 eventBus6){
         finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        findViewById(R.id.tv_yin).setOnClickListener(this);
        mTvBing = (TextView) findViewById(R.id.tv_bing_apply);
        mTvBing.setOnClickListener(this);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
    }

    private void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yin:
                WebViewActivity.launch(this,"https://app.example/agreement/cancellationNotice.html");
                break;
            case R.id.tv_bing_apply:
                // The image view's selected state acts as the agreement checkbox; while it is
                // unselected, a toast asks for agreement and no screen is launched.
                if(!mIvCheck.isSelected()){
                    showToast("请同意");
                    return;
                }
                ApplyCancellationRemindActivity.launch(this);
                break;
            case R.id.iv_check:
                // Each tap flips the selected state, so two taps return the box to unselected.
                if(mIvCheck.isSelected()){
                    mIvCheck.setSelected(false);
                }else{
                    mIvCheck.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        
    }



}
