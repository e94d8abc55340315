/*
 * Serves as the base for the app's screens. onCreate applies the theme, registers the activity
 * with ActivityCollector and colours the status bar, and onDestroy unregisters it.
 * setContentView(int) first builds a custom title bar from layout_action_bar and keeps its title,
 * image-button and text-button views in fields, which the setLeftButton, setRightButton,
 * setRightTextButton and setTitleText helpers then change. Before that call, or when there is no
 * action bar, those fields stay null and the helpers do nothing. The class also adds a full-screen
 * loading overlay, a loading dialog and toasts that can be requested from any thread, fixed start
 * and finish animations, keyboard helpers, a click throttle and static version lookups.
 */
package com.melbelia.lighthouse.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.extension.LoadingDialog;
import com.melbelia.lighthouse.extension.StickerToast;
import com.melbelia.lighthouse.utils.ActivityCollector;
import com.melbelia.lighthouse.utils.DestroyUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected int mLayoutResID;
    /**
     * Null when the theme gives the window no action bar, and then the title-bar view fields below
     * also stay null.
     */
    public ActionBar mActionBar;
    protected ImageButton mLeftButton;
    protected ImageButton mLeftButton2;
    protected ImageButton mRightButton;
    protected ImageButton mRightButton2;
    protected TextView mTitleText;
    protected TextView mTitleRightTextBtn;
    protected ViewGroup mViewGroup;
    protected LinearLayout parentLinearLayout;
    private RelativeLayout rlBar;
    protected RelativeLayout rlLoading;
    protected View contentView;
    protected ImageView loadingImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any layout is inflated, so later inflation picks up BaseTheme's attributes.
        setTheme(R.style.BaseTheme);
        // Paired with removeActivity in onDestroy, so the collector lists this screen only while
        // it exists.
        ActivityCollector.addActivity(this);
        Window window = this.getWindow();
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set because
        // setStatusBarColor only takes effect in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.translucent));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The title bar is built before the content, so the title and button fields are ready when
        // a subclass configures them right after this call.
        setDefaultActionBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(layoutResID,null);
        // Resolves to the View overload, which is not overridden here, so this does not recurse.
        setContentView(view);
    }

    /**
     * 设置自定义ActionBar
     */
    public void setCustomActionBar(View view) {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(view);
            // setDisplayOptions(0) clears every display flag, including the custom-view flag set
            // above, so the next line turns custom display back on; without it the custom view
            // would not show.
            mActionBar.setDisplayOptions(0);
            mActionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * 设置默认的ActionBar
     */
    public void setDefaultActionBar() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's
            // layout attributes are read but the view is attached nowhere before setCustomView.
            View view = inflater.inflate(R.layout.layout_action_bar, new LinearLayout(this), false);
            mTitleText = (TextView) view.findViewById(R.id.tv_title);
            mLeftButton = (ImageButton) view.findViewById(R.id.title_left_btn);
            mLeftButton2 = view.findViewById(R.id.title_left_btn2);
            mRightButton = (ImageButton) view.findViewById(R.id.title_right_btn);
            mRightButton2 = (ImageButton) view.findViewById(R.id.title_right_btn2);
            mTitleRightTextBtn = (TextView) view.findViewById(R.id.title_right_text_btn);
            mActionBar.setCustomView(view);
            // Same reset-then-enable order as in setCustomActionBar.
            mActionBar.setDisplayOptions(0);
            mActionBar.setDisplayShowCustomEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // ActionBar.setElevation exists from API 21; zero removes the bar's shadow.
                mActionBar.setElevation(0);
            }
        }
    }

    public void setLoading() {
        // Each call inflates and adds a new overlay, and only the latest one is kept in
        // contentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_base_loading,null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        loadingImg= contentView.findViewById(R.id.loading_img_01);
        // Glide refuses to start a load for a destroyed activity, so the animated image is
        // requested only while the activity is alive.
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this).load(R.mipmap.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(loadingImg);
        }
        // addContentView stacks the overlay above the views from setContentView, and MATCH_PARENT
        // makes it cover the whole content area.
        addContentView(contentView, params);
    }

    public void removeLoading() {
        // Only hides the latest overlay and leaves it in the hierarchy; setLoading must have run
        // first, since contentView is null until then.
        contentView.setVisibility(View.GONE);
    }

    /**
     * 设置左侧按钮背景
     *
     * @param resId         资源id
     * @param clickListener 点击事件
     */
    public void setLeftButton(int resId, View.OnClickListener clickListener) {
        if (mLeftButton != null) {
            // -1 hides the button and any other value is used as a drawable id; a null listener
            // leaves the earlier listener in place.
            if (resId == -1) {
                // 隐藏按钮
                mLeftButton.setVisibility(View.GONE);
            } else {
                // 设置按钮图片
                mLeftButton.setImageResource(resId);
                mLeftButton.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                // 设置按钮点击事件
                mLeftButton.setOnClickListener(clickListener);
            }
        }
    }
    /**
     * Same rules as setLeftButton, applied to the second left button.
     */
    public void setLeftButton2(int resId, View.OnClickListener clickListener) {
        if (mLeftButton2 != null) {
            if (resId == -1) {
                // 隐藏按钮
                mLeftButton2.setVisibility(View.GONE);
            } else {
                // 设置按钮图片
                mLeftButton2.setImageResource(resId);
                mLeftButton2.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                // 设置按钮点击事件
                mLeftButton2.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 设置标题栏左侧按钮的背景
     *
     * @param resId 资源id
     */
    public void setLeftButton(int resId) {
        // Passing null keeps whatever click listener the button already had.
        setLeftButton(resId, null);
    }

    /**
     * 设置右侧按钮的背景
     *
     * @param resId         资源id
     * @param clickListener 点击事件
     */
    public void setRightButton(int resId, View.OnClickListener clickListener) {
        if (mRightButton != null) {
            if (resId == -1) {
                // 隐藏按钮
                mRightButton.setVisibility(View.GONE);
            } else {
                // 设置按钮图片
                mRightButton.setImageResource(resId);
                mRightButton.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                // 设置按钮点击事件
                mRightButton.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 设置标题栏右侧按钮的背景
     *
     * @param resId 资源id
     */
    public void setRightButton(int resId) {
        setRightButton(resId, null);
    }

    /**
     * 设置右侧按钮的背景
     *
     * @param resId         资源id
     * @param clickListener 点击事件
     */
    public void setRightButton2(int resId, View.OnClickListener clickListener) {
        if (mRightButton2 != null) {
            if (resId == -1) {
                // 隐藏按钮
                mRightButton2.setVisibility(View.GONE);
            } else {
                // 设置按钮图片
                mRightButton2.setImageResource(resId);
                mRightButton2.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                // 设置按钮点击事件
                mRightButton2.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 设置标题栏右侧按钮的背景
     *
     * @param resId 资源id
     */
    public void setRightButton2(int resId) {
        setRightButton2(resId, null);
    }

    /**
     * 设置右侧文本按钮
     *
     * @param text          按钮显示文本
     * @param clickListener 按钮点击事件
     */
    public void setRightTextButton(int resId, String text, View.OnClickListener clickListener) {
        if (mTitleRightTextBtn != null) {
            if (text != null)
                mTitleRightTextBtn.setText(text);
            // With -1 the left drawable already on the view is kept; otherwise it is replaced.
            if (resId != -1) {
                Drawable drawable = getResources().getDrawable(resId);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws using the drawable's own bounds, which were just set
                // to its minimum size.
                mTitleRightTextBtn.setCompoundDrawables(drawable, null, null, null);
            }
            // Unlike the image-button helpers, the listener is set even when it is null, which
            // removes any earlier one.
            mTitleRightTextBtn.setOnClickListener(clickListener);
            mTitleRightTextBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右侧文本按钮
     *
     * @param text          按钮显示文本
     * @param clickListener 按钮点击事件
     */
    public void setRightTextButton(String text, View.OnClickListener clickListener) {
        if (mTitleRightTextBtn != null) {
            if (text != null)
                mTitleRightTextBtn.setText(text);
            mTitleRightTextBtn.setOnClickListener(clickListener);
            mTitleRightTextBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text) {
        if (mTitleRightTextBtn != null && text != null) {
            // The text is parsed as HTML, so markup is rendered rather than shown literally.
            mTitleRightTextBtn.setText(Html.fromHtml(text));
        }
    }

    public void setRightTextColor(String color) {
        if (mTitleRightTextBtn != null && color != null) {
            // parseColor accepts forms such as "#FFAB00" or "#80FFAB00" and throws
            // IllegalArgumentException for a string it cannot parse.
            mTitleRightTextBtn.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置标题
     *
     * @param str 标题
     */
    public void setTitleText(String str) {
        if (str != null && mTitleText != null) {
            // Parsed as HTML, like setRightText.
            mTitleText.setText(Html.fromHtml(str));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the start, so these animations replace the default transition into
        // the new screen.
        overridePendingTransition(R.anim.activity_start_in,
                R.anim.activity_start_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_start_in,
                R.anim.activity_start_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish, so the closing screen leaves with the finish animations.
        overridePendingTransition(R.anim.activity_finish_in,
                R.anim.activity_finish_out);
    }

    public void showToast(final String msg) {
        // Posted to the UI thread, so callers such as network callbacks may call this from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StickerToast.makeText(BaseFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds only the most recently shown dialog; each show call creates a new one, so
     * closeLoadingDialog dismisses only that latest instance.
     */
    private LoadingDialog mLoadingDialog;

    public void showLoadingDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog = new LoadingDialog(BaseFragmentActivity.this);
                mLoadingDialog.show();
            }
        });
    }

    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog = new LoadingDialog(BaseFragmentActivity.this);
                mLoadingDialog.show();
            }
        });
    }

    public void closeLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog has been shown yet or when the latest one is already
                // closed.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Uses the decor view's window token, so the caller does not need to know which view has
        // focus.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            // hideSoftInputFromWindow only hides the keyboard and never opens it;
            // isActive only reports whether some view is bound to the input method.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //隐藏键盘
    protected void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The view must be attached to a window; otherwise its token is null and nothing is
        // hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    /**
     * 判断键盘是否打开
     */
    protected boolean isInputOpen() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // If the default back handling throws a RuntimeException, for example when a fragment
        // transaction is refused after state was saved, the activity is finished instead so that
        // back still closes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseFragmentActivity.super.onBackPressed();
                } catch (RuntimeException e) {
                    finish();
                }
            }
        });
    }

    /**
     * Time of the last accepted click; starting at 0 means the first call is always accepted.
     */
    private long lastClick = 0;

    protected boolean fastClick() {
        long butOnce=1000;
        // For example, after a click is accepted at 5000 ms, a call at 5800 returns false (800 ≤
        // 1000) and leaves lastClick unchanged, and a call at 6001 returns true; true means the
        // click may proceed.
        if (System.currentTimeMillis() - lastClick <=butOnce) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    /**
     * 获取当前客户端版本信息
     */
    public static synchronized int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null when the package lookup fails, so callers must handle a null name.
     */
    public static synchronized String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
