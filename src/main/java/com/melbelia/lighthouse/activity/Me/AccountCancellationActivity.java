/*
 * Deletes the current account after SMS verification. Tapping the code button asks the server to
 * text a code to the cached mobile number and, if the request succeeds, starts a 60-second
 * countdown on that button. Tapping next checks that the code field is not blank and opens a
 * dimmed confirmation popup; confirming sends the code to the cancellation request. A successful
 * cancellation clears the cached login, token and nickname, logs out of the chat client, and opens
 * the login screen in a fresh task. Posting an EventBus6 event finishes this screen at any time.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.event.EventBus6;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.hyphenate.chat.EMClient;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注销账号
 */
public class AccountCancellationActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTvBing;
    private TextView tvPhone;
    private TextView tvCode;
    private EditText edCode;
    private LinearLayout llAllCancel;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountCancellationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        // Registered for EventBus6 so another screen can close this one; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("欢迎使用灯塔");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus6 event) {
       finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mTvBing = findViewById(R.id.tv_next);
        tvPhone = findViewById(R.id.tv_phone);
        mTvBing.setOnClickListener(this);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        edCode = findViewById(R.id.ed_code);
        llAllCancel = findViewById(R.id.ll_all_cancel);
    }

    private void initData() {
        // Needs the cached login info to be present; the number shown here is the same one the
        // code is later sent to.
        tvPhone.setText("为了您的账户安全，需要验证您的手机号："+LoginInfoCache.getInstance().getLoginInfo().getMobileNo());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                SmsValidateEntity smsValidateEntity = new SmsValidateEntity();
                smsValidateEntity.setPhoneNo(LoginInfoCache.getInstance().getLoginInfo() .getMobileNo());
                smsValidateEntity.setType(10);
                getPatientAppSmsAchieve(smsValidateEntity);

                break;
            case R.id.tv_next:
                // Only blank input is rejected here; the server decides whether the code is right
                // when the popup is confirmed.
                if(edCode.getText().toString().trim().isEmpty()){
                    showToast("请输入验证码");
                    return;
                }
                showPop();
                break;
        }

    }
    private  void getPatientAppSmsAchieve(SmsValidateEntity smsValidateEntity){
        HttpService.getPatientAppSmsAchieve(smsValidateEntity,new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> mainEntityListSimpleJsonEntity) {
                if (mainEntityListSimpleJsonEntity == null || mainEntityListSimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    if (mainEntityListSimpleJsonEntity != null) {
                        showToast(mainEntityListSimpleJsonEntity.getMsg());
                    }
                    return;
                }
                // The countdown starts only after the server accepts the send request, so a failed
                // send leaves the button usable right away.
                countTime();
                showToast("已发送");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
    /**
     * mHandler and mRecLen are shared by every countdown runnable. mRecLen holds the seconds left
     * and is reset to 60 when a countdown ends.
     */
    private Handler mHandler = new Handler();
    private int mRecLen = 60;
    private void countTime(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: after the first second, 60 becomes 59 and the label reads 59 s. Ticks
                // continue down to 1 s, and on the next tick the value resets to 60 and the button
                // is enabled again, about sixty seconds in all.
                if (mRecLen>1){
                    mRecLen--;
                    tvCode.setText("重新获取验证码( " + mRecLen + " s)");
                    mHandler.postDelayed(this, 1000);
                    tvCode.setEnabled(false);
                }else {
                    mRecLen = 60;
                    tvCode.setEnabled(true);
                    tvCode.setText("重新获取验证码");
                }
            }
        };
        // The first tick runs one second later, so the button stays enabled and keeps its old text
        // during that first second.
        mHandler.postDelayed(runnable, 1000);
    }
    private  void showPop(){

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.dialog_setting_check_cancel, null);
        // Measuring with 0, 0 (unspecified) gives the inflated view its natural size before the
        // popup is built.
        view.measure(0, 0);
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogAffirm = view.findViewById(R.id.tv_dialog_affirm);
        // The popup is full width with its height wrapped to content, and it is shown centred over
        // llAllCancel below.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击取消
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup stays open until the request succeeds. If the code is rejected, the server
        // message is shown and the user can cancel or confirm again.
        tvDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // Reads the field again at confirm time, so it sends whatever the field holds at that
           // moment.
           getPatientAppUserAccount(edCode.getText().toString().trim(),popupWindow);
            }
        });
        //点击弹窗内容区域时popupWindow消失
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //popupWindow消失
                popupWindow.dismiss();
            }
        });
        // Dims the activity window behind the popup. The dismiss listener restores alpha 1, so
        // every way of closing the popup, including the back key, undoes the dimming.
        setBackgroundAlpha(0.5f);
        // Being focusable lets the popup take key input, so back dismisses the popup instead of
        // leaving the activity.
        popupWindow.setFocusable(true);
        //设置popupWindow外部不可触摸
        popupWindow.setOutsideTouchable(false);
        //设置popupWindow的显示效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //popupWindow消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllCancel, Gravity.CENTER, 0, 0);
    }
    /**
     * Changes the alpha of this activity's whole window: 0.5f while the popup shows and 1f after
     * it closes.
     */
    public  void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }
    private  void getPatientAppUserAccount(String code, PopupWindow  popupWindow){
        HttpService.getPatientAppUserAccount(code,new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> mainEntityListSimpleJsonEntity) {
                if (mainEntityListSimpleJsonEntity == null || mainEntityListSimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    if (mainEntityListSimpleJsonEntity != null) {
                        showToast(mainEntityListSimpleJsonEntity.getMsg());
                    }
                    return;
                }
                // The popup closes first so its dismiss listener restores the window alpha; local
                // session state is then cleared before navigating away.
                popupWindow.dismiss();
                LoginInfoCache.getInstance().setLoginInfoInvalid();
                LoginInfoCache.getInstance().setToken("");
                ConfigDao.getInstance().setWachatNickName("");
                // Also signs out of the Hyphenate chat client, so no chat session outlives the
                // deleted account.
                EMClient.getInstance().logout(true);
                showToast("账号注销成功");
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // task, this one included, so back cannot return to screens of the
                            // deleted account.
                            startActivity(new Intent(AccountCancellationActivity.this, LoginMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
