/*
 * Shows a four-tab instruction page. Tapping a tab header restyles the headers and swaps which
 * content panel is visible, and tapping certain images opens them full screen in a popup. onClick
 * routes every click: tab rows go through changeType, which resets all headers before highlighting
 * one, and llTab, which hides all panels before showing one. Image taps go through show, which
 * loads the drawable with Glide into a zoomable view and blanks the window behind it until the
 * popup is dismissed.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StatusBarUtils;
import com.melbelia.lighthouse.view.SwZoomDragImageView;

public class ProfessionalInstructionsActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProfessionalInstructionsActivity.class));
    }

    private RelativeLayout mSeedoctorBtn;//看医生
    private RelativeLayout mStudyBtn;//学习
    private RelativeLayout mConsultBtn;//问诊
    private RelativeLayout mMedicineBtn;//拿药
    /**
     * Underline views, one under each tab header. changeType makes exactly one of them visible.
     */
    private View mViewLine;
    private View mViewLine02;
    private View mViewLine03;
    private View mViewLine04;
    private TextView mTvSeedoctor;
    private TextView mTvStudy;
    private TextView mTvConsult;
    private TextView mTvMedicine;

    /**
     * Content panels for the four tabs, in the same order as the headers. llTab keeps one of them
     * visible.
     */
    private LinearLayout ll01;
    private LinearLayout ll02;
    private LinearLayout ll03;
    private LinearLayout ll04;
    /**
     * Reassigned on every show call to the image view of the newest popup.
     */
    private SwZoomDragImageView ivImage;
    /**
     * Anchor view passed to showAtLocation; the popup uses its window token.
     */
    private LinearLayout llProfessionalAll;

    /**
     * The layout's own header takes the place of the action bar. The base class bar is hidden, and
     * on Lollipop and later, where setElevation exists, the platform bar's shadow is cleared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_instructions);
        mActionBar.hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActionBar().setElevation(0);
        }
        //设置状态栏的颜色
        StatusBarUtils.setStatusBar(ProfessionalInstructionsActivity.this, StatusBarUtils.getStatusBarColor(), true);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers this activity as the click listener for the back row, the AI row, the three images
     * and the four tab rows. It also caches the views that changeType and llTab restyle.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_hang).setOnClickListener(this);
        findViewById(R.id.iv_jusu_01).setOnClickListener(this);
        findViewById(R.id.iv_jusu_02).setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);
        mSeedoctorBtn = (RelativeLayout) findViewById(R.id.rl_seedoctor);
        mSeedoctorBtn.setOnClickListener(this);
        mStudyBtn = (RelativeLayout) findViewById(R.id.rl_study);
        mStudyBtn.setOnClickListener(this);
        mConsultBtn = (RelativeLayout) findViewById(R.id.rl_consult);
        mConsultBtn.setOnClickListener(this);
        mMedicineBtn = (RelativeLayout) findViewById(R.id.rl_medicine);
        mMedicineBtn.setOnClickListener(this);
        mViewLine = findViewById(R.id.view_line);
        mViewLine02 = findViewById(R.id.view_line02);
        mViewLine03 = findViewById(R.id.view_line03);
        mViewLine04 = findViewById(R.id.view_line04);
        mTvSeedoctor = (TextView) findViewById(R.id.tv_seedoctor);
        mTvStudy = (TextView) findViewById(R.id.tv_study);
        mTvConsult = (TextView) findViewById(R.id.tv_consult);
        mTvMedicine = (TextView) findViewById(R.id.tv_medicine);
        ll01 = (LinearLayout) findViewById(R.id.ll_01);
        ll02 = (LinearLayout) findViewById(R.id.ll_02);
        ll03 = (LinearLayout) findViewById(R.id.ll_03);
        ll04 = (LinearLayout) findViewById(R.id.ll_04);
        llProfessionalAll = (LinearLayout) findViewById(R.id.ll_professional_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_seedoctor:
                changeType(mTvSeedoctor, mViewLine);
                llTab(ll01);
                break;
            case R.id.rl_study:
                changeType(mTvStudy, mViewLine02);
                llTab(ll02);
                break;
            case R.id.rl_consult:
                changeType(mTvConsult, mViewLine03);
                llTab(ll03);
                break;
            case R.id.rl_medicine:
                changeType(mTvMedicine, mViewLine04);
                llTab(ll04);
                break;
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            case R.id.iv_hang:
                show(R.mipmap.bg_hang);
                break;
            case R.id.iv_jusu_01:
                show(R.mipmap.bg_jisu_01);
                break;
            case R.id.iv_jusu_02:
                show(R.mipmap.bg_jisu_02);
                break;
        }
    }

    /**
     * Resets all four headers to the plain style first, then applies the selected style to the
     * given one; resetting afterwards would undo the highlight. Selected means orange #FFAB00,
     * 18sp, bold, with the underline visible. Plain means #333333, 15sp, normal, with the
     * underline gone.
     */
    private void changeType(TextView textView, View viewT) {
        changeType01(mTvSeedoctor, mViewLine);
        changeType02(mTvStudy, mViewLine02);
        changeType03(mTvConsult, mViewLine03);
        changeType04(mTvMedicine, mViewLine04);
        viewT.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Applies the plain tab style to one header and hides its underline. changeType02 to
     * changeType04 do the same to their own arguments.
     */
    private void changeType01(TextView textView, View viewT) {
        viewT.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void changeType02(TextView textView, View viewT) {
        viewT.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void changeType03(TextView textView, View viewT) {
        viewT.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void changeType04(TextView textView, View viewT) {
        viewT.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Hides all four panels and then shows the requested one, so exactly one panel is visible
     * after any tab tap.
     */
    private void llTab(LinearLayout linearLayoutT) {
        ll01.setVisibility(View.GONE);
        ll02.setVisibility(View.GONE);
        ll03.setVisibility(View.GONE);
        ll04.setVisibility(View.GONE);
        linearLayoutT.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a centered popup that shows the given drawable resource id, building a new popup and
     * view on each call. Outside touches are disabled, so the image tap and the back key are the
     * ways to close it.
     */
    private void show(int bgJisu01) {
        //弹出对话框
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //动态窗口
        View layout = inflater.inflate(R.layout.dialog_photo, null);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ivImage = (SwZoomDragImageView) layout.findViewById(R.id.iv_image);

        // Glide refuses to start a load for a destroyed activity, so the load is skipped when
        // DestroyUtil reports this activity as destroyed. The popup still opens, with an empty
        // image.
        if (!DestroyUtil.isDestroy(ProfessionalInstructionsActivity.this)) {
            //图片加载
            Glide.with(ProfessionalInstructionsActivity.this).load(Integer.valueOf(bgJisu01)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
        }
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tapping the image closes the popup, which triggers the dismiss listener below.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //背景变暗
        setBackgroundAlpha(0f);
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //设置外部不可触控
        popupWindow.setOutsideTouchable(false);
        //设置弹窗隐藏事件监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0 alpha set before showing, which had hidden the
                // activity window completely behind the photo.
                setBackgroundAlpha(1f);
            }
        });
        //显示位置
        popupWindow.showAtLocation(llProfessionalAll, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the activity window's alpha, from 0 (fully transparent) to 1 (opaque). The popup has
     * its own window and is not affected.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        //修改窗口透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void initData() {
    }
}
