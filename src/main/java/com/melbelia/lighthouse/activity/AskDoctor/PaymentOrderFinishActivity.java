/*
 * Shows a paid consultation order together with the doctor it was placed with, and lets the
 * patient confirm case details, view the order or cancel it. onCreate reads the order and doctor
 * ids from the launching Intent, binds the views, then starts two independent HTTP requests whose
 * callbacks fill the doctor card and the order summary in whatever order they return. Navigation
 * away depends on the isMessiage flag, and a broadcast EventBusFinish closes this screen because
 * it stays registered on EventBus from onCreate until onDestroy. A confirmed cancellation runs
 * through a dimming popup, a cancel request, and then a hand-off to CancelOrderActivity.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOrderFinishActivity extends BaseFragmentActivity implements View.OnClickListener {


    private TextView tvName;
    private TextView tvTitle;
    private TextView tvHospitalname;
    private TextView tvFee;
    private TextView tvDepartment;

    /**
     * Replaced by the expert-info response when that request succeeds with non-null data, then
     * read for the doctor card.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;
    /**
     * Set only by a successful order-detail response; it is the source of the fee, order number
     * and time texts.
     */
    private OrderDetailEntity mOrderDetailEntity;


    private Long orderNo;
    private Long mDoctorId;
    private ImageView ivHead;
    private RelativeLayout llAllPayFinish;
    private TextView tvOrderNo;
    private TextView tvOrderType;
    private TextView tvOrderFee;
    private TextView tvOrderTime;
    private Boolean isMessiage;


    /**
     * Starts the screen with no extras, so onCreate falls back to 1L for both ids and false for
     * isMessiage.
     */
    public static void launch(Context context) {
        Intent mIntent = new Intent(context, PaymentOrderFinishActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Packs the order id, doctor id and navigation flag under the keys that onCreate reads back.
     */
    public static void launch(Context context, Long id, Long doctorId, Boolean isMessiage) {
        Intent mIntent = new Intent(context, PaymentOrderFinishActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("DoctorId", doctorId);
        mIntent.putExtra("isMessiage", isMessiage);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order_finish);
        EventBus.getDefault().register(this);
        mExpertInfoEntity = (ExpertInfoNewEntity) getIntent().getSerializableExtra("expertInfoEntity");
        // getLongExtra returns a primitive, so a missing key gives the 1L default here rather than
        // null.
        orderNo = getIntent().getLongExtra("id", 1L);
        mDoctorId = getIntent().getLongExtra("DoctorId", 1L);
        // An absent flag reads as false, so this Boolean is never null when onBackPressed and
        // onClick unbox it.
        isMessiage = getIntent().getBooleanExtra("isMessiage", false);
        mActionBar.hide();
        initView();
        initData();
        // The two requests are not chained; each callback writes only to its own views, so either
        // may finish first.
        getPatientAppExpertsExpertInfo(mDoctorId);
        getPatientAppConsultationOrderDetail(orderNo);


    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Runs on the main thread for every EventBusFinish posted while registered, including the one
     * this screen posts itself, so posting it also closes this activity after the order list is
     * launched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish id) {
        finish();

    }


    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);//返回
        findViewById(R.id.tv_conform_data).setOnClickListener(this);//确认病情资料
        findViewById(R.id.tv_cancel_order).setOnClickListener(this);//取消订单
        findViewById(R.id.tv_order).setOnClickListener(this);//查看订单
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvHospitalname = (TextView) findViewById(R.id.tv_hospitalname);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvOrderType = (TextView) findViewById(R.id.tv_ordertype);
        tvOrderNo = (TextView) findViewById(R.id.tv_orderno);
        tvOrderFee = (TextView) findViewById(R.id.tv_orderfee);
        tvOrderTime = (TextView) findViewById(R.id.tv_ordertime);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        llAllPayFinish = (RelativeLayout) findViewById(R.id.ll_all_pay_finish);

    }

    /**
     * Clears the group and inflates five layout_content rows, labelling them 1 through 5 in their
     * tv_num view.
     */
    private void addContent(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_content, null);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvNum.setText((i + 1) + "");
            viewGroup.addView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // When not opened from messages, going back opens the order list and broadcasts
        // EventBusFinish so other registered screens close as well.
        if (isMessiage) {
            super.onBackPressed();
        } else {
            Log.d("abcde", "onBackPressed: PaymentOrderFinishActivity");
            MyOrderListNewActivity.launch(this);
            EventBus.getDefault().post(new EventBusFinish("ok"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if (isMessiage) {
                    finish();
                } else {
                    MyOrderListNewActivity.launch(this);
                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }

                break;
            case R.id.tv_cancel_order:
                showCancel();
                break;
            case R.id.tv_conform_data:
                // Passes the order id with false as the second flag to the confirmation screen.
                ConfirmPatientInformationActivity.launch(this, orderNo, false);
                break;
            case R.id.tv_order:
                PlanOrderDetailsActivity.launch(this, orderNo);
                break;
        }
    }

    /**
     * Builds a full-width popup anchored at the centre of the root layout; the window is dimmed to
     * 0.5 while it shows, and the dismiss listener brings it back to 1, so every way of closing it
     * restores the screen.
     */
    private void showCancel() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_inform_cancel, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); //计算view的宽高
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent and the popup dismissed at once, without waiting for the
                // server; the outcome is reported later by the request callback.
                getPatientAppConsultationCancelOrder(orderNo);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);  //设置屏幕透明度
        popupWindow.setFocusable(true); // 设置popWindow弹出窗体可点击
        // With outside touches disabled and the popup focusable, the two buttons and the back key
        // are the ways to close it.
        popupWindow.setOutsideTouchable(false); // 点击popWindow外部不消失
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //popupWindow消失屏幕变为不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllPayFinish, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 订单详情
     */

    private void getPatientAppConsultationOrderDetail(Long orderNo) {
        // The loading indicator is removed in both the success and failure callbacks, so it never
        // stays up after the request returns.
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(orderNo, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderDetailEntity> entity) {
                removeLoading();
                // A null entity leaves the screen unchanged; a non-success code only shows the
                // server message.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mOrderDetailEntity = entity.getData();

                    // The same order fee fills both the doctor card price and the order summary
                    // line.
                    tvFee.setText("￥" + mOrderDetailEntity.getOrderFee());
                    tvOrderNo.setText("编号:" + mOrderDetailEntity.getOrderNo());
                    tvOrderFee.setText("价格:￥" + mOrderDetailEntity.getOrderFee());
                    tvOrderTime.setText("日期:" + mOrderDetailEntity.getOrderTime());
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
                removeLoading();
                // A transport failure closes the screen, since nothing in the order summary can be
                // shown.
                finish();
            }
        });
    }


    /**
     * 取消订单
     */

    private void getPatientAppConsultationCancelOrder(final Long orderNo) {
        HttpService.getPatientAppConsultationCancelOrder(orderNo, new HttpCallback<SimpleJsonEntity<PatientInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PatientInfoEntity> entity) {
                // Only a success code leads on to CancelOrderActivity; this screen then finishes
                // so back navigation does not return to a cancelled order.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("取消订单成功");
                    // The final false is passed through to CancelOrderActivity along with the
                    // order id.
                    CancelOrderActivity.launch(PaymentOrderFinishActivity.this, orderNo, false);
                    finish();
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
            }
        });
    }

    /**
     * 获取个人简介
     */
    private void getPatientAppExpertsExpertInfo(Long id) {
        HttpService.getPatientAppExpertsExpertInfo(id, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> entity) {
                // Each text field is set only when its value is non-null, so a missing value keeps
                // whatever text the layout already shows.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = entity.getData();
                    if (mExpertInfoEntity == null) {
                        return;
                    }
                    if (mExpertInfoEntity.getName() != null) {
                        tvName.setText(mExpertInfoEntity.getName());
                    }
                    if (mExpertInfoEntity.getTitle() != null) {
                        tvTitle.setText(mExpertInfoEntity.getTitle());
                    }
                    if (mExpertInfoEntity.getHospDepartmentName() != null) {
                        tvDepartment.setText(mExpertInfoEntity.getHospDepartmentName());
                    }
                    if (mExpertInfoEntity.getHospital() != null) {
                        tvHospitalname.setText(mExpertInfoEntity.getHospital());
                    }
                    // The destroyed check matters because this callback can arrive after the
                    // activity has gone, and Glide refuses to start a load for a destroyed
                    // activity.
                    if (mExpertInfoEntity.getAvatarUrl() != null && !DestroyUtil.isDestroy(PaymentOrderFinishActivity.this)) {
                        // CenterCrop runs before the rounding transform, so the rounded corners
                        // are applied to the already cropped avatar; the relative avatar path is
                        // turned into a full URL by RemoteInterfaces.getImgUrl.
                        Glide.with(PaymentOrderFinishActivity.this)
                                .load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(PaymentOrderFinishActivity.this),
                                        new GlideRoundTransform3(PaymentOrderFinishActivity.this, 35))
                                .into(ivHead);
                    }
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
            }
        });
    }

    private void initData() {

    }

}
