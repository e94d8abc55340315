/*
 * Shows the detail page for one assistance service, chosen by the "title" intent extra. onCreate
 * reads the title, initView binds the views and click targets, and initData shows the title and
 * applies one of four colour and image themes by exact string match. Taps go back, open the
 * reservation form with the same title, open the call screen, or load the booking agreement page
 * in WebViewActivity.
 */
package com.melbelia.lighthouse.activity.GreenService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;

public class GreenServiceeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivReservation;
    private TextView tvTitle;
    private String mTitle;
    private LinearLayout llBgColor;
    private ImageView ivBg;
    private RelativeLayout rlBg;
    private TextView tvXie;

    /**
     * Sends no title extra, so getStringExtra returns null for this launch path.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, GreenServiceeDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, String title) {
        Intent intent = new Intent(activity, GreenServiceeDetailActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_service_detail);
        mActionBar.hide();
        // The title controls both the theme here and the service type chosen later in the
        // reservation form.
        mTitle = getIntent().getStringExtra("title");
        // initView must run first because initData writes into the view fields it assigns.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);
        ivReservation = (ImageView) findViewById(R.id.iv_reservation);
        ivReservation.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llBgColor = (LinearLayout) findViewById(R.id.ll_bg_color);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvXie = (TextView) findViewById(R.id.tv_xie);
        tvXie.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_reservation:
                // Forwards the title unchanged, since the reservation screen maps the same exact
                // strings to service and SMS types.
                ReservationServiceActivity.launch(this,mTitle);
                break;
            case R.id.iv_ai:
                CallActivity.launch(this);
                break;
            case R.id.tv_xie:
                WebViewActivity.launch(GreenServiceeDetailActivity.this, "https://agreements.example/agreement/bookingServiceAgreement.html");
                break;
        }
    }

    /**
     * Calls equals on mTitle, so the title must be non-null here. A title matching none of the
     * four strings still gets its text set but keeps the layout's default colours and images.
     */
    private void initData() {
        tvTitle.setText(mTitle);
        if (mTitle.equals("挂号协助")){
            llBgColor.setBackgroundResource(R.color.bg_69c5ff);
            rlBg.setBackgroundResource(R.color.bg_69c5ff);
            ivBg.setBackgroundResource(R.mipmap.bg_green_y);
            tvXie.setTextColor(Color.parseColor("#ffeb7f"));
            ivReservation.setBackgroundResource(R.mipmap.icon_green_y);
        }else if (mTitle.equals("住院预约协助")){
            llBgColor.setBackgroundResource(R.color.bg_fdde9b);
            rlBg.setBackgroundResource(R.color.bg_fdde9b);
            ivBg.setBackgroundResource(R.mipmap.bg_green_zhu);
            tvXie.setTextColor(Color.parseColor("#3e8ffe"));
            ivReservation.setBackgroundResource(R.mipmap.icon_green_zhu);
        }else if (mTitle.equals("转院转诊协助")){
            llBgColor.setBackgroundResource(R.color.bg_ffb6b7);
            rlBg.setBackgroundResource(R.color.bg_ffb6b7);
            ivBg.setBackgroundResource(R.mipmap.bg_green_z);
            tvXie.setTextColor(Color.parseColor("#3e8ffe"));
            ivReservation.setBackgroundResource(R.mipmap.icon_green_z);
        }else if (mTitle.equals("手术专家预约协助")){
            llBgColor.setBackgroundResource(R.color.bg_c1e9b6);
            rlBg.setBackgroundResource(R.color.bg_c1e9b6);
            ivBg.setBackgroundResource(R.mipmap.bg_green_s);
            tvXie.setTextColor(Color.parseColor("#fe863e"));
            ivReservation.setBackgroundResource(R.mipmap.icon_green_s);
        }
    }
}
