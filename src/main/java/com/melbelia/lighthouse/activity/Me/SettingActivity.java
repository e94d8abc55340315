/*
 * Settings screen: each row opens another screen, the disease row shows the user's chosen disease
 * name, and the exit row asks for confirmation before logging out. The disease label can be filled
 * twice. onResume copies the locally stored name from ConfigDao, and a server request started in
 * onCreate writes the server's name over it when that response arrives with a name. Logging out
 * runs as a chain: exit row, then popup, then its confirm button, then the logout request. On
 * success the stored login data is cleared and the app restarts at the login screen in a fresh
 * task. While the popup is up, the activity dims its window and drops its own touch events.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Mall.MyShippingAddressActivity;
import com.melbelia.lighthouse.activity.Message.MessageSettingActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserDiseaseEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.hyphenate.chat.EMClient;

import org.apache.http.Header;

/**
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout mRlAccountsSecuroty;
    private TextView tvCancerChoose;
    /**
     * Assigned only in onResume, from ConfigDao, together with the label text.
     */
    private Long mDiseaseId;
    private RelativeLayout mRlCancer;
    private RelativeLayout mRlMessage;
    private RelativeLayout mRlPrivacy;
    private RelativeLayout mRlExit;
    /**
     * Root layout used as the anchor whose window the logout popup is shown over.
     */
    private LinearLayout llAllSetting;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its rows, and initView must run before
        // the request so that tvCancerChoose exists when the response writes to it.
        setContentView(R.layout.activity_setting);
        initActionBar();
        initView();
        initData();


        // Asks the server for the user's disease; the label changes only when a non-null name
        // comes back.
        getPatientAppUserUserDisease();

    }

    private void initActionBar() {
        setTitleText("我的设置");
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
        // A stored non-empty name replaces the label and switches it to the dark text colour. With
        // an empty name, the layout's text and colour stay as they are. This runs on every return
        // to this screen, so a name stored while another screen was in front shows up here.
        if(!ConfigDao.getInstance().getDiseaseName().isEmpty()){
            tvCancerChoose.setText(ConfigDao.getInstance().getDiseaseName());
            tvCancerChoose.setTextColor(Color.parseColor("#333333"));
            mDiseaseId = ConfigDao.getInstance().gettDiseaseId();
        }

    }

    private void initView() {
        mRlAccountsSecuroty = (RelativeLayout) findViewById(R.id.rl_accounts_securoty);
        mRlAccountsSecuroty.setOnClickListener(this);
        mRlCancer = (RelativeLayout) findViewById(R.id.rl_cancer);
        mRlCancer.setOnClickListener(this);
        mRlMessage = (RelativeLayout) findViewById(R.id.rl_message);
        mRlMessage.setOnClickListener(this);
        mRlPrivacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        mRlPrivacy.setOnClickListener(this);
        mRlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        mRlExit.setOnClickListener(this);
        tvCancerChoose = (TextView) findViewById(R.id.tv_cancer_choose);
        llAllSetting = (LinearLayout) findViewById(R.id.ll_all_setting);
        // The mall row has no field; it is wired directly and opens the shipping address list.
        findViewById(R.id.rl_mall).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        // Every row routes here by view id; any other id falls to the default and does nothing.
        switch (view.getId()) {
            case R.id.rl_accounts_securoty:
                AccountsSecurityActivity.launch(this);
                break;
            case R.id.rl_cancer:
                CancerActivity.launch(this);
                break;
            case R.id.rl_message:
                MessageSettingActivity.launch(this);
                break;
            case R.id.rl_privacy:
                PrivacyActivity.launch(this);
                break;
            case R.id.rl_exit:
                // Exit does not log out directly; it only opens the confirmation popup.
                showPopLoginOut();
                break;

            case R.id.rl_mall:
                MyShippingAddressActivity.launch(this);
                break;
            default:
                break;
        }
    }

    private void getPatientAppUserUserDisease() {
        HttpService.getPatientAppUserUserDisease(new HttpCallback<SimpleJsonEntity<UserDiseaseEntity>>() {
            @Override public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<UserDiseaseEntity> responseBody) {
                // Only a success code with non-null data and a non-null name updates the label;
                // other codes show the server's message.
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    if (responseBody.getData() != null && responseBody.getData().getDiseaseName() != null) {
                        tvCancerChoose.setText(responseBody.getData().getDiseaseName());
                    }
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    private void getPatientAppLogout() {
        HttpService.getPatientAppLogout(new HttpCallback<SimpleJsonEntity<String>>() {
            @Override public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // Local session state is cleared before navigating, so the login screen starts
                    // with no token, nickname or order id, and with the chat client logged out.
                    LoginInfoCache.getInstance().setLoginInfoInvalid();
                    LoginInfoCache.getInstance().setToken("");
                    ConfigDao.getInstance().setWachatNickName("");
                    ConfigDao.getInstance().setOrderId("");
                    EMClient.getInstance().logout(true);
                    ConfigDao.getInstance().setIsWachatLogin(true);
                    showToast("已退出");
                    // NEW_TASK together with CLEAR_TASK removes this activity and everything
                    // beneath it, so Back from the login screen cannot return to the logged-in
                    // screens.
                    startActivity(new Intent(SettingActivity.this, LoginMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    /**
     * Holds the latest logout popup, which dispatchTouchEvent reads to decide whether to block
     * touches. Each showPopLoginOut call replaces it with a new window.
     */
    private PopupWindow popupWindow1;

    private void showPopLoginOut() {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获得视图
        View view = layoutInflater.inflate(R.layout.dialog_login_out, null);
        // Measuring with a zero (unspecified) spec lets the inflated view compute its natural size
        // before it is wrapped in the popup.
        view.measure(0, 0);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView tvAffirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the popup is dismissed right away; navigation happens
                // only if the server reports success.
                getPatientAppLogout();
                popupWindow1.dismiss();
            }
        });

        //背景变暗
        setBackgroundAlpha(0.5f);
        // Outside taps do not close the popup; the cancel and confirm buttons do.
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);//设置动画
        // Whichever button closes the popup, this listener undoes the dim set by
        // setBackgroundAlpha(0.5f).
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //回归原色
                setBackgroundAlpha(1f);
            }
        });
        popupWindow1.showAtLocation(llAllSetting, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false while the popup shows swallows every touch on the activity's own window.
        // The popup is a separate window and still receives its own touches.
        if (popupWindow1 != null) {
            if (popupWindow1.isShowing()) {//弹窗显示时屏蔽页面触摸
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    //设置屏幕背景透明效果
    public void setBackgroundAlpha(float f) {
        // Alpha applies to this activity's whole window: 0.5 makes it half transparent behind the
        // popup, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

}
