/*
 * Shows a single consultation order that is still waiting to be handled, loading its detail from
 * the server and filling the patient, question, description and photo views. onCreate reads the
 * order id from the launching intent, registers with EventBus and a local refresh receiver, then
 * requests the detail; both registrations are undone in onDestroy. The detail is reloaded when an
 * EventBusQ event arrives or when a refresh broadcast's content mentions 问诊消息. Depending on the
 * order's status code, a load can hand off to another page and close this one. A confirm popup
 * lets the user cancel the order, and back either closes the page or returns to the order list.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SubmitInfoEntity;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.event.EventBusQ;
import com.melbelia.lighthouse.receiver.RefreshBroadcastReceiver;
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
 * 待咨询详情页面
 */
public class WaitingConsultingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private WordWrapLayout wwlPhoto;
    /**
     * Order shown here; set once in onCreate and used by the first load, broadcast refreshes, the
     * edit buttons and cancel. A reload triggered by EventBusQ uses the event's id and does not
     * change this field.
     */
    private Long mOrderId;
    private TextView tvNameNew;
    private TextView tvSexYear;
    private TextView tvDescription;
    private TextView tvCancer;
    private TextView tvMedicalHistory;
    private TextView tvAllergy;
    private TextView tvQa;
    private TextView tvQa02;
    private TextView tvQa03;
    private TextView tvSpecial;

    private LinearLayout llAllWaiting;
    private ImageView ivImage;
    private RelativeLayout rlAsk01;
    private RelativeLayout rlAsk02;
    private RelativeLayout rlAsk03;
    private RelativeLayout rlQa02;
    private RelativeLayout rlQa03;
    /**
     * Detail from the last successful load; each successful response replaces it.
     */
    private OrderDetailEntity mOrderDetailEntity;
    private TextView tvPhotoNum;
    private LinearLayout llPhone;
    /**
     * Zoom view of the photo popup; each call to show replaces it with the newly inflated one.
     */
    private SwZoomDragImageView ivImageZoom;
    private TextView tvDes;


    /**
     * The id is boxed, and launch with a null id would fail when the extra is read back with
     * getLongExtra. isMessiage selects how back behaves: true only closes this page,
     * false returns to the order list.
     */
    public static void launch(Context context, Long id,Boolean isMessiage) {
        Intent intent = new Intent(context, WaitingConsultingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isMessiage", isMessiage);
        context.startActivity(intent);
    }

    /**
     * One instance is reused across reloads, so a value set by an earlier load stays when a later
     * load skips it, such as the description when the new one is empty.
     */
    private SubmitInfoEntity mSubmitInfoEntity = new SubmitInfoEntity();
    private RefreshBroadcastReceiver mRefreshReceiver;
    /**
     * Last content extra received by the refresh receiver.
     */
    private String content;
    /**
     * Read once in onCreate with default false, so a launch without the extra uses the order-list
     * back path.
     */
    private Boolean isMessiage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_consulting);
        EventBus.getDefault().register(this);
        // A missing extra yields the default 0, which triggers the fallback to the order id kept
        // in ConfigDao.
        mOrderId = getIntent().getLongExtra("id", 0);
        if (mOrderId.intValue()==0){
           mOrderId = Long.valueOf(ConfigDao.getInstance().getOrderId());
        }
        isMessiage = getIntent().getBooleanExtra("isMessiage", false);
        mActionBar.hide();
        initView();
        initData();
        // The receiver is registered before the first request, so a refresh broadcast arriving
        // while that request is in flight also reloads.
        registerRefreshBroadcastAll();
        getPatientAppConsultationOrderDetail(mOrderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes this page for any posted EventBusFinish, including the one this activity posts itself
     * when returning to the order list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish eventBusFinish) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusQ eventBusQ) {
        // Reloads with the id carried by the event; the views, mOrderDetailEntity and the cached
        // submit info are all overwritten by the result.
        getPatientAppConsultationOrderDetail(eventBusQ.getMessage());
    }

    private void registerRefreshBroadcastAll() {
        //更改订单详情
        mRefreshReceiver = new RefreshBroadcastReceiver();
        mRefreshReceiver.setOnRefreshClick(new RefreshBroadcastReceiver.OnRefreshClick() {
            @Override
            public void onClick(Context context, Intent intent) {
                content = intent.getStringExtra("content");
                Log.d("abcd", "chat: "+content);
                // A refresh broadcast without a "content" extra makes content null and this call
                // throws.
                if (content.contains("问诊消息")) {
                    // Only broadcasts whose content includes 问诊消息 reload; other content is
                    // ignored.
                    getPatientAppConsultationOrderDetail(mOrderId);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, intentFilter);
    }


    private void initView() {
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
        llAllWaiting = findViewById(R.id.ll_all_waiting);
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        rlAsk01 = findViewById(R.id.rl_ask_01);
        rlAsk02 = findViewById(R.id.rl_ask_02);
        rlAsk03 = findViewById(R.id.rl_ask_03);
        llPhone = findViewById(R.id.ll_phone);
        tvDes = findViewById(R.id.tv_des);
    }

    private void addContent(ViewGroup layout, List<String> photos) {
        // Clearing first keeps a reload from appending a second set of tiles to the ones already
        // shown.
        layout.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            ImageView ivImage = v.findViewById(R.id.iv_image);
            // Glide loading is skipped when DestroyUtil reports the activity as destroyed; the
            // tile is still added without an image.
            if (!DestroyUtil.isDestroy(this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(photos.get(i))).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform2(this, 10)).into(ivImage);
            }
            // Each listener captures its own index, so tapping the third tile opens the popup at
            // position 2 of the same list.
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(finalI, photos);
                }
            });
            layout.addView(v);

        }
    }


    private void show(int i, List<String> photos) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_photo, null);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ivImageZoom = layout.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this).load(RemoteInterfaces.getImgUrl(photos.get(i))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        // Full width and content height, shown centred over llAllWaiting below.
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Sets this activity's window alpha to 0 while the photo is shown; the dismiss listener
        // puts it back to 1.
        setBackgroundAlpha(0.00f);

        // A focusable popup takes touches and the back key, and with outside touches disabled it
        // is closed by tapping the image or pressing back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllWaiting, Gravity.CENTER, 0, 0);
    }

    private void initData() {
    }

    @Override
    public void onBackPressed() {
        // True simply pops this page; false opens the order list and posts EventBusFinish, which
        // this activity also receives and so finishes.
        if (isMessiage) {
            super.onBackPressed();
        } else {
            Log.d("abcde", "onBackPressed: WaitingConsultingActivity");
            MyOrderListNewActivity.launch(this);
            EventBus.getDefault().post(new EventBusFinish("ok"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        // Unregistering must still run so the destroyed activity is not kept by the bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // rl_back repeats the onBackPressed choice so the on-screen back and the system back act
        // the same.
        switch (v.getId()) {
            case R.id.rl_back:
                if (isMessiage) {
                    finish();
                } else {
                    MyOrderListNewActivity.launch(this);
                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }
                break;
            case R.id.tv_cancel:
                showCancel();
                break;
            case R.id.tv_ed:
                // Both edit pages get the current mOrderId, so after an EventBusQ reload of
                // another id they still open the id passed at launch.
                ConfirmPatientInformationActivity.launch(WaitingConsultingActivity.this, mOrderId, true);
                break;
            case R.id.tv_ed_02:
                MedicalInformationQuestionsActivity.launch(WaitingConsultingActivity.this, mOrderId, true);
                break;
            case R.id.tv_un_conform:
                finish();
                break;

        }
    }

    private void showCancel() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_inform_cancel, null);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is asynchronous; the popup closes at once and the result
                // arrives later in the HTTP callback.
                getPatientAppConsultationCancelOrder(mOrderId);
                popupWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims this activity's window to half opacity while the confirm popup is open; dismissing
        // restores full opacity.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllWaiting, Gravity.CENTER, 0, 0);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window, not only a background view; 1f is the
        // normal fully opaque value.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 取消订单
    private void getPatientAppConsultationCancelOrder(Long id) {
        HttpService.getPatientAppConsultationCancelOrder(id, new HttpCallback<SimpleJsonEntity<PatientInfoEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<PatientInfoEntity> entity) {
                // Only a SUCCESS code moves to the cancelled-order page and closes this one; any
                // other code shows the server message and keeps the page open.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("取消订单成功");
                    CancelOrderActivity.launch(WaitingConsultingActivity.this, id, false);
                    finish();
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            // A transport failure during cancel leaves the page unchanged and shows nothing.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    private void getPatientAppConsultationOrderDetail(Long id) {
        // The loading indicator is removed in both callbacks, after a server error code as well as
        // after a transport failure.
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(id, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<OrderDetailEntity> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Every view below is filled from this object's inquirer info, questions,
                    // description and materials.
                    mOrderDetailEntity = entity.getData();
                    tvNameNew.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());
                    tvSexYear.setText(mOrderDetailEntity.getInquirerInfoDTO().getGender());
                    tvCancer.setText("肿瘤类型:"+mOrderDetailEntity.getInquirerInfoDTO().getTumorType());
                    // Empty optional fields hide their row; this method never makes these rows
                    // visible again, so a later reload with text sets it on a hidden view.
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc())) {
                        tvAllergy.setText("过敏史:"+ mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc());
                    } else {
                        tvAllergy.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc())) {
                        tvMedicalHistory.setText("过往病史:"+ mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc());
                    } else {
                        tvMedicalHistory.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod())) {
                        tvSpecial.setText("特殊时期:"+ mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod());
                    } else {
                        tvSpecial.setVisibility(View.GONE);
                    }
                    // The three checks run one after another: with two questions the first two
                    // blocks run, showing rows 1 and 2, and row 3 keeps whatever visibility the
                    // layout gave it.
                    if (mOrderDetailEntity.getQuestions().size() > 0) {
                        tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                        rlAsk01.setVisibility(View.VISIBLE);
                    }
                    if (mOrderDetailEntity.getQuestions().size() > 1) {
                        tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                        tvQa02.setText(mOrderDetailEntity.getQuestions().get(1));
                        rlAsk01.setVisibility(View.VISIBLE);
                        rlAsk02.setVisibility(View.VISIBLE);
                    }
                    if (mOrderDetailEntity.getQuestions().size() > 2) {
                        tvQa.setText(mOrderDetailEntity.getQuestions().get(0));
                        tvQa02.setText(mOrderDetailEntity.getQuestions().get(1));
                        tvQa03.setText(mOrderDetailEntity.getQuestions().get(2));
                        rlAsk01.setVisibility(View.VISIBLE);
                        rlAsk02.setVisibility(View.VISIBLE);
                        rlAsk03.setVisibility(View.VISIBLE);
                    }
                    // The order number stored here is mOrderId, even when this response was loaded
                    // for a different id from an EventBusQ event.
                    mSubmitInfoEntity.setDiseaseId(mOrderDetailEntity.getDiseaseId());
                    mSubmitInfoEntity.setOrderNo(mOrderId);
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getDescription())){
                        tvDes.setVisibility(View.VISIBLE);
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(mOrderDetailEntity.getDescription());
                        mSubmitInfoEntity.setDescription(mOrderDetailEntity.getDescription());
                    }else{
                        tvDes.setVisibility(View.GONE);
                        tvDescription.setVisibility(View.GONE);
                    }

                    mSubmitInfoEntity.setFiles(mOrderDetailEntity.getMaterials());
                    mSubmitInfoEntity.setQuestions(mOrderDetailEntity.getQuestions());
                    // The filled submit info is put into the shared LoginInfoCache on every
                    // successful load, before the avatar and photos are handled.
                    LoginInfoCache.getInstance().setSubmitInfoEntity(mSubmitInfoEntity);
                    // The avatar keeps its previous image when the URL is empty or the activity is
                    // already destroyed.
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl())) {
                        if (!DestroyUtil.isDestroy(WaitingConsultingActivity.this)) {
                            Glide.with(WaitingConsultingActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(WaitingConsultingActivity.this), new GlideRoundTransform3(WaitingConsultingActivity.this, 35)).into(ivImage);
                        }
                    }
                    // A null or empty material list hides both the photo grid and its header row
                    // instead of adding tiles.
                    if (mOrderDetailEntity.getMaterials() != null && mOrderDetailEntity.getMaterials().size() > 0) {
                        addContent(wwlPhoto, mOrderDetailEntity.getMaterials());
                        wwlPhoto.setVisibility(View.VISIBLE);
                        llPhone.setVisibility(View.VISIBLE);
                        // For three materials this reads 病情资料 (共3份).
                        tvPhotoNum.setText("病情资料 (共" + mOrderDetailEntity.getMaterials().size() + "份)");
                    } else {
                        wwlPhoto.setVisibility(View.GONE);
                        llPhone.setVisibility(View.GONE);
                    }
                    // Status codes 2, 3 and 4, 5, 6 and 8, and 7 each hand off to another page and
                    // close this one; any other value leaves this page showing the loaded detail.
                    switch (mOrderDetailEntity.getPicTextInfoStatus()) {
                        case 2:
                        case 3:
                        case 4:
                            // The id passed on is the one requested, which for an EventBusQ reload
                            // may differ from mOrderId.
                            PhysicianVisitsDetailActivity.launch(WaitingConsultingActivity.this, id, false);
                            finish();
                            break;
                        case 5:
                        case 6:
                        case 8:
                            WaitingRefundActivity.launch(WaitingConsultingActivity.this, id, false);
                            finish();
                            break;
                        case 7:
                            CancelOrderActivity.launch(WaitingConsultingActivity.this, id, false);
                            finish();
                            break;

                    }
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                // A failed detail request closes the page rather than leaving empty views on
                // screen.
                removeLoading();
                finish();
            }
        });
    }

}
