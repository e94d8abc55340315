/*
 * Shows one consultation order's fee, number and date, plus the assigned doctor's name, title,
 * department, hospital and avatar. The order id comes from the launching intent or, if that is
 * zero, from ConfigDao. Each onResume runs two chained requests: the order detail first, then the
 * doctor info for the doctor id found in that detail. Leaving the screen depends on isMessiage: it
 * either just closes, or opens the order list again and posts EventBusFinish. Helpers also build a
 * row of tappable photo tiles and show a tapped photo enlarged in a popup over a transparent
 * window.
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
import android.widget.LinearLayout;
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
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SubmitInfoEntity;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from onCreate until onDestroy, so an EventBusFinish posted by any
 * screen, including this one, closes it.
 */
public class CancelOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvFee,tvOrderType,tvOrderNo,tvOrderFee,tvOrderTime;
    private LinearLayout llAllCancel;
    private TextView tvName;//医生名
    private TextView tvTitle;//称号
    private ImageView ivHead;//头像
    private TextView tvDepartment;//科室
    private TextView tvHospitalname;//医院

    private ImageView ivImage;
    private SwZoomDragImageView ivImageZoom;
    private TextView tvNameNew;//真是姓名
    private TextView tvSexYear;//年龄性别
    private TextView tvAllergy;//过敏史

    private TextView tvCancer;//恶性肿瘤史
    private WordWrapLayout wwlPhoto;
    private TextView tvPhotoNum;
    private TextView tvNone;
    private RelativeLayout rlAsk01;
    private LinearLayout llAsk;
    private TextView tvMedicalHistory;
    private TextView tvDescription;
    private TextView tvSpecial;
    private TextView tvNone02;

    private RelativeLayout rlAsk02;
    private TextView tvQa;
    private RelativeLayout rlQa02;
    private TextView tvQa02;

    private RelativeLayout rlQa03;
    private TextView tvQa03;

    /**
     * Set once in onCreate and reused by every detail reload in onResume and by the edit shortcut
     * in onClick.
     */
    private Long mOrderId;
    private OrderDetailEntity mOrderDetailEntity;
    private ExpertInfoNewEntity mExpertInfoEntity;
    private PatientInfoEntity mPatientInfoEntity;
    private SubmitInfoEntity mSubmitInfoEntity;
    private RelativeLayout rlAsk03;
    /**
     * Chooses between plain closing and returning to a fresh order list in both onBackPressed and
     * the rl_back click.
     */
    private Boolean isMessiage;

    /**
     * Both values travel as intent extras named "id" and "isMessiage", which onCreate reads back
     * under the same keys.
     */
    public static void launch(Context context, Long id,Boolean isMessiage) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isMessiage", isMessiage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // Registration comes before any request or navigation so a finish event posted from here
        // is received. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // A missing extra yields 0L, and so does an explicit 0. Either one falls through to the
        // order id kept in ConfigDao.
        mOrderId = getIntent().getLongExtra("id",0L);
        if (mOrderId.intValue() == 0){
            mOrderId=Long.valueOf(ConfigDao.getInstance().getOrderId());
        }

        // With no extra, the default is false, which takes the order list path on back.
        isMessiage=getIntent().getBooleanExtra("isMessiage",false);
        // The layout carries its own back row (rl_back), so the inherited action bar is hidden.
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched here, not in onCreate, so it reloads each time the screen comes
        // back to the front, for example after returning from an edit screen.
        getPatientAppConsultationOrderDetail(mOrderId);

    }
    /**
     * Runs on the main thread, so finish() is called on the UI thread even if the event is posted
     * from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish event) {
        finish();
    }
    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);
        tvName=findViewById(R.id.tv_name);
        tvTitle=findViewById(R.id.tv_title);
        tvDepartment=findViewById(R.id.tv_department);
        tvHospitalname=findViewById(R.id.tv_hospitalname);
        tvFee=findViewById(R.id.tv_fee);

        tvOrderType=findViewById(R.id.tv_ordertype);
        tvOrderNo=findViewById(R.id.tv_orderno);
        tvOrderFee=findViewById(R.id.tv_orderfee);
        tvOrderTime=findViewById(R.id.tv_ordertime);

        ivHead=findViewById(R.id.iv_head);
    }


    private void initData() {

    }
    //动态添加图片
    private void addContent(ViewGroup contentGroup, List<String> contentData) {
        contentGroup.removeAllViews();
        for (int i = 0; i < contentData.size(); i++) {
            View headerView = LayoutInflater.from(CancelOrderActivity.this).inflate(R.layout.layout_information_photo, null);
            ImageView ivImage = (ImageView) headerView.findViewById(R.id.iv_image);
            // Glide.with throws for a destroyed activity, so the tile is still added but left
            // without an image in that case.
            if (!DestroyUtil.isDestroy(this))
                Glide.with(this)
                        .load(RemoteInterfaces.getImgUrl(contentData.get(i)))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(this), new GlideRoundTransform2(this, 10))//对图像进行变换。
                        .into(ivImage);

            // Copies the loop index into a final local so each click listener keeps its own
            // position. For the third tile it holds 2.
            final int finalI = i;
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(finalI,contentData);
                }
            });
            contentGroup.addView(headerView);
        }


    }

    //查看大图
    private void show(int p,List<String> imgContent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo, null);
        //测量View的宽/高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ivImageZoom = (SwZoomDragImageView)contentView.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this))
            Glide.with(this)
                    .load(RemoteInterfaces.getImgUrl(imgContent.get(p)))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImageZoom);

        // The width matches the parent and the height wraps the content, so the measure call above
        // sizes the content before it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });


        setBackgroundAlpha(0f);//添加透明度支持 0.0-1.0  在显示PopupWindow之前调用
        // A focusable popup takes key events, so the back key dismisses it before it reaches
        // onBackPressed.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false); // 设置同意在外点击拦截
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f); //恢复为不透明
            }
        });
        popupWindow.showAtLocation(llAllCancel, Gravity.CENTER, 0, 0);
    }

    /*
    *   设置屏幕的透明度 0.0-1.0
    * */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }



    @Override
    public void onBackPressed() {
        // Going back from this screen triggers navigation. When not opened from a message, the
        // order list is started again and EventBusFinish is posted, so every subscribed screen,
        // this one included, finishes and the list becomes the screen the user returns to.
        if (isMessiage){
            super.onBackPressed();

        }else {
            // Debug log under the tag "abcde" marking the non-message back path.
            Log.d("abcde", "onBackPressed: CancelOrderActivity");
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
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_ed:
                // Opens the patient information confirmation screen for this order with its
                // boolean flag set to true.
                ConfirmPatientInformationActivity.launch(this,mOrderId,true);
                break;

            // Back follows the same rule as the back key: screens opened from a message just close,
            // while others go back to a fresh order list and post EventBusFinish to close the
            // screens subscribed to it.
            case R.id.rl_back:
                if (isMessiage){
                    finish();

                }else {
                    MyOrderListNewActivity.launch(this);

                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }
                break;
            // Closes only this screen, with no order-list launch and no finish event.
            case R.id.tv_un_conform:
                finish();
                break;

            // Opens the medical information questions screen without passing the order id.
            case R.id.tv_ed_02:
                MedicalInformationQuestionsActivity.launch(this);
                break;
        }
    }


    /**
     * The loading indicator is shown here and removed on both success and failure. When the
     * success code is returned, the fee, number and date fields are filled and the doctor info
     * request is chained. Any other code shows the server message.
     */
    private void getPatientAppConsultationOrderDetail(Long id) {
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(id, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderDetailEntity> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mOrderDetailEntity = entity.getData();
                    // The fee appears twice: with the currency sign alone, and again with the
                    // "价格:" label. A fee of 50 shows as "￥50" and "价格:￥50".
                    tvFee.setText("￥"+mOrderDetailEntity.getOrderFee());
                    tvOrderNo.setText("编号:"+mOrderDetailEntity.getOrderNo());
                    tvOrderFee.setText("价格:￥"+mOrderDetailEntity.getOrderFee());
                    tvOrderTime.setText("日期:"+mOrderDetailEntity.getOrderTime());
                    // The expert request needs the doctor id from this response, so it starts only
                    // after a successful detail load.
                    getPatientAppExpertsExpertInfo(mOrderDetailEntity.getDoctorInfo().getId());
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                removeLoading();
                // A transport failure closes the screen, since nothing can be shown without the
                // order detail.
                finish();
            }
        });
    }

    /**
     * No loading indicator is shown for this second request. Each header field is written only
     * when its value is non-null, so a missing value leaves the text from the layout in place.
     */
    private void getPatientAppExpertsExpertInfo(Long expertId) {
        HttpService.getPatientAppExpertsExpertInfo(expertId,new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = entity.getData();
                    if (mExpertInfoEntity != null) {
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
                        if (mExpertInfoEntity.getAvatarUrl() != null) {
                            // The response can arrive after the activity is destroyed, and
                            // Glide.with rejects a destroyed activity, so the avatar load is
                            // skipped then.
                            if (!DestroyUtil.isDestroy(CancelOrderActivity.this))
                                Glide.with(CancelOrderActivity.this)
                                        .load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(CancelOrderActivity.this), new GlideRoundTransform3(CancelOrderActivity.this, 35))//对图像进行变换。
                            .into(ivHead);
                        }
                    }

                } else {
                    showToast(entity.getMsg());
                }
            }

            // A failure here is ignored: the order fields stay filled and the doctor header keeps
            // its layout defaults.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

}
