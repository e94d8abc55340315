/*
 * Shows an unpaid consultation order and lets the user pay for it or cancel it. On creation it
 * loads the order detail, which stores the entity, replaces orderNo with the server's order number
 * and fills the fee, number and date. It then requests the expert's profile by the doctor id that
 * the detail holds. The pay button sends a pay request built from the loaded detail, hands the
 * response to the WeChat payment service and reloads the detail. Cancel asks for confirmation in a
 * popup. Back and any EventBusFinish event close the screen.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.MakeOrderEntity;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOrderNoNActivity extends BaseFragmentActivity implements View.OnClickListener  {
    private TextView tvName;
    private TextView tvTitle,tvDepartment,tvHospitalname,tvFee,tvOrderType,tvOrderNo,tvOrderFee,tvOrderTime;
    private RelativeLayout llAllPayFinish;
    /**
     * Starts as the intent extra, or 1 when the extra is absent (as with the one-argument launch),
     * and is overwritten by the server's order number each time the detail loads. It is the id
     * used for paying, cancelling and opening the order detail screen.
     */
    private Long orderNo;
    private Long mDoctorId;
    /**
     * Null until the first detail request succeeds, and replaced by each later successful reload.
     */
    private OrderDetailEntity mOrderDetailEntity;
    /**
     * Set by the expert request; used only to fill the header views and the avatar.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;

    private ImageView ivHead;
    private long mCurrentTime = 0;

    /**
     * Starts the screen without an order extra, so onCreate falls back to order number 1.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,PaymentOrderNoNActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context,Long orderNo){
        Intent intent = new Intent(context,PaymentOrderNoNActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order_non);

        // Registered before any request so that an EventBusFinish posted from this screen or
        // another reaches Event; onDestroy unregisters it before the activity goes away.
        EventBus.getDefault().register(PaymentOrderNoNActivity.this);
        orderNo = getIntent().getLongExtra("orderNo",1);
        mActionBar.hide();

        initView();
        initData();
        // Starts the request chain: the order detail first, then the expert info once the detail
        // supplies the doctor id.
        getPatientAppConsultationOrderDetail(orderNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(PaymentOrderNoNActivity.this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish eventBusFinish){
        finish();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform_data).setOnClickListener(this);
        findViewById(R.id.tv_cancel_order).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);

        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        tvDepartment = findViewById(R.id.tv_department);
        tvHospitalname = findViewById(R.id.tv_hospitalname);

        tvFee = findViewById(R.id.tv_fee);
        tvOrderType = findViewById(R.id.tv_ordertype);
        tvOrderNo = findViewById(R.id.tv_orderno);
        tvOrderFee = findViewById(R.id.tv_orderfee);
        tvOrderTime = findViewById(R.id.tv_ordertime);

        ivHead = findViewById(R.id.iv_head);

        llAllPayFinish = findViewById(R.id.ll_all_pay_finish);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back opens the order list rather than returning to the previous screen. It then
                // broadcasts EventBusFinish, so this screen and every other registered subscriber
                // to that event finish.
                MyOrderListNewActivity.launch(this);
                EventBus.getDefault().post(new EventBusFinish("ok"));
                break;
            case R.id.tv_conform_data:
                // Taps within 3000 ms of the last accepted tap are ignored, so a double tap does
                // not send two pay requests. The first tap after the detail has loaded always
                // passes because mCurrentTime starts at 0.
                if(mOrderDetailEntity!=null && System.currentTimeMillis()-mCurrentTime>3000){
                    mCurrentTime = System.currentTimeMillis();
                    MakeOrderEntity makeOrderEntity=new MakeOrderEntity();
                    // No coupon is applied on this path; the coupon id is always 0.
                    makeOrderEntity.setCouponId(0L);
                    // mOrderDetailEntity stays null until the detail request succeeds; a tap
                    // before then is ignored.
                    makeOrderEntity.setDoctorId(mOrderDetailEntity.getDoctorInfo().getId());
                    makeOrderEntity.setPayPlatform("WECHAT");
                    makeOrderEntity.setPhoneNo(mOrderDetailEntity.getPhoneNo());
                    // Once the detail has loaded this is the server's order number, because the
                    // detail callback replaces orderNo.
                    makeOrderEntity.setOrderId(orderNo);
                    getPatientAppConsultationToPayOrder(makeOrderEntity);
                }

                break;
            case R.id.tv_cancel_order:
                showCancel();
                break;
            case R.id.tv_order:
                // The detail screen treats the value it receives as the order number for its own
                // detail request.
                PlanOrderDetailsActivity.launch(this,orderNo);
                break;
        }
    }

    /**
     * Shows a confirmation popup centred over a dimmed window. The confirm button sends the cancel
     * request and the other button only closes the popup. Whichever way the popup closes, the
     * dismiss listener restores full opacity.
     */
    private void showCancel(){
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.dialog_inform_cancel_nopay, null);

        mView.measure(0,0);
        // -1 is MATCH_PARENT, so the popup spans the window width and wraps its content height.
        final PopupWindow popupWindow = new PopupWindow(mView,-1,ViewGroup.LayoutParams.WRAP_CONTENT);

        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request runs asynchronously, so the popup closes at once without
                // waiting for the result.
                getPatientAppConsultationCancelOrder(orderNo);
                popupWindow.dismiss();
            }
        });
        mView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dims this activity's window to half opacity while the popup is shown; the dismiss
        // listener sets it back to 1.
        setBackgroundAlpha(0.5f);
        // Because it is focusable, the popup takes key events, so Back dismisses the popup and not
        // the activity.
        popupWindow.setFocusable(true);// 使其聚集
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // llAllPayFinish only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centres the popup in that window.
        popupWindow.showAtLocation(llAllPayFinish, Gravity.CENTER,0,0);
    }

    /**
     * Writes the alpha into this activity's window attributes and applies them: 0.5f dims to half,
     * 1f restores full opacity.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        layoutParams.alpha = f;
        this.getWindow().setAttributes(layoutParams);
    }

    private void initData() {
    }

    //查询订单详情
    private void getPatientAppConsultationOrderDetail(Long orderNo){
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(orderNo, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderDetailEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mOrderDetailEntity = response.getData();
                    // orderNo takes the server's value so that later pay, cancel and detail-screen
                    // calls use the same number the screen displays.
                    PaymentOrderNoNActivity.this.orderNo=Long.valueOf(mOrderDetailEntity.getOrderNo());
                    tvFee.setText("￥"+mOrderDetailEntity.getOrderFee());
                    tvOrderNo.setText("编号:"+mOrderDetailEntity.getOrderNo());
                    tvOrderFee.setText("价格:￥"+mOrderDetailEntity.getOrderFee());
                    tvOrderTime.setText("日期:"+mOrderDetailEntity.getOrderTime());

                    // The expert request starts only after a successful detail, because the doctor
                    // id comes from it.
                    getPatientAppExpertsExpertInfo(mOrderDetailEntity.getDoctorInfo().getId());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                removeLoading();
                // A failed detail request closes the screen, because nothing on it can be paid or
                // cancelled without the detail.
                finish();
            }
        });
    }

    //取消订单
    private void getPatientAppConsultationCancelOrder(Long orderId){
        HttpService.getPatientAppConsultationCancelOrder(orderId, new HttpCallback<SimpleJsonEntity<PatientInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PatientInfoEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("取消订单成功");

                    // The cancel screen gets the order id and a false flag, and this screen then
                    // finishes so Back does not return to a cancelled order.
                    CancelOrderActivity.launch(PaymentOrderNoNActivity.this,orderId,false);
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    //专家信息
    private void getPatientAppExpertsExpertInfo(Long userId){
        HttpService.getPatientAppExpertsExpertInfo(userId, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> response) {
                // Each text view is set only when its value is non-null, so a missing field keeps
                // the text the layout provides.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = response.getData();
                    if(mExpertInfoEntity!=null){
                        if(mExpertInfoEntity.getName()!=null){
                            tvName.setText(mExpertInfoEntity.getName());
                        }

                        if(mExpertInfoEntity.getTitle()!=null){
                            tvTitle.setText(mExpertInfoEntity.getTitle());
                        }

                        if(mExpertInfoEntity.getHospDepartmentName()!=null){
                            tvDepartment.setText(mExpertInfoEntity.getHospDepartmentName());
                        }

                        if(mExpertInfoEntity.getHospital()!=null){
                            tvHospitalname.setText(mExpertInfoEntity.getHospital());
                        }

                        if(mExpertInfoEntity.getAvatarUrl()!=null){
                            // The avatar load is skipped once the activity is destroyed, because
                            // the response can arrive after the user has left.
                            if (!DestroyUtil.isDestroy(PaymentOrderNoNActivity.this)) {
                                // The source image is disk-cached, centre-cropped and then rounded
                                // by GlideRoundTransform3 with the argument 35 before it is shown
                                // in ivHead.
                                Glide.with(PaymentOrderNoNActivity.this).load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .transform(new CenterCrop(PaymentOrderNoNActivity.this), new GlideRoundTransform3(PaymentOrderNoNActivity.this,35)).into(ivHead);
                            }

                        }
                    }

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    //提交订单
    private void getPatientAppConsultationToPayOrder(MakeOrderEntity orderEntity){
        HttpService.getPatientAppConsultationToPayOrder(orderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Order id, doctor id and the patient-info flag go into the ConfigDao
                    // singleton before doPay is called, so they are already set when payment
                    // begins.
                    ConfigDao.getInstance().setOrderId(response.getData().getOrderId());
                    ConfigDao.getInstance().setDoctorId(orderEntity.getDoctorId());
                    ConfigDao.getInstance().setSubmitPatientInfo(response.getData().getSubmitPatientInfo());
                    WeChatService.getInstance().doPay(response.getData());

                    // After handing off to payment, the detail is reloaded with the order id from
                    // the pay response, which also refreshes orderNo and requests the expert
                    // again.
                    getPatientAppConsultationOrderDetail(Long.valueOf(response.getData().getOrderId()));
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }
}
