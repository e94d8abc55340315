/*
 * Provides the second step of account cancellation. It shows the reminders, links to the
 * cancellation notice, and requires the same selected-image agreement before tv_send opens
 * AccountCancellationActivity. Its back button finishes this screen and posts EventBus6, which
 * ApplyCancellationActivity also subscribes to, so both steps close together. It finishes itself
 * on any EventBus6 while it is registered, from onCreate until onDestroy.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.event.EventBus6;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyCancellationRemindActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rlAllCancellaation;
    private ImageView mIvCheck;

    public ApplyCancellationRemindActivity() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ApplyCancellationRemindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancellation_remind);
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
    }

    /**
     * Lets a later step close this screen by posting EventBus6; the payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus6 eventBus6){
        finish();
    }

    private void initActionBar() {
        setTitleText("确认注销重要提醒");

        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_read).setOnClickListener(this);
        rlAllCancellaation = (RelativeLayout) findViewById(R.id.rl_all_cancellaation);
    }


    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_read:
                WebViewActivity.launch(this,"https://app.example/agreement/cancellationNotice.html");
                break;
            case R.id.iv_check:
                // Each tap toggles the agreement state that tv_send checks below.
                if(mIvCheck.isSelected()){
                    mIvCheck.setSelected(false);
                }else{
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.tv_back:
                finish();
                // finish only schedules the close, so this instance is still registered when the
                // post is delivered; its own Event handler runs too and calls finish again, while
                // ApplyCancellationActivity finishes as well.
                EventBus.getDefault().post(new EventBus6("ok"));
                break;

            case R.id.tv_send:

                // Without the box selected, a toast asks for agreement and the final cancellation
                // screen is not opened.
                if(!mIvCheck.isSelected()){
                    showToast("请同意");
                    return;
                }
                AccountCancellationActivity.launch(this);
                break;
        }
    }
}
