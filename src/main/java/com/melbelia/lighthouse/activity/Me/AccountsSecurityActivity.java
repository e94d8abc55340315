/*
 * Shows the account and security screen. On every resume it fetches the user's mine info to fill
 * in the phone number. When the cached login info has no open id, it also fetches user info to
 * fill in the WeChat row's nickname. Taps on the four rows either start WeChat login or open the
 * phone-binding, password-reset and cancellation screens. The activity stays registered with the
 * default EventBus from onCreate until onDestroy, and during that time any posted EventBusWXName
 * replaces the WeChat row text on the main thread.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Login.BindNewPhoneActivity;
import com.melbelia.lighthouse.activity.Login.LoginForgetCodeActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.MineInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserInfoEntity;
import com.melbelia.lighthouse.event.EventBusWXName;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.StringUtil;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsSecurityActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private RelativeLayout                   mRlPhone;
    private TextView                         tvPhone;
    private RelativeLayout                   mRlSetPassword;
    private RelativeLayout                   mRlCancellation;

    /**
     * Holds the last successful mine-info payload; only getPatientAppUserMineInfo assigns it.
     */
    private MineInfoEntity mMineInfoEntity;
    private RelativeLayout rlWechat;
    private TextView       tvWachat;

    public AccountsSecurityActivity() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountsSecurityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_security);
        // This registration pairs with the unregister in onDestroy, and Event only receives
        // EventBusWXName posts between the two calls.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("账户与安全");

        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Runs on the main thread because it writes to tvWachat; the event's message overwrites
     * whatever the user-info response put there earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusWXName eventBusWXName){

        tvWachat.setText(eventBusWXName.getMessage());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on each resume, so the phone number is reloaded whenever the screen
        // comes back into view, for example after one of the launched screens closes.
        getPatientAppUserMineInfo();
        Log.d("abcd", "onResume: 11111");
        // The user-info request is sent only while the cached login has no open id; otherwise
        // tvWachat keeps its layout text or the last event's message.
        if (LoginInfoCache.getInstance().getLoginInfo().getOpenId()==null){
            getPatientAppUserUserinfo(LoginInfoCache.getInstance().getLoginInfo().getId());
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        mRlPhone.setOnClickListener(this);
        mRlSetPassword = (RelativeLayout) findViewById(R.id.rl_set_password);
        mRlSetPassword.setOnClickListener(this);
        mRlCancellation = (RelativeLayout) findViewById(R.id.rl_cancellation);
        mRlCancellation.setOnClickListener(this);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rlWechat.setOnClickListener(this);
        tvWachat = (TextView) findViewById(R.id.tv_wachat);
    }

    private void initData() {
    }

    /**
     * Latest user-info payload, assigned only in getPatientAppUserUserinfo.
     */
    private UserInfoEntity mUserInfoEntity;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                // The WeChat-login flag in ConfigDao is set to false before the install check, so
                // it is cleared even when WeChat turns out to be missing.
                ConfigDao.getInstance().setIsWachatLogin(false);
                // Login starts only when the WeChat app is installed and supported; otherwise a
                // toast reports that it is not installed and nothing else happens.
                if (StringUtil.isWxAppInstalledAndSupported(this)) {

                    WeChatService.getInstance().weChatLogin();
                } else {
                    showToast("该手机未安装微信");

                }
                break;
            case R.id.rl_phone://更换手机号
                BindNewPhoneActivity.launch(this);
                break;
            case R.id.rl_set_password:
                // The cached login's mobile number and false are passed to the forget-code screen.
                LoginForgetCodeActivity.launch(this, LoginInfoCache.getInstance().getLoginInfo().getMobileNo(), false);
                break;
            case R.id.rl_cancellation://注销账号
                ApplyCancellationActivity.launch(this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    private void getPatientAppUserMineInfo() {
        HttpService.getPatientAppUserMineInfo(new HttpCallback<SimpleJsonEntity<MineInfoEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<MineInfoEntity> entity) {
                // A null response is ignored and a non-success code shows the server message. The
                // phone text changes only when the returned number is non-empty, so an empty
                // number leaves the previous text in place.
                if (entity != null) {
                    if (entity.getCode() == HttpStatusCode.SUCCESS) {
                        mMineInfoEntity = entity.getData();
                        if (!TextUtils.isEmpty(mMineInfoEntity.getPhoneNo())) {
                            tvPhone.setText(mMineInfoEntity.getPhoneNo());
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                }

            }

            // Network failures are ignored, and the screen keeps its previous values.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
    private void getPatientAppUserUserinfo(Long id) {
        HttpService.getPatientAppUserUserinfo(id, new HttpCallback<SimpleJsonEntity<UserInfoEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<UserInfoEntity> entity) {
                if (entity != null) {
                    if (entity.getCode() == HttpStatusCode.SUCCESS) {
                        mUserInfoEntity = entity.getData();
                        // The open id is checked again at response time. The nickname is shown
                        // only if a WeChat nickname is also stored in ConfigDao, although the text
                        // itself comes from the user-info payload.
                        if (LoginInfoCache.getInstance().getLoginInfo().getOpenId()==null&&!TextUtils.isEmpty( ConfigDao.getInstance().getWachatNickName())){
                            tvWachat.setText(mUserInfoEntity.getNickName());
                        }
                        // The payload's nickname is saved to ConfigDao whether or not the display
                        // condition above passed.
                        ConfigDao.getInstance().setNickName(mUserInfoEntity.getNickName());


                    } else {
                        showToast(entity.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
