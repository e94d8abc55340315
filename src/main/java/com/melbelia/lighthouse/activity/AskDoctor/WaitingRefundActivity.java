/*
 * Shows one consultation order's detail for a refund case: the patient profile, up to three
 * questions, the description, attached photos and a refund notice. The order id comes from the
 * launch intent, or from ConfigDao when the intent has none. Each onResume fetches the order
 * detail over HttpService, and the success callback fills every view. Tapping a photo opens a
 * centred popup and blanks the window behind it until the popup is dismissed. Back navigation
 * relies on EventBusFinish: the screen registers on the default bus in onCreate, unregisters in
 * onDestroy, and closes when any such event arrives.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class WaitingRefundActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivImage;
    private TextView tvNameNew, tvSexYear, tvCancer, tvAllergy, tvMedicalHistory,tvSpecial,tvQa, tvQa02, tvQa03, tvDescription, tvPhotoNum,tvNone, tvNone02, tvTis;
    private Long mOrderId;
    private WordWrapLayout wwlPhoto;
    private LinearLayout llAllWaiting,llAsk;

    private PatientInfoEntity mPatientInfoEntity;
    /**
     * Holds the most recent successful detail response; each refresh in onResume replaces it.
     */
    private OrderDetailEntity mOrderDetailEntity;
    private SubmitInfoEntity mSubmitInfoEntity;
    /**
     * Points at the image inside the most recently opened photo popup; each call to show
     * overwrites it.
     */
    private SwZoomDragImageView ivImageZoom;
    /**
     * Set once in onCreate from a primitive extra, so it is non-null by the time the back handlers
     * unbox it.
     */
    private Boolean isMessiage;
    private RelativeLayout rlQa02, rlQa03,rlAsk01, rlAsk02, rlAsk03;

    /**
     * isMessiage decides what back does: true only closes this screen, false also opens the order
     * list and posts EventBusFinish.
     */
    public static void launch(Context context, Long id, Boolean isMessiage) {
        Intent intent = new Intent(context, WaitingRefundActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isMessiage", isMessiage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_refund);

        EventBus.getDefault().register(this);

        // A missing extra yields 0, which is treated as "no id given" on the next line.
        mOrderId = getIntent().getLongExtra("id", 0);
        if (mOrderId.intValue() == 0) {
            // Falls back to the order id kept in ConfigDao, so the screen can still load when
            // launched without an explicit id.
            mOrderId = Long.valueOf(ConfigDao.getInstance().getOrderId());
        }

        // Defaults to false, so a launch without this extra takes the order-list path on back.
        isMessiage = getIntent().getBooleanExtra("isMessiage", false);

        // The base activity's action bar is hidden; the layout provides its own back control,
        // rl_back.
        mActionBar.hide();
        initView();
        // initData does nothing; the actual load happens in onResume, which also runs on the first
        // show.
        initData();
    }

    /**
     * Any EventBusFinish posted on the default bus closes this screen, including the one this
     * activity posts itself from back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish message) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail every time the screen returns to the foreground, for example after
        // coming back from the screens opened by tv_ed or tv_ed_02.
        getPatientAppConsultationOrderDetail(mOrderId);
    }

    private void initView() {

        // All four clickable views share this activity as listener and are dispatched by id in
        // onClick.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_ed_02).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ed).setOnClickListener(this);

        wwlPhoto = findViewById(R.id.wwl_photo_waiting);
        tvNameNew = findViewById(R.id.tv_name_new);
        tvSexYear = findViewById(R.id.tv_sex_year);
        tvCancer = findViewById(R.id.tv_cancer);
        tvAllergy = findViewById(R.id.tv_allergy);
        tvMedicalHistory = findViewById(R.id.tv_medical_history);
        tvSpecial = findViewById(R.id.tv_special);
        tvQa = findViewById(R.id.tv_qa);
        tvQa02 = findViewById(R.id.tv_qa_02);
        tvQa03 = findViewById(R.id.tv_qa_03);
        rlQa02 = findViewById(R.id.rl_qa_02);
        rlQa03 = findViewById(R.id.rl_qa_03);
        tvDescription = findViewById(R.id.tv_description);
        ivImage = findViewById(R.id.iv_image);
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        llAllWaiting = findViewById(R.id.ll_all_waiting);
        llAsk = findViewById(R.id.ll_ask);
        tvNone = findViewById(R.id.tv_none);
        tvNone02 = findViewById(R.id.tv_none_02);
        rlAsk01 = findViewById(R.id.rl_ask_01);
        rlAsk02 = findViewById(R.id.rl_ask_02);
        rlAsk03 = findViewById(R.id.rl_ask_03);
        tvTis = findViewById(R.id.tv_tis);

    }

    /**
     * Rebuilds the thumbnail grid from scratch: the container is cleared, then one inflated item
     * is added per path in list order. Tapping an item opens show with that item's index, so index
     * 2 previews path_list.get(2). An empty list leaves the container empty.
     */
    private void addContent(ViewGroup container, final List<String> path_list) {
        container.removeAllViews();
        for (int i = 0; i < path_list.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            ImageView ImageView = item.findViewById(R.id.iv_image);
            // Glide.with rejects a destroyed activity, and this runs inside a network callback
            // that may arrive after the screen is gone, so the load is skipped in that case.
            if (!DestroyUtil.isDestroy(WaitingRefundActivity.this)){
                //调用Glide显示网络图片
                Glide.with(WaitingRefundActivity.this).load(RemoteInterfaces.getImgUrl(path_list.get(i))).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(WaitingRefundActivity.this), new GlideRoundTransform2(WaitingRefundActivity.this, 10)).into(ImageView);
            }
            // The loop index is copied into a final local so the anonymous listener can capture
            // the value for this item.
            final int x = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show(x, path_list);
                }
            });

            container.addView(item);
        }
    }

    /**
     * Opens a full-width popup that loads one image by position. The window behind is set to alpha
     * 0 while it shows, and alpha goes back to 1 on dismiss, whether the popup closes through a
     * tap on the image or another dismissal.
     */
    private void show(int position, List<String> path_list) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_photo, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ivImageZoom = popView.findViewById(R.id.iv_image);
        //调用Glide显示网络图片
        if (!DestroyUtil.isDestroy(WaitingRefundActivity.this)){
            Glide.with(WaitingRefundActivity.this).load(RemoteInterfaces.getImgUrl(path_list.get(position))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        // WRAP_CONTENT height lets the popup size itself to the loaded image, and Gravity.CENTER
        // below centres it vertically.
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0f);
        // A focusable popup takes key events, so the back key dismisses it before it reaches
        // onBackPressed.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window opacity set to 0 before showing; without this listener
                // the screen would stay invisible after the preview closes.
                setBackgroundAlpha(1f);
            }
        });

        // llAllWaiting only supplies the window token for placement; the offsets are 0 because the
        // popup is centred.
        popupWindow.showAtLocation(llAllWaiting, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        if (isMessiage) {
            super.onBackPressed();
        } else {
            MyOrderListNewActivity.launch(WaitingRefundActivity.this);
            EventBus.getDefault().post(new EventBusFinish("ok"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("abcde", "onDestroy: WaitingRefundActivity");
        // Stops receiving bus events once this screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Matches onBackPressed, but uses finish for the isMessiage case instead of the
            // default back handling.
            case R.id.rl_back:
                if (isMessiage) {
                    finish();
                } else {
                    MyOrderListNewActivity.launch(WaitingRefundActivity.this);
                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }
                break;
            case R.id.tv_cancel:
                // Unlike back, cancel always just closes this screen, whatever isMessiage is.
                finish();
                break;
            case R.id.tv_ed:
                // Passes the current order id and true to the patient-information screen.
                ConfirmPatientInformationActivity.launch(WaitingRefundActivity.this, mOrderId, true);
                break;
            case R.id.tv_ed_02:
                MedicalInformationQuestionsActivity.launch(WaitingRefundActivity.this);
                break;
        }
    }

    private void initData() {


    }

    private void getPatientAppConsultationOrderDetail(Long orderId) {
        // Every path through both callbacks calls removeLoading, so the indicator never stays up.
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(orderId, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<OrderDetailEntity> baseDataEntity) {
                removeLoading();
                // A null body or a non-success code leaves the views as they were. The server
                // message is shown only when a body exists.
                if (baseDataEntity == null || baseDataEntity.getCode() != HttpStatusCode.SUCCESS) {
                    if (baseDataEntity != null) {
                        showToast(baseDataEntity.getMsg());
                    }
                    return;
                }
                mOrderDetailEntity = baseDataEntity.getData();

                tvNameNew.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());
                tvSexYear.setText(mOrderDetailEntity.getInquirerInfoDTO().getGender());
                tvCancer.setText("肿瘤类型:" + mOrderDetailEntity.getInquirerInfoDTO().getTumorType());
                // Each optional profile line is hidden when its text is empty; otherwise the text
                // gets a Chinese label prefix such as "Allergy history:".
                if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc())) {
                    tvAllergy.setText("过敏史:" + mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc());
                } else{
                    tvAllergy.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc())) {
                    tvMedicalHistory.setText("过往病史:" + mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc());
                } else{
                    tvMedicalHistory.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod())) {
                    tvSpecial.setText("特殊时期:" + mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod());
                } else{
                    tvSpecial.setVisibility(View.GONE);
                }
                // These cumulative checks fill and show one row per question, for up to three.
                // With two questions, the first block fills row 1, the second fills rows 1 and 2,
                // and the third is skipped. Questions beyond the third are not displayed.
                if (mOrderDetailEntity.getQuestions().size()>0){
                    tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                    rlAsk01.setVisibility(View.VISIBLE);}
                if (mOrderDetailEntity.getQuestions().size()>1){
                    tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                    tvQa02.setText(mOrderDetailEntity.getQuestions().get(1));
                    rlAsk01.setVisibility(View.VISIBLE);
                    rlAsk02.setVisibility(View.VISIBLE);
                }
                if (mOrderDetailEntity.getQuestions().size()>2){
                    tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                    tvQa02.setText(mOrderDetailEntity.getQuestions().get(1));
                    tvQa03.setText(mOrderDetailEntity.getQuestions().get(2));
                    rlAsk01.setVisibility(View.VISIBLE);
                    rlAsk02.setVisibility(View.VISIBLE);
                    rlAsk03.setVisibility(View.VISIBLE);
                }


                // The "none" placeholder is shown only when the question list is empty and is
                // hidden again otherwise.
                if (mOrderDetailEntity.getQuestions().size()==0){
                    tvNone.setVisibility(View.VISIBLE);
                } else {
                    tvNone.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mOrderDetailEntity.getDescription())) {
                    tvDescription.setText(mOrderDetailEntity.getDescription());
                } else{
                    // An empty description is shown as "无" ("none") rather than left blank.
                    tvDescription.setText("无");
                }
                // With no avatar URL, ivImage keeps whatever image the layout gives it.
                if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl())) {
                    if (!DestroyUtil.isDestroy(WaitingRefundActivity.this)){
                        Glide.with(WaitingRefundActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(WaitingRefundActivity.this), new GlideRoundTransform3(WaitingRefundActivity.this, 35)).into(ivImage);
                    }
                }

                // Null and empty material lists both show the placeholder. Otherwise the grid is
                // rebuilt, and the count reads as "共N份" ("N items in total"), for example "共3份"
                // for three paths.
                if (mOrderDetailEntity.getMaterials() != null && mOrderDetailEntity.getMaterials().size() > 0) {
                    addContent(wwlPhoto, mOrderDetailEntity.getMaterials());
                    tvPhotoNum.setText("共" + mOrderDetailEntity.getMaterials().size() + "份");
                    tvNone02.setVisibility(View.GONE);
                } else {
                    tvNone02.setVisibility(View.VISIBLE);
                }

                // Status 5 takes the fixed notice, whatever the remark is. Otherwise a non-empty
                // refundRemark is inserted as the reason in the "doctor declined" notice. If
                // neither applies, tvTis keeps its current text.
                if (mOrderDetailEntity.getPicTextInfoStatus() == 5) {//超时本订单退款
                    tvTis.setText("很抱歉，医生超过24小时未接诊您的订单，系统将自动为您办理退款，预计3个工作日内问诊费将原路退回，给您造成的不便敬请谅解。");
                } else if (!TextUtils.isEmpty(mOrderDetailEntity.getRefundRemark())) {
                    tvTis.setText("很抱歉，医生拒绝接诊您的订单，原因为：" + mOrderDetailEntity.getRefundRemark() + "，系统将自动为您办理退款，预计3个工作日内问诊费将原路退回，给您造成的不便敬请谅解。");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // A failed request closes the screen instead of leaving it with unfilled views.
                finish();
            }
        });
    }
}
