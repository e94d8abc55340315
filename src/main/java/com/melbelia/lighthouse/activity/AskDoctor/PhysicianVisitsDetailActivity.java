/*
 * Shows one consultation order to the patient and handles the follow-up actions on it. Each
 * onResume, and each EventBus2 event, requests the order detail through HttpService. The success
 * callback stores the result in mOrderDetailEntity, fills the patient, question and material
 * views, and then shows or hides sections by picTextInfoStatus and, within status 2, by
 * pendingStatus. Clicks start further requests (rating the doctor, asking a follow-up question,
 * ending the order, continuing without extra files), and their callbacks either change views
 * directly or reload the detail. Each popup lowers the window alpha through setBackgroundAlpha and
 * sets it back to 1 in its dismiss listener.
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
import android.widget.EditText;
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
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.entity.AppendQuestionEntity;
import com.melbelia.lighthouse.entity.DoctorAdviseBean;
import com.melbelia.lighthouse.entity.FunctionEvaluateWenEntity;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBus2;
import com.melbelia.lighthouse.event.EventBusFinish;
import com.melbelia.lighthouse.receiver.RefreshBroadcastReceiver;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the view references found once in initView, plus the state that network callbacks and
 * click handlers share. mOrderDetailEntity is written by the detail request and read by the
 * rl_send and tv_next clicks, so those clicks act on whatever detail was loaded last.
 */
public class PhysicianVisitsDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String content;
    /**
     * The last detail returned with a success code, replaced on every successful reload. The
     * rl_send click reads its score and the tv_next click reads its doctor id.
     */
    private OrderDetailEntity mOrderDetailEntity;
    /**
     * The order id from the launch intent, used by every request. The EventBus2 reload does not
     * change it, so each onResume fetches this id again.
     */
    private Long mOrderId;
    private RelativeLayout rlSend;
    private TextView tvSexYear;
    private TextView tvAllergy;
    private TextView tvMedicalHistory;
    private TextView tvSpecial;
    private TextView tvQa;
    private TextView tvQa02;
    private TextView tvQa03;
    private RelativeLayout rlQa02;
    private RelativeLayout rlQa03;
    private TextView tvDescription;
    private TextView tvDoctor;
    private RelativeLayout rlAsk;
    private RelativeLayout rlAsk02;
    private RelativeLayout rlAsk03;
    private LinearLayout llDoctoradvise;
    private ImageView ivDoctorImg;
    private TextView tvDoctorName;
    private ImageView ivImage;
    private ImageView ivHead;
    private TextView tvName;
    private LinearLayout llZhui;
    private LinearLayout llZhuiName;
    private LinearLayout llNeed;
    private TextView tvZhui;
    private ImageView ivHeadZhui;
    private TextView tvNameZhui;
    private TextView tvTimeZhui;
    private TextView tvContentZhui;
    private ImageView ivDoctorZhui;
    private TextView tvDoctorZhui;
    private TextView tvAdviseZhui;
    private LinearLayout llDoctorQaZhui;
    private LinearLayout llComment;
    private RelativeLayout rlZhui;
    private TextView tvNext;
    private LinearLayout llTimeOut;
    private LinearLayout llNeedQa;
    private EditText edComment;
    private LinearLayout llNoBotton;
    private TextView tvText;
    private TextView tvTextText;
    private LinearLayout llPhoto;
    private LinearLayout llAsk;
    private TextView tvNone;
    private RelativeLayout rlAsk01;
    private TextView tvCancel;
    private ImageView ivEnd;
    private WordWrapLayout wwlDetail;
    private TextView tvPhotoNum;
    private TextView tvNameNew;
    private TextView tvNone02;
    private TextView tvWaiting;

    /**
     * Five-star bar whose clickability and shown score are switched by the detail callback once
     * the order already carries a score.
     */
    private RatingBarView mRatingBarView;
    /**
     * The star count chosen on the rating bar. Its listener writes it and the rl_send click sends
     * it as the score. It stays 0 until a star is tapped.
     */
    private int mRatingScore;
    /**
     * Becomes true only after the evaluation request succeeds. The server score in
     * mOrderDetailEntity stays 0 until the next reload, so in the meantime this flag is what stops
     * a second submission.
     */
    private Boolean isSend = false;
    private TextView tvCancer;
    private TextView tvTime;
    private LinearLayout llAll;
    /**
     * The image view inside the latest full-size photo popup. Every call to show reassigns it.
     */
    private SwZoomDragImageView ivImageZoom;
    /**
     * Read in onCreate, defaulting to false when the extra is missing. When true, back and rl_back
     * only finish this screen instead of opening the order list.
     */
    private Boolean isMessiage;

    private RefreshBroadcastReceiver mRefreshReceiver;

    /**
     * isMessiage records whether the screen was opened from a message. It decides whether back
     * simply finishes, or also returns to the order list.
     */
    public static void launch(Context context, Long orderId, Boolean isMessiage) {
        Intent intent = new Intent(context, PhysicianVisitsDetailActivity.class);
        // These keys must match the ones read in onCreate. If they don't, the screen falls back to
        // order id 1 and isMessiage false.
        intent.putExtra("orderId", orderId);
        intent.putExtra("isMessiage", isMessiage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physician_visits_detail);
        // Registered here and unregistered in onDestroy, so both Event handlers receive posts for
        // the whole life of the activity, including while it sits behind another screen.
        EventBus.getDefault().register(this);
        // getLongExtra returns 1 when no orderId extra is present.
        mOrderId = getIntent().getLongExtra("orderId", 1);
        isMessiage = getIntent().getBooleanExtra("isMessiage", false);
        mActionBar.hide();
        // initView must run after setContentView, because every findViewById in it looks up the
        // layout inflated just above.
        initView();
        initData();
    }

    /**
     * Finishes on any EventBusFinish post, including the one this activity posts from its own back
     * handling. Every registered screen that subscribes the same way closes together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusFinish busFinish) {
        finish();
    }

    /**
     * Reloads the detail for the order id carried as text in the event message. Long.valueOf
     * throws NumberFormatException if the message is not a number. mOrderId is left unchanged, so
     * the next onResume loads the launch order again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus2 busFinish) {
        getPatientAppConsultationOrderDetail(Long.valueOf(busFinish.getMessage()));

    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, not only on first start, so
        // the sections filled by the detail callback follow the latest server state of the order.
        getPatientAppConsultationOrderDetail(mOrderId);

    }

    private void initView() {
        // Views needed only for clicks are wired straight by id. rl_send and tv_next are also kept
        // in fields because the detail callback hides or shows them.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_additional).setOnClickListener(this);
        findViewById(R.id.rl_history).setOnClickListener(this);
        rlSend = findViewById(R.id.rl_send);
        rlSend.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);
        wwlDetail = (WordWrapLayout) findViewById(R.id.wwl_photo_detail_01);
        llAll = findViewById(R.id.ll_all_physician);
        mRatingBarView = findViewById(R.id.ratingbarview_physician);
        // The bar starts at zero and clickable. For an order that already has a score, the detail
        // callback later turns clicking off and sets the saved score.
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100);
        mRatingBarView.setClickable(true);
        mRatingBarView.setStar(0, false);
        mRatingBarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
            // Only fraction is kept. It becomes the score of the evaluation built in the rl_send
            // click, and score is ignored.
            @Override
            public void onRating(Object score, int fraction) {
                mRatingScore = fraction;
            }
        });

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
        tvDoctor = findViewById(R.id.tv_doctor);
        rlAsk = findViewById(R.id.rl_ask);
        rlAsk.setOnClickListener(this);

        rlAsk01 = findViewById(R.id.rl_ask_01);
        rlAsk02 = findViewById(R.id.rl_ask_02);
        rlAsk03 = findViewById(R.id.rl_ask_03);

        llDoctoradvise = findViewById(R.id.ll_doctoradvise);
        ivDoctorImg = findViewById(R.id.iv_doctor_img);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        ivImage = findViewById(R.id.iv_image);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        llZhui = findViewById(R.id.ll_zhui);
        llZhuiName = findViewById(R.id.ll_zhui_name);
        llNeed = findViewById(R.id.ll_need);
        tvZhui = findViewById(R.id.tv_zhui);
        ivHeadZhui = findViewById(R.id.iv_head_zhui);
        tvNameZhui = findViewById(R.id.tv_name_zhui);
        tvTimeZhui = findViewById(R.id.tv_time_zhui);
        tvContentZhui = findViewById(R.id.tv_content_zhui);
        ivDoctorZhui = findViewById(R.id.iv_doctor_zhui);
        tvDoctorZhui = findViewById(R.id.tv_doctor_zhui);
        tvAdviseZhui = findViewById(R.id.tv_advise_zhui);
        llDoctorQaZhui = findViewById(R.id.ll_doctor_qa_zhui);
        llComment = findViewById(R.id.ll_comment);
        rlZhui = findViewById(R.id.rl_zhui);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        llTimeOut = findViewById(R.id.ll_time_out);
        llNeedQa = findViewById(R.id.ll_need_qa);
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        tvWaiting = findViewById(R.id.tv_waiting);
        edComment = findViewById(R.id.ed_comment);
        llNoBotton = findViewById(R.id.ll_no_botton);
        tvText = findViewById(R.id.tv_text);
        tvTextText = findViewById(R.id.tv_text_text);

        ivEnd = findViewById(R.id.iv_end);
        llPhoto = findViewById(R.id.ll_photo);
        llAsk = findViewById(R.id.ll_ask);
        tvNone = findViewById(R.id.tv_none);
        tvNone02 = findViewById(R.id.tv_none_02);
        tvTime = findViewById(R.id.tv_time);
    }

    /**
     * Fills layout with one tappable thumbnail per material path. Each path goes through
     * RemoteInterfaces.getImgUrl and is shown centre-cropped with a rounded transform, and tapping
     * a tile opens it full size through show.
     */
    private void addContent(ViewGroup layout, final List<String> icounterpartuniinfos) {
        // Clearing first stops a reload from appending a second set of tiles after the ones from
        // the previous load.
        layout.removeAllViews();
        for (int i = 0; i < icounterpartuniinfos.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            final ImageView ivImage = view.findViewById(R.id.iv_image);
            // Glide is skipped once DestroyUtil reports the activity as destroyed, because a
            // network callback can still reach this point after the screen has closed.
            if (!DestroyUtil.isDestroy(this)) {
                //加载图片
                Glide.with(this).load(RemoteInterfaces.getImgUrl(icounterpartuniinfos.get(i)))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(this), new GlideRoundTransform2(this, 10))
                        .into(ivImage);

            }
            // Copied into a final local so the click listener can capture the index. With three
            // materials, for example, tapping the second tile calls show(1, list).
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(finalI, icounterpartuniinfos);

                }
            });
            layout.addView(view);
        }

    }

    /**
     * Opens the material at finalI full size in a popup centred over llAll, loading the same URL
     * form as the thumbnail but without a crop or rounding transform.
     */
    private void show(int finalI, final List<String> icounterpartuniinfos) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_photo, null);
        view.measure(0,0);
        ivImageZoom = view.findViewById(R.id.iv_image);

        if (!DestroyUtil.isDestroy(this)) {
            //加载图片
            Glide.with(this).load(RemoteInterfaces.getImgUrl(icounterpartuniinfos.get(finalI)))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImageZoom);

        }

        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping the enlarged image closes the popup. Because the popup is focusable, the back
        // key closes it as well.
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Alpha 0 makes the activity window fully transparent while the popup, a separate window,
        // stays visible. The dismiss listener sets it back to 1 however the popup is closed.
        setBackgroundAlpha(0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        popupWindow.showAtLocation(llAll,
                Gravity.CENTER, 0, 0);

    }

    /**
     * Shows the doctor's advice entries in layout, with the last entry handled differently from
     * the rest.
     */
    private void addllDoctoradvise(ViewGroup layout, final List<DoctorAdviseBean> icounterpartuniinfos) {
        // Cleared first because the detail callback can call this on every reload, and rows from
        // an earlier load would otherwise remain.
        layout.removeAllViews();
        for (int i = 0; i < icounterpartuniinfos.size(); i++) {

            // Every entry except the last becomes an inflated row with key name and content. The
            // last entry's content goes to tvTextText, and its key name is not shown. For example,
            // three entries give two rows plus the third in tvTextText, and one entry gives no
            // rows. The GONE calls on earlier passes are undone by the last pass, so both texts
            // end up visible whenever the list is not empty.
            if (i != icounterpartuniinfos.size()-1) {
                tvText.setVisibility(View.GONE);
                tvTextText.setVisibility(View.GONE);
                View view = LayoutInflater.from(this).inflate(R.layout.layout__doctoradvise, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvContent = view.findViewById(R.id.tv_content);
                tvName.setText(icounterpartuniinfos.get(i).getKeyName());
                tvContent.setText(icounterpartuniinfos.get(i).getContent());

                layout.addView(view);
            } else {
                // the last advice entry is shown in the separate text area
                tvTextText.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);
                tvTextText.setText(icounterpartuniinfos.get(i).getContent());
            }

        }

    }

    /**
     * Lists the doctor's requested items as numbered rows after clearing rows from any earlier
     * load.
     */
    private void addllNeed(ViewGroup layout, final List<String> icounterpartuniinfos) {
        layout.removeAllViews();
        for (int i = 0; i < icounterpartuniinfos.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout__need, null);
            TextView tvName = view.findViewById(R.id.tv_name);

            // Numbering starts at 1, so ["A", "B"] becomes "1、A" and "2、B".
            tvName.setText((i + 1) + "、" + icounterpartuniinfos.get(i));
            layout.addView(view);

        }

    }

    /**
     * Starts a thread whose only work is to post showSystem back to the main thread. The popup is
     * therefore built on the UI thread when the main looper reaches that post, not inside the
     * caller.
     */
    private void method() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSystem();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // The back key behaves the same way as the back button. Opened from a message, it
        // only finishes. Otherwise it opens the order list and posts EventBusFinish, which
        // finishes every registered subscriber, this activity included.
        if (isMessiage) {
            super.onBackPressed();
        } else {
            MyOrderListNewActivity.launch(this);
            EventBus.getDefault().post(new EventBusFinish("ok"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        Log.d("abcde", "onDestroy: PhysicianVisitsDetailActivity");
        // Unregistering stops EventBus from delivering further finish or reload events to this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Follows the same two paths as onBackPressed: finish only when opened from a message,
            // otherwise open the order list and post EventBusFinish.
            case R.id.rl_back:
                if (isMessiage) {
                    finish();
                } else {
                    MyOrderListNewActivity.launch(this);
                    EventBus.getDefault().post(new EventBusFinish("ok"));
                }

                break;
            case R.id.tv_additional:

                AdditionalInformationActivity.launch(this, mOrderId);
                break;
            case R.id.rl_history:
                // Shows a confirmation popup in which the tv_cancel button, not tv_next, ends the
                // order.
                showSystem2();

                break;
            case R.id.rl_send:
                // Submits only when three checks pass: the loaded order has no score yet, no
                // evaluation has succeeded since this instance started (isSend), and the comment
                // box is not empty. The star rating is not checked, so 0 is sent if no star was
                // tapped. Both repeat cases show the same toast.
                if (mOrderDetailEntity.getScore() == 0) {
                    if (isSend == false) {
                        if (!TextUtils.isEmpty(edComment.getText().toString())) {


                            FunctionEvaluateWenEntity functionEvaluateWenEntity = new FunctionEvaluateWenEntity();
                            functionEvaluateWenEntity.setScore(mRatingScore);
                            functionEvaluateWenEntity.setRemark(edComment.getText().toString());
                            functionEvaluateWenEntity.setOrderId(mOrderId);
                            getPatientAppHomeFunctionEvaluateWEN(functionEvaluateWenEntity);
                        } else {
                            showToast("请对医生进行评价");
                        }
                    } else {
                        showToast("请勿重复提交");
                    }
                } else {
                    showToast("请勿重复提交");
                }

                break;
            case R.id.tv_cancel:
                // Tells the server that the requested extra information can't be supplied. The
                // callback swaps the button row for a waiting message.
                getPatientAppConsultationCompleteNoFile(mOrderId);
                break;

            case R.id.tv_next:
                // Opens the profile of the doctor named in the last loaded detail.
                DoctorInformationActivity.launch(this, mOrderDetailEntity.getDoctorInfo().getId());
                break;
            case R.id.rl_ask:
                // Opens the bottom popup in which the patient types a follow-up question.
                showPopComments(0);


                break;


            case R.id.iv_ai:
                // Starts the call screen; nothing from this order is passed to it.
                CallActivity.launch(this);

                break;


        }

    }

    /**
     * Shows a plain information popup from dialog_inform whose tv_next button closes it, with the
     * window dimmed to half alpha while it is open.
     */
    private void showSystem() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_inform, null);
        view.measure(0,0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvKonw = view.findViewById(R.id.tv_next);
        tvKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismissing already runs the listener below, which also restores alpha 1, so the
                // window is restored whether the popup closes by this button or by the back key.
                setBackgroundAlpha(1);

            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });


        popupWindow.showAtLocation(llAll,
                Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0 (fully transparent) to 1 (opaque).
        // Popups are separate windows and keep their own look. Each popup in this screen sets a
        // value when it opens and 1 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Ends the order on the server. This runs only from the confirm button in showSystem2.
     */
    private void getPatientAppConsultationCompleteOrder(Long orderId) {
        HttpService.getPatientAppConsultationCompleteOrder(orderId, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> response) {
                // On success the end icon is hidden at once and the detail is then reloaded, so
                // every section follows the new order status. Any other code shows the server
                // message as a toast.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {

                    ivEnd.setVisibility(View.GONE);
                    showToast("结束订单成功");
                    getPatientAppConsultationOrderDetail(mOrderId);


                } else {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * Confirmation popup for ending the order, dimmed to half alpha and centred over llAll.
     */
    private void showSystem2() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_inform_close, null);
        view.measure(0,0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvKonw = view.findViewById(R.id.tv_next);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the popup closes, and its result arrives later
                // through the callback in getPatientAppConsultationCompleteOrder.
                getPatientAppConsultationCompleteOrder(mOrderId);
                popupWindow.dismiss();
            }
        });
        tvKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });


        popupWindow.showAtLocation(llAll,
                Gravity.CENTER, 0, 0);
    }


    /**
     * 根据订单ID获取订单详情
     *
     * @param mOrderId
     */
    private void getPatientAppConsultationOrderDetail(Long mOrderId) {
        // Fetches the detail and rebuilds the screen from it. The same callback serves the first
        // load, every onResume, EventBus2 events and the reload after ending an order.
        HttpService.getPatientAppConsultationOrderDetail(mOrderId, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<OrderDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Stored before any view is filled, so later clicks read the same detail that
                    // is shown on screen.
                    mOrderDetailEntity = entity.getData();
                    tvDoctor.setText(mOrderDetailEntity.getDoctorInfo().getName());
                    tvNameNew.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());
                    tvSexYear.setText(mOrderDetailEntity.getInquirerInfoDTO().getGender());
                    tvCancer.setText("肿瘤类型:" + mOrderDetailEntity.getInquirerInfoDTO().getTumorType());
                    // Each optional history line gets its label prefix when present and is hidden
                    // when the value is empty or null, since TextUtils.isEmpty treats both alike.
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc())) {
                        tvAllergy.setText("过敏史:" + mOrderDetailEntity.getInquirerInfoDTO().getAllergyHistoryDesc());
                    } else {
                        tvAllergy.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc())) {
                        tvMedicalHistory.setText("过往病史:" + mOrderDetailEntity.getInquirerInfoDTO().getPastMedicalHistoryDesc());
                    } else {

                        tvMedicalHistory.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod())) {
                        tvSpecial.setText("特殊时期:" + mOrderDetailEntity.getInquirerInfoDTO().getSpecialPeriod());
                    } else {
                        tvSpecial.setVisibility(View.GONE);
                    }
                    // The three checks cascade, and each larger size rewrites the earlier rows
                    // too. For example, two questions run the first two blocks, which fill and
                    // show rows 1 and 2, while row 3 keeps the layout's own visibility. A fourth
                    // question or later is not shown.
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
                    // With no questions the empty label tvNone02 is shown. Otherwise the label is
                    // hidden and tvTime gets the refund time from the detail.
                    if (mOrderDetailEntity.getQuestions().size() == 0) {
                        tvNone02.setVisibility(View.VISIBLE);
                    } else {
                        tvNone02.setVisibility(View.GONE);
                        tvTime.setText(mOrderDetailEntity.getRefundTime());
                    }
                    if (!TextUtils.isEmpty(mOrderDetailEntity.getDescription())) {
                        tvDescription.setText(mOrderDetailEntity.getDescription());
                    } else {
                        tvDescription.setText("无");
                    }
                    // Null and empty lists are handled alike. For example, four materials give
                    // four tiles and a heading that counts 4.
                    if (mOrderDetailEntity.getMaterials() != null && mOrderDetailEntity.getMaterials().size() > 0) {
                        addContent(wwlDetail, mOrderDetailEntity.getMaterials());
                        tvPhotoNum.setText("病情资料 (共" + mOrderDetailEntity.getMaterials().size() + "份)");
                        tvNone.setVisibility(View.GONE);
                    } else {
                        tvNone.setVisibility(View.VISIBLE);
                    }


                    // The same avatar URL is loaded into ivImage and ivHead with different
                    // rounding transforms, and tvName is set here too. All three are skipped when
                    // there is no inquirer info or no avatar URL.
                    if (mOrderDetailEntity.getInquirerInfoDTO() != null && mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl() != null) {
                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                            //加载图片
                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl()))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                    .into(ivImage);
                        }

                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                            //加载图片
                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl()))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform3(PhysicianVisitsDetailActivity.this, 35))
                                    .into(ivHead);
                        }
                        tvName.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());


                    }


                    // Sections depend on picTextInfoStatus. Only 0, 2, 4 and 8 have cases, and any
                    // other value leaves these sections as they were.
                    switch (mOrderDetailEntity.getPicTextInfoStatus()) {
                        case 0:

                            // Pending status 0 under status 0 opens the payment-finished screen.
                            // Because onResume reloads every time, this launch repeats whenever
                            // the screen resumes while both statuses are still 0.
                            if (mOrderDetailEntity.getPendingStatus() == 0) {
                                PaymentOrderFinishActivity.launch(PhysicianVisitsDetailActivity.this, mOrderId, mOrderDetailEntity.getDoctorInfo().getId(), false);
                            }


                            break;
                        case 2:
                            // Within status 2, pendingStatus picks the section. 1 shows advice and
                            // the rlZhui area. 3 adds the follow-up question and its reply. 4 and
                            // 5 show the needs list. 6 shows needs, the waiting text and advice
                            // while hiding the buttons. Other values change nothing here.
                            switch (mOrderDetailEntity.getPendingStatus()) {
                                case 1:
                                    // This advice block is repeated in pending 3 and 6 and in
                                    // status 4. It appears only for a non-null, non-empty advice
                                    // list, together with the doctor's avatar and name. Otherwise
                                    // the advice header is hidden.
                                    if (mOrderDetailEntity.getDoctorInfo() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise().size() > 0) {
                                        llZhuiName.setVisibility(View.VISIBLE);
                                        addllDoctoradvise(llDoctoradvise, mOrderDetailEntity.getDoctorInfo().getDoctorAdvise());
                                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                            //加载图片
                                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                    .into(ivDoctorImg);
                                        }
                                        tvDoctorName.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                        tvZhui.setVisibility(View.VISIBLE);

                                    } else {
                                        llZhuiName.setVisibility(View.GONE);
                                    }
                                    rlZhui.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    if (mOrderDetailEntity.getDoctorInfo() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise().size() > 0) {
                                        llZhuiName.setVisibility(View.VISIBLE);
                                        addllDoctoradvise(llDoctoradvise, mOrderDetailEntity.getDoctorInfo().getDoctorAdvise());
                                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                            //加载图片
                                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                    .into(ivDoctorImg);
                                        }
                                        tvDoctorName.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                        tvZhui.setVisibility(View.VISIBLE);


                                    } else {
                                        llZhuiName.setVisibility(View.GONE);
                                    }

                                    // When a follow-up question exists, its block replaces tvZhui.
                                    // The doctor's reply row inside it appears only if advise is
                                    // not empty.
                                    if (!TextUtils.isEmpty(mOrderDetailEntity.getAppendQuestions())) {

                                        llZhui.setVisibility(View.VISIBLE);
                                        tvZhui.setVisibility(View.GONE);

                                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                            //加载图片
                                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl()))
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                    .into(ivHeadZhui);
                                        }
                                        tvNameZhui.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());

                                        tvContentZhui.setText(mOrderDetailEntity.getAppendQuestions());

                                        if (!TextUtils.isEmpty(mOrderDetailEntity.getAdvise())) {
                                            llDoctorQaZhui.setVisibility(View.VISIBLE);
                                            if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                                //加载图片
                                                Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                        .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                        .into(ivDoctorZhui);
                                            }
                                            tvDoctorZhui.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                            tvAdviseZhui.setText(mOrderDetailEntity.getAdvise());

                                        } else {
                                            llDoctorQaZhui.setVisibility(View.GONE);

                                        }
                                    } else {
                                        llZhui.setVisibility(View.GONE);

                                    }

                                    break;
                                case 4:
                                    // The needs list appears only when doctor info and a non-empty
                                    // needs list both exist. rlZhui is hidden in this case either
                                    // way.
                                    if (mOrderDetailEntity.getDoctorInfo() != null) {
                                        if (mOrderDetailEntity.getDoctorInfo().getNeeds() != null && mOrderDetailEntity.getDoctorInfo().getNeeds().size() > 0) {
                                            llNeed.setVisibility(View.VISIBLE);
                                            addllNeed(llNeedQa, mOrderDetailEntity.getDoctorInfo().getNeeds());

                                        }

                                    }
                                    rlZhui.setVisibility(View.GONE);

                                    break;
                                case 5:
                                    if (mOrderDetailEntity.getDoctorInfo() != null) {
                                        if (mOrderDetailEntity.getDoctorInfo().getNeeds() != null && mOrderDetailEntity.getDoctorInfo().getNeeds().size() > 0) {
                                            llNeed.setVisibility(View.VISIBLE);
                                            addllNeed(llNeedQa, mOrderDetailEntity.getDoctorInfo().getNeeds());

                                        }

                                    }
                                    rlZhui.setVisibility(View.GONE);

                                    break;
                                case 6:
                                    if (mOrderDetailEntity.getDoctorInfo() != null) {
                                        if (mOrderDetailEntity.getDoctorInfo().getNeeds() != null && mOrderDetailEntity.getDoctorInfo().getNeeds().size() > 0) {
                                            llNeed.setVisibility(View.VISIBLE);
                                            addllNeed(llNeedQa, mOrderDetailEntity.getDoctorInfo().getNeeds());

                                        }

                                    }
                                    // Shows tvWaiting and hides llNoBotton, the same pair of
                                    // changes that getPatientAppConsultationCompleteNoFile makes
                                    // after success.
                                    tvWaiting.setVisibility(View.VISIBLE);
                                    llNoBotton.setVisibility(View.GONE);
                                    rlZhui.setVisibility(View.GONE);
                                    if (mOrderDetailEntity.getDoctorInfo() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise().size() > 0) {
                                        llZhuiName.setVisibility(View.VISIBLE);
                                        addllDoctoradvise(llDoctoradvise, mOrderDetailEntity.getDoctorInfo().getDoctorAdvise());
                                        if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                            //加载图片
                                            Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                    .into(ivDoctorImg);
                                        }
                                        tvDoctorName.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                        tvZhui.setVisibility(View.GONE);

                                    } else {
                                        llZhuiName.setVisibility(View.GONE);
                                    }

                                    break;
                            }
                            if (mOrderDetailEntity.getPendingStatus() == 4 || mOrderDetailEntity.getPendingStatus() == 1) {

                            } else {

                            }
                            break;

                        case 4:
                            if (mOrderDetailEntity.getDoctorInfo() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise() != null && mOrderDetailEntity.getDoctorInfo().getDoctorAdvise().size() > 0) {
                                llZhuiName.setVisibility(View.VISIBLE);
                                addllDoctoradvise(llDoctoradvise, mOrderDetailEntity.getDoctorInfo().getDoctorAdvise());
                                if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                    //加载图片
                                    Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                            .into(ivDoctorImg);
                                }
                                tvDoctorName.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                tvZhui.setVisibility(View.GONE);


                            } else {
                                llZhuiName.setVisibility(View.GONE);
                            }

                            // Unlike pending 3 under status 2, tvZhui stays visible here alongside
                            // the follow-up block.
                            if (!TextUtils.isEmpty(mOrderDetailEntity.getAppendQuestions())) {

                                tvZhui.setVisibility(View.VISIBLE);
                                llZhui.setVisibility(View.VISIBLE);

                                if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                    //加载图片
                                    Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getInquirerInfoDTO().getAvatarUrl()))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                            .into(ivHeadZhui);
                                }
                                tvNameZhui.setText(mOrderDetailEntity.getInquirerInfoDTO().getName());

                                tvContentZhui.setText(mOrderDetailEntity.getAppendQuestions());

                                if (!TextUtils.isEmpty(mOrderDetailEntity.getAdvise())) {
                                    llDoctorQaZhui.setVisibility(View.VISIBLE);
                                    if (!DestroyUtil.isDestroy(PhysicianVisitsDetailActivity.this)) {
                                        //加载图片
                                        Glide.with(PhysicianVisitsDetailActivity.this).load(RemoteInterfaces.getImgUrl(mOrderDetailEntity.getDoctorInfo().getAvatarUrl()))
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .transform(new CenterCrop(PhysicianVisitsDetailActivity.this), new GlideRoundTransform(PhysicianVisitsDetailActivity.this, 23))
                                                .into(ivDoctorZhui);
                                    }
                                    tvDoctorZhui.setText(mOrderDetailEntity.getDoctorInfo().getName() + "医生回复:");
                                    tvAdviseZhui.setText(mOrderDetailEntity.getAdvise());

                                } else {
                                    llDoctorQaZhui.setVisibility(View.GONE);

                                }
                            } else {
                                llZhui.setVisibility(View.GONE);

                            }


                            // Status 4 shows the rating area and the doctor-profile button, and
                            // hides the ask area, needs list, end icon and waiting text.
                            llComment.setVisibility(View.VISIBLE);
                            rlZhui.setVisibility(View.GONE);
                            tvNext.setVisibility(View.VISIBLE);
                            llNeed.setVisibility(View.GONE);
                            if (mOrderDetailEntity.getScore() > 0) {
                                // already rated: show the saved rating read-only
                                mRatingBarView.setClickable(false);
                                mRatingBarView.setStar(mOrderDetailEntity.getScore(), false);
                                // Hiding rlSend removes the only route to the evaluation click, so
                                // a rated order cannot be rated again from here. A score of 0
                                // leaves the bar clickable and rlSend as the layout defines it.
                                rlSend.setVisibility(View.GONE);
                                // The saved remark is shown only when present. setFocusable(false)
                                // stops the box from being edited.
                                if (!TextUtils.isEmpty(mOrderDetailEntity.getScoreRemark())) {
                                    edComment.setFocusable(false);
                                    edComment.setText(mOrderDetailEntity.getScoreRemark());
                                }


                            }
                            ivEnd.setVisibility(View.GONE);
                            tvWaiting.setVisibility(View.GONE);
                            break;
                        case 8:

                            // Status 8 shows only the time-out block, hiding the rating area, ask
                            // area, profile button and needs list.
                            llTimeOut.setVisibility(View.VISIBLE);
                            llComment.setVisibility(View.GONE);
                            rlZhui.setVisibility(View.GONE);
                            tvNext.setVisibility(View.GONE);
                            llNeed.setVisibility(View.GONE);

                            break;
                    }

                } else {
                    // A non-success code shows the server's message as a toast.
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Builds the follow-up popup shown at the bottom of llAll. rl_dimiss closes it and
     * tv_send_comments sends the typed text. The popup is handed to the request so that it closes
     * only when the server reports success, and stays open with its text otherwise.
     */
    private void showPopComments(int tag) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_comments, null);
        view.measure(0,0);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rlDimiss = view.findViewById(R.id.rl_dimiss);
        final EditText edComments = view.findViewById(R.id.ed_comments);
        TextView ivSend = view.findViewById(R.id.tv_send_comments);
        rlDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交追问
                AppendQuestionEntity appendQuestionEntity = new AppendQuestionEntity();
                // The text is sent exactly as typed; an empty box is not checked here.
                appendQuestionEntity.setAsk(edComments.getText().toString());
                appendQuestionEntity.setOrderId(mOrderId);
                getPatientAppConsultationAppendQuestion(appendQuestionEntity, popupWindow);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });

        if (tag == 1) {

            popupWindow.showAtLocation(llAll,
                    Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(llAll,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 追问
     *
     * @param appendQuestionEntity
     */
    private void getPatientAppConsultationAppendQuestion(AppendQuestionEntity appendQuestionEntity, final PopupWindow popupWindow) {
        // Sends the follow-up question for the order given in the entity, and closes the popup
        // passed in only on a success code.
        HttpService.getPatientAppConsultationAppendQuestion(appendQuestionEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                // Success closes the popup and hides the needs block without reloading. A popup
                // closing does not pause the activity, so onResume does not run, and the question
                // appears only after a later reload.
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提交成功");
                    popupWindow.dismiss();
                    llNeed.setVisibility(View.GONE);

                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 提交对医生的评价
     *
     * @param functionEvaluateWenEntity
     */
    private void getPatientAppHomeFunctionEvaluateWEN(FunctionEvaluateWenEntity functionEvaluateWenEntity) {
        // Sends the score, remark and order id built in the rl_send click.
        HttpService.getPatientAppHomeFunctionEvaluateWEN(functionEvaluateWenEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity.getCode() == HttpStatusCode.SUCCESS) {

                    // Setting isSend lets the rl_send guard block a repeat even though
                    // mOrderDetailEntity still holds score 0. rlSend is hidden as well, and the
                    // comment box is made non-focusable.
                    isSend = true;

                    showToast("提交成功");
                    rlSend.setVisibility(View.GONE);
                    edComment.setFocusable(false);


                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }


    /**
     * 无法提供补充资料，继续等待医生回复
     *
     * @param mOrderId
     */
    private void getPatientAppConsultationCompleteNoFile(Long mOrderId) {
        // Reports that the requested extra information can't be provided, so the order keeps
        // waiting for the doctor.
        HttpService.getPatientAppConsultationCompleteNoFile(mOrderId, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<OrderDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Success hides the button row and shows the waiting text in place. The detail
                    // is not reloaded here; the next reload rebuilds these views from the server
                    // statuses.
                    llNoBotton.setVisibility(View.GONE);
                    tvWaiting.setVisibility(View.VISIBLE);
                    tvWaiting.setText("无法提供以上资料或信息，等待医生回复");


                } else {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
