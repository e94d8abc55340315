/*
 * Shows a splash image and, after 4 seconds, opens the main screen when a user is logged in;
 * otherwise it opens the permission screen on first run, or else the login screen. A skip label
 * can do the same routing early and sets mGoto so the delayed task then does nothing; when mJump
 * is set, onResume does the routing instead. A Timer updates the skip label once a second with a
 * falling count and is cancelled on each routing path and in onDestroy. A logged-in user is also
 * signed in to the chat service at start, and Back is ignored.
 */
package com.melbelia.lighthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Me.PermissionActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.service.EMService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseFragmentActivity {

    private TextView mGotoTextView;

    private ImageView mSplashImageView;
    /**
     * Delay in milliseconds before the automatic routing.
     */
    private static final long DURATION_TIME = 4000;

    private Timer mTimer = new Timer();
    /**
     * Count shown on the skip label: the tick at 1000 ms shows 3, at 2000 ms 2 and at 3000 ms 1.
     * Routing at 4000 ms cancels the timer at about the time the next tick would show 0.
     */
    private int mTime = 3;

    /**
     * mJump and mGoto gate the delayed routing, so the next screen is not opened a second time.
     */
    private boolean mJump = false;
    private boolean mGoto = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActionBar.hide();

        initView();

        setSplashImage();

        startCountDown();

        login();
    }




    private void initView() {

        mGotoTextView = (TextView) findViewById(R.id.goto_textview);
        mGotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the label updates before leaving.
                if (mTimer != null) {
                    mTimer.cancel();
                }

                if (LoginInfoCache.getInstance().isUserLogin()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    // On first run (getIsFirst true), the permission screen comes before login.
                    if (ConfigDao.getInstance().getIsFirst()) {
                        startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                    } else {
                        LoginMainActivity.launch(SplashActivity.this);
                    }
                }

                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // Set so that the delayed runnable, which still fires at 4 seconds, skips its
                // routing.
                mGoto = true;


            }
        });

        mSplashImageView = (ImageView) findViewById(R.id.splash_imageview);

    }

    private void setSplashImage() {
        long currentTime = System.currentTimeMillis();
        mSplashImageView.setImageResource(R.mipmap.bg_splash);
        // Hides the skip label, so its countdown text is not shown and it cannot be tapped.
        mGotoTextView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the same three-way routing as the skip label and the delayed task.
        if (mJump) {
            if (LoginInfoCache.getInstance().isUserLogin()) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                if (ConfigDao.getInstance().getIsFirst()) {
                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                } else {
                    LoginMainActivity.launch(SplashActivity.this);
                }
            }

            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            if (mTimer != null) {
                mTimer.cancel();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here ends the Timer's background thread so it stops posting label updates
        // once the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void startCountDown() {
        // The Handler is created on the main thread during onCreate, so the runnable runs on the
        // UI thread and can start activities directly. Timer tasks run on a background thread,
        // which is why the label update goes through runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!mJump && !mGoto) {
                    if (LoginInfoCache.getInstance().isUserLogin()) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } else {
                        if (ConfigDao.getInstance().getIsFirst()) {
                            startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                        } else {
                            LoginMainActivity.launch(SplashActivity.this);
                        }
                    }
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                }
            }
        }, DURATION_TIME);

        // First tick after 1000 ms, then one every 1000 ms.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGotoTextView.setText("跳转" + "\t" + mTime);
                        mTime--;
                    }
                });
            }
        }, 1000, 1000);
    }


    private void loadSplashData() {


    }



    private void login() {
        // Signs in to chat only when a stored login exists; the numeric id becomes a string by
        // appending "".
        if (LoginInfoCache.getInstance().isUserLogin()) {
            //登陆
            EMService.getInstance().doLogin(LoginInfoCache.getInstance().getLoginInfo().getId() + "", AppConfig.getImPassword());
        }
    }

    /**
     * The empty override swallows Back, so the splash cannot be closed before routing.
     */
    @Override
    public void onBackPressed() {
    }

}
