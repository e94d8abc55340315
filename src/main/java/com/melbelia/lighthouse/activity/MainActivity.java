/*
 * Hosts the app's four tab pages in a ViewPager that is kept in step with a bottom TabBarView, and
 * runs a startup chain of server calls and popups. onCreate builds the pager and selects the tab
 * given by the "tabIndex" extra, or 0 when it is absent. It then signs the stored user in to the
 * chat service and requests the user's disease. When that request ends, whether it succeeds or
 * fails, it shows the health-record prompt if it has not yet been acknowledged, or else checks for
 * a newer version and may show an update popup. Incoming text chat messages are stored in a shared
 * field and rebroadcast locally so other screens can refresh.
 */
package com.melbelia.lighthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UpdateEntity;
import com.melbelia.lighthouse.entity.UserDiseaseEntity;
import com.melbelia.lighthouse.entity.VersionEntity;
import com.melbelia.lighthouse.extension.TabBarView;
import com.melbelia.lighthouse.fragment.CommunityFragment;
import com.melbelia.lighthouse.fragment.MainFragment;
import com.melbelia.lighthouse.fragment.MeFragment;
import com.melbelia.lighthouse.fragment.QuestionAnswerFragment;
import com.melbelia.lighthouse.service.EMService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.StatusBarUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Tab selection and page swipes feed each other: onTabSelected moves the pager, and onPageSelected
 * marks the tab. processPageChange ends this loop by returning early when the index is already
 * current.
 */
public class MainActivity extends BaseFragmentActivity implements TabBarView.OnTabSelectedListener {

    private static final String TAG = "MainActivity";

    private TabBarView mTabBarView;
    private ViewPager mMainViewPager;

    private MainFragment mMainFragment;
    private QuestionAnswerFragment mQuestionAnswerFragment;
    private CommunityFragment mCommunityFragment;
    private MeFragment mMeFragment;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long mLastExitTime;

    private VersionEntity mVersionEntity;

    private boolean mCheckVersion = true;

    /**
     * -1 means no tab has been processed yet, so the first processPageChange call, even for index
     * 0, is not skipped as a repeat.
     */
    private int mCurrentTabIndex = -1;
    /**
     * Update popup, built in showUpdate; dispatchTouchEvent checks it to block touches on the
     * activity.
     */
    private PopupWindow popupWindow2;
    /**
     * Health-record prompt, built in showHealth.
     */
    private PopupWindow popupWindow3;
    private RelativeLayout rlAllMain;
    /**
     * Filled from the version-check response and read by showUpdate and its click handler, so
     * showUpdate must run only after this is set.
     */
    private UpdateEntity mUpdateEntity;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * Used to return to a given tab. The flags clear the existing task so this activity starts
     * alone in a new task, and onCreate reads "tabIndex" to choose the first page.
     */
    public static void launch(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActionBar.hide();

        initView();

        initData();

        // Selecting through the tab bar is expected to call back onTabSelected, which moves the
        // pager and sets the status bar colour; a missing extra gives tab 0.
        mTabBarView.setCurrentSelected(getIntent().getIntExtra("tabIndex", 0));

        //登陆
        EMService.getInstance().doLogin(LoginInfoCache.getInstance().getLoginInfo().getId() + "", AppConfig.getImPassword());

        // Starts the popup chain: disease lookup first, then either the health prompt or the
        // version check.
        getPatientAppUserUserDisease();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers msgListener with the chat manager each time the activity comes to the
        // foreground.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void initView() {
        mTabBarView = (TabBarView) findViewById(R.id.tab_bar);
        rlAllMain = findViewById(R.id.rl_all_main);

        mTabBarView.setOnTabSelectedListener(this);

        mMainViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mMainViewPager.removeAllViews();

        // The order of this list fixes the page indexes: 0 main, 1 question/answer, 2 community, 3
        // me. Tab positions are passed straight to setCurrentItem, and the status-bar switch in
        // processPageChange relies on the same order.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        if (mMainFragment == null) {
            mMainFragment = new MainFragment();
        }

        fragmentArrayList.add(mMainFragment);

        if (mQuestionAnswerFragment == null) {
            mQuestionAnswerFragment = new QuestionAnswerFragment();
        }

        fragmentArrayList.add(mQuestionAnswerFragment);

        if (mCommunityFragment == null) {
            mCommunityFragment = new CommunityFragment();
        }

        fragmentArrayList.add(mCommunityFragment);

        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
        }

        fragmentArrayList.add(mMeFragment);

        mMainViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList));
        mMainViewPager.setOnPageChangeListener(new MainViewPagerListener());
        // A limit equal to the page count (4) keeps every page alive, so switching tabs does not
        // recreate fragment views.
        mMainViewPager.setOffscreenPageLimit(fragmentArrayList.size());
    }

    @Override
    public void onTabSelected(int currentSelectedPosition) {
        processPageChange(currentSelectedPosition);
    }

    /**
     * 处理页面切换
     *
     * @param currentIndex
     */
    private void processPageChange(int currentIndex) {
        // Returning here when the index is already current stops the cycle: setCurrentSelected
        // from onPageSelected calls back into this method with the same index.
        if (mCurrentTabIndex == currentIndex) {
            return;
        }

        // The pager is moved, with smooth scrolling, only when the change came from the tab bar;
        // after a swipe the pager is already on that page.
        if (currentIndex != mMainViewPager.getCurrentItem()) {
            mMainViewPager.setCurrentItem(currentIndex, true);
        }

        // Tabs 0–2 get a white status bar and tab 3 a light grey #f8f8f8; any other index leaves
        // the colour unchanged.
        switch (currentIndex) {
            case 0:
                StatusBarUtils.setStatusBar(this, Color.WHITE);
                break;
            case 1:
                StatusBarUtils.setStatusBar(this, Color.WHITE);
                break;
            case 2:
                StatusBarUtils.setStatusBar(this, Color.WHITE);
                break;
            case 3:
                StatusBarUtils.setStatusBar(this, Color.parseColor("#f8f8f8"));
                break;
        }

        mCurrentTabIndex = currentIndex;
    }

    /**
     * Serves fragments from the given list by position. FragmentPagerAdapter keeps the created
     * fragments in the manager, so getItem is called when a page's fragment is not already held
     * there.
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragmentsList;

        /**
         * Leaves mFragmentsList unset. getCount and getItem need the list, which only the
         * two-argument constructor supplies.
         */
        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            this.mFragmentsList = fragmentArrayList;
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * ViewPager的页面滑动监听
     */
    public class MainViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Reports each swiped-to page to the tab bar, which then calls back onTabSelected.
         */
        @Override
        public void onPageSelected(int i) {
            mTabBarView.setCurrentSelected(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a Back press at t=10000 ms with mLastExitTime 0 has a gap above 2000, so it
        // shows the hint and records 10000. A second press at 11500 has a gap of 1500, so the
        // activity finishes and the process exits. Returning true consumes Back so the default
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mLastExitTime) > 2000) {
                showToast("再按一次退出程序");
                mLastExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 版本更新
     */
    private void showUpdate() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowView = layoutInflater.inflate(R.layout.dialog_update, null);
        TextView tvVersion = popupWindowView.findViewById(R.id.tv_version);
        TextView tvContent = popupWindowView.findViewById(R.id.tv_content);
        // Measures the content with unspecified constraints (0 is MeasureSpec.UNSPECIFIED) before
        // the popup is created.
        popupWindowView.measure(0, 0);

        // 创建PopupWindow实例
        popupWindow2 = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shows the server's version prefixed with "v", for example "v2.1.0".
        tvVersion.setText("v" + mUpdateEntity.getVersion());
        tvContent.setText(mUpdateEntity.getDescription());
        // The update button opens the package URL with an ACTION_VIEW intent, handled by whichever
        // app accepts the URL, and then closes the popup; the dismiss listener restores the window
        // alpha.
        popupWindowView.findViewById(R.id.tv_next_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往更新
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateEntity.getPackageUrl()));
                startActivity(intent);
                popupWindow2.dismiss();
            }
        });
        popupWindowView.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                setBackgroundAlpha(1f);
            }
        });

        // Dims the activity window to half opacity while the popup shows; the dismiss listener
        // sets it back to 1 on every dismissal.
        setBackgroundAlpha(0.5f);
        // The popup is neither focusable nor outside-touchable, so touches outside it do not close
        // it; dispatchTouchEvent also stops all activity touches while this popup is showing.
        popupWindow2.setFocusable(false);
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Centred on the root layout; this runs from a network callback after onCreate, by which
        // time rlAllMain is attached.
        popupWindow2.showAtLocation(rlAllMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Both buttons set the isHealth flag, so later launches go straight to the version check, and
     * both then call getUpdate so the check still runs this time.
     */
    private void showHealth() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowView = layoutInflater.inflate(R.layout.dialog_health, null);
        popupWindowView.measure(0, 0);

        // 创建PopupWindow实例
        popupWindow3 = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowView.findViewById(R.id.tv_next_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens health records before dismissing the prompt.
                HealthRecordsActivity.launch(MainActivity.this);
                popupWindow3.dismiss();
                ConfigDao.getInstance().setIsHealth(true);
                getUpdate();
            }
        });
        popupWindowView.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
                setBackgroundAlpha(1f);
                ConfigDao.getInstance().setIsHealth(true);
                getUpdate();
            }
        });


        setBackgroundAlpha(0.5f);
        popupWindow3.setFocusable(false);
        popupWindow3.setOutsideTouchable(false);
        popupWindow3.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow3.showAtLocation(rlAllMain, Gravity.CENTER, 0, 0);
    }


    /**
     * While the update popup is showing, this returns false so no touch reaches the activity's own
     * views; the popup window receives its touches separately. The health prompt is not checked,
     * so touches still reach the activity under it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            return false;
        } else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 (transparent) to 1.0 (opaque); 0.5 dims the screen behind a
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initData() {
    }


    /**
     * Sends the stored message text as the "content" extra, so callers must set content before
     * calling this.
     */
    private void sendBroadcast(String broadAction) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
        Intent intent = new Intent(broadAction);
        intent.putExtra("content", content);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Text of the most recently received text message, set in onMessageReceived before each pair
     * of broadcasts.
     */
    private String content;

    /**
     * Same as sendBroadcast, but the intent carries no extra.
     */
    private void sendBroadcastRecalled(String broadAction) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
        Intent intent = new Intent(broadAction);
        localBroadcastManager.sendBroadcast(intent);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Each text message produces two refresh broadcasts, so a batch of 3 text messages
            // gives 6 broadcasts; messages with non-text bodies are skipped.
            for (EMMessage message : messages) {
                if (!(message.getBody() instanceof EMTextMessageBody)) {
                    continue;
                }
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                Log.d("abcd", "onMessageReceived: " + body.getMessage());
                content = body.getMessage();
                sendBroadcast("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST");
                sendBroadcast("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_ASK");
            }

            //收到消息
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            sendBroadcastRecalled("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_RECALLED");
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };



    /**
     * 判断病种
     */
    private void getPatientAppUserUserDisease() {
        // Success and failure both end in the same isHealth branch, so the next popup step runs
        // even when the request fails or returns an error code.
        HttpService.getPatientAppUserUserDisease(new HttpCallback<SimpleJsonEntity<UserDiseaseEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<UserDiseaseEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null) {
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        // Disease name and id are saved only when a name is present; otherwise the
                        // stored values stay as they were.
                        if (simpleJsonEntity.getData() != null &&simpleJsonEntity.getData().getDiseaseName() != null ) {
                            ConfigDao.getInstance().setDiseaseName(simpleJsonEntity.getData().getDiseaseName());
                            ConfigDao.getInstance().setDiseaseId(simpleJsonEntity.getData().getDiseaseId());

                        }

                    } else {
                        showToast(simpleJsonEntity.getMsg());
                    }
                }

                // isHealth false means the health prompt has not yet been acknowledged.
                if (ConfigDao.getInstance().getIsHealth()) {
                    getUpdate();
                } else {
                    showHealth();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                if (ConfigDao.getInstance().getIsHealth()) {
                    getUpdate();
                } else {
                    showHealth();
                }
            }
        });
    }

    /**
     * 更新版本
     */
    private void getUpdate() {
        // Requests the latest release info for the app on the "android" platform.
        HttpService.getUpdate("灯塔肿瘤医生",
                "android",
                "灯塔肿瘤医生", new HttpCallback<SimpleJsonEntity<UpdateEntity>>() {
                    @Override
                    public void onSuccess(int i, Header[] headers, SimpleJsonEntity<UpdateEntity> simpleJsonEntity) {
                        if (simpleJsonEntity != null) {
                            if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                                mUpdateEntity = simpleJsonEntity.getData();
                                // Any difference between the installed version name and the server
                                // version opens the popup, including an older server version. The
                                // match is exact on strings, so "1.2" and "1.2.0" count as
                                // different.
                                if (mUpdateEntity != null && !getVersionName(MainActivity.this).equals(mUpdateEntity.getVersion())) {
                                    showUpdate();
                                }
                            } else {
                                showToast(simpleJsonEntity.getMsg());
                            }
                        }

                    }

                    // A failed version check shows nothing.
                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                    }
                });
    }

    /**
     * On a disconnect because the account logged in on another device, it sets ConfigDao's IsTi
     * flag; a user-removed error does nothing.
     */
    private class MyConnectionListener implements EMConnectionListener {

        public MyConnectionListener() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            EMLog.d("global listener", "onDisconnect" + error);
            if (error == EMError.USER_REMOVED) {

            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                ConfigDao.getInstance().setIsTi(true);

            }
        }
    }

}
