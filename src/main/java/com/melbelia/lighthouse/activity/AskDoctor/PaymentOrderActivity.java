/*
 * Shows the payment screen for a consultation with an expert. onCreate reads the expert entity and
 * an id from the launch intent, fills the header views, and starts requests for the user's coupon
 * cards, the consultation coupons and the wallet balance; the replies arrive in any order. A
 * coupon is chosen either by that coupon-card reply or by a coupon-list screen reporting back
 * through onActivityResult, and both paths set mCouponId and the amount shown on the pay button.
 * The pay button checks the phone field and the agreement box, then posts an order whose wallet
 * flag follows payType. Wallet orders open the finish screen directly; other orders store the
 * order id in ConfigDao and start a WeChat payment, and onResume later uses that stored id to look
 * up the order status once.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Bank.MkCouponListActivity;
import com.melbelia.lighthouse.activity.Bank.SearchCouponsListActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.CouponsEntity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.MakeOrderEntity;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the single click listener for every view wired in initView, and also handles the results
 * of the coupon pickers.
 */
public class PaymentOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivHead, ivWechat, ivBank, ivAli, ivMoney;
    private TextView tvName, tvTitle, tvDepartment, tvHospitalname, tvPay, tvIntro, tvRead, tvFee, tvMoney, tvMoneyCoup, tvNameCoup, tvCoupon, tvMore;
    private EditText edPhone;
    private RelativeLayout llAllPay, rlWechat, rlAlipay, rlBank, rlYouCoup, rlNoCoup;
    private LinearLayout llAll;
    /**
     * Check-mark views of the coupon rows in the popup last built by showSystem2; the list is
     * cleared on each rebuild, so Check only ever clears rows of the current popup.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private ImageView mIvCheck;
    private ExpertInfoNewEntity mExpertInfoEntity;
    private OrderDetailEntity mOrderDetailEntity;
    /**
     * mCouponId is the coupon sent with the order; it stays null, meaning no coupon, until the
     * coupon-card reply or a picker result sets it.
     */
    private Long mId, mCouponId;
    private List<CouponListBean> mCouponList;
    private CouponListBean mCouponListBean;
    private AddMkCouponCardBean mAddMkCouponCardBean;


    /**
     * Starts the screen without extras, so onCreate gets a null expert entity and an id of 1;
     * initData then fills no views and sends no coupon-card request.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, ExpertInfoNewEntity expertInfoEntity, Long id) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra("expertInfoEntity", expertInfoEntity);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        // Clearing the stored order id means onResume only finds an id after this screen has
        // started a WeChat payment; a leftover id from an earlier order would otherwise trigger a
        // status lookup on the first resume.
        ConfigDao.getInstance().setOrderId("");
        // Pans the window instead of resizing it when the keyboard opens for the phone field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mExpertInfoEntity = (ExpertInfoNewEntity) getIntent().getSerializableExtra("expertInfoEntity");
        // Falls back to 1 when the intent carries no id.
        mId = getIntent().getLongExtra("id", 1L);
        mActionBar.hide();

        // initView must run first, because initData and every reply callback write into the views
        // it looks up.
        initView();
        initData();
        getPatientAppConsultationCoupons();
        getWalletTotalPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the id is still empty; the id is present
        // once the user comes back from the WeChat payment started in
        // getPatientAppConsultationMakeOrder.
        if (!TextUtils.isEmpty(ConfigDao.getInstance().getOrderId())) {
            // isPay stays true for the rest of this activity's life, so only the first resume that
            // finds an order id sends the status lookup.
            if (!isPay) {
                isPay = true;
                getPatientAppConsultationOrderDetail(Long.valueOf(ConfigDao.getInstance().getOrderId()));
            }
        }
    }


    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ll_coupons).setOnClickListener(this);
        edPhone = ((EditText) findViewById(R.id.ed_phone));

        llAllPay = (RelativeLayout) findViewById(R.id.ll_all_pay);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        ivWechat.setOnClickListener(this);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivMoney = (ImageView) findViewById(R.id.iv_money);
        ivMoney.setOnClickListener(this);
        ivAli = (ImageView) findViewById(R.id.iv_ali);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rlAlipay.setOnClickListener(this);
        ivBank = (ImageView) findViewById(R.id.iv_bank);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        rlBank = (RelativeLayout) findViewById(R.id.rl_bank);
        tvCoupon = findViewById(R.id.tv_coupon);
        rlBank.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvHospitalname = (TextView) findViewById(R.id.tv_hospitalname);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        tvRead = findViewById(R.id.tv_read_01);
        tvRead.setOnClickListener(this);
        findViewById(R.id.tv_read_02).setOnClickListener(this);
        // WeChat is the default choice; payType 2 means the order is not paid from the wallet.
        CheckPayType(ivWechat);
        payType = 2;
        tvMore = findViewById(R.id.tv_more);
        tvMoneyCoup = findViewById(R.id.tv_money_coup);
        tvNameCoup = findViewById(R.id.tv_name_coup);
        rlYouCoup = findViewById(R.id.rl_you_coup);
        rlNoCoup = findViewById(R.id.rl_no_coup);

        tvMore.setOnClickListener(this);
        findViewById(R.id.tv_mk).setOnClickListener(this);

    }

    /**
     * Each field is written only when it is non-null, so a missing value keeps the layout's
     * default text; the fee is shown both in the fee label and on the pay button.
     */
    private void initData() {
        if (mExpertInfoEntity != null) {

            if (mExpertInfoEntity.getFee() != null) {
                tvFee.setText("￥" + mExpertInfoEntity.getFee());
                tvPay.setText("立即支付 (￥" + mExpertInfoEntity.getFee() + ")");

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
            if (mExpertInfoEntity.getAvatarUrl() != null) {
                // Glide refuses to start a load for a destroyed activity, so the avatar load is
                // skipped in that case.
                if (!DestroyUtil.isDestroy(this)) {
                    Glide.with(this)
                            .load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源图像
                            .transform(new CenterCrop(this), new GlideRoundTransform3(this, 35))
                            .into(ivHead);
                }
            }
            // The coupon-card request needs the expert id, so it is sent only when an expert
            // entity was passed in.
            getUserCouponCard();
        }
    }

    /**
     * Replaces all children of the given group with five inflated rows numbered 1 to 5.
     */
    private void addContent(ViewGroup view) {
        view.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View v1 = LayoutInflater.from(this).inflate(R.layout.layout_content, null);
            TextView tvNum = v1.findViewById(R.id.tv_num);
            tvNum.setText("" + (i + 1));
            view.addView(v1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker keeps the coupon chosen before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Request code 2 returns a CouponListBean under "POST_KY"; request code 1
                    // returns an AddMkCouponCardBean under "POST_MK".
                    mCouponListBean = (CouponListBean) data.getSerializableExtra("POST_KY");
                    if (mCouponListBean != null) {
                        tvMoneyCoup.setText("-￥" + mCouponListBean.getAmount());
                        mCouponId = mCouponListBean.getId();
                        tvNameCoup.setText(mCouponListBean.getName());
                        // Parses the coupon amount with Double.valueOf and clamps at zero. For
                        // example, a fee of 50.0 with an amount of 20 shows 30.0, and an amount of
                        // 80 gives -30.0, which is shown as 0.0.
                        Double m = mExpertInfoEntity.getFee() - Double.valueOf(mCouponListBean.getAmount());
                        if (m <= 0) {
                            m = 0.00;
                        }
                        tvPay.setText("立即支付 (￥" + m + ")");
                    }
                    break;
                case 1:
                    mAddMkCouponCardBean = (AddMkCouponCardBean) data.getSerializableExtra("POST_MK");
                    if (mAddMkCouponCardBean != null) {
                        tvMoneyCoup.setText("-￥" + mAddMkCouponCardBean.getPromotionPrice());
                        mCouponId = mAddMkCouponCardBean.getId();
                        tvNameCoup.setText(mAddMkCouponCardBean.getName());
                        Double m = mExpertInfoEntity.getFee() - mAddMkCouponCardBean.getPromotionPrice();
                        if (m <= 0) {
                            m = 0.00;
                        }
                        tvPay.setText("立即支付 (￥" + m + ")");
                    }
                    break;
            }
        }

    }

    /**
     * Time of the last accepted pay tap; starting at 0 lets the first tap through.
     */
    long mCurrentTime = 0;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;

            // Toggles the agreement box; its selected state is what the pay branch checks.
            case R.id.iv_check:
                if (mIvCheck.isSelected()) {
                    mIvCheck.setSelected(false);
                } else {
                    mIvCheck.setSelected(true);
                }
                break;

            case R.id.ll_coupons:
                showSystem2();
                break;
            case R.id.tv_read_01:
                WebViewActivity.launch(this, "https://app.example/agreement/userAgreement.html");
                break;
            case R.id.tv_read_02:
                WebViewActivity.launch(this, "https://app.example/agreement/informedConsent.html");
                break;

            // The wallet can be chosen only when the balance is strictly greater than mOrderMoney.
            // mMoney stays null until getWalletTotalPrice succeeds, and mOrderMoney keeps its
            // initial 0.0 in this class, so a balance of exactly 0.0 shows the top-up toast.
            case R.id.iv_money:
                if (mMoney != null && mMoney > mOrderMoney) {
                    CheckPayType(ivMoney);
                    payType = 1;
                } else {
                    showToast("余额不足，请充值");
                }
                break;
            case R.id.iv_wechat:
                CheckPayType(ivWechat);
                payType = 2;
                break;

            // CheckPay only changes which icon is selected; payType keeps its value.
            case R.id.rl_alipay:
                CheckPay(ivAli);
                break;


            case R.id.rl_bank:
                CheckPay(ivBank);
                break;
            case R.id.tv_more:
                // Type 3 matches the type used by getUserCouponCard for the same expert.
                SearchCouponsListActivity.launch(this, 3, mExpertInfoEntity.getId(), null, true);
                break;
            case R.id.tv_mk:
                MkCouponListActivity.launch(this, true);
                break;
            case R.id.tv_pay:
                // Ignore repeated taps within 3 seconds
                if (System.currentTimeMillis() - mCurrentTime > 3 * 1000) {
                    mCurrentTime = System.currentTimeMillis();

                    // Checks run in order: empty phone, phone format, then agreement. mCurrentTime
                    // is already updated, so a tap within 3 seconds after a failed check is also
                    // ignored.
                    if (edPhone.getText().toString().trim().isEmpty()) {
                        showToast("请输入联系方式");
                        return;
                    }

                    if (!StringUtil.isPhone(edPhone.getText().toString().trim())) {
                        showToast("输入的号码格式有误");
                        return;
                    }

                    if (!mIvCheck.isSelected()) {
                        showToast("请同意协议");
                        return;
                    }


                    // Builds the order: coupon id (or null), doctor id when known, a fixed
                    // "WECHAT" platform, the phone text and a wallet flag that is true only when
                    // payType is 1.
                    MakeOrderEntity makeOrderEntity = new MakeOrderEntity();
                    if (mCouponId != null) {
                        makeOrderEntity.setCouponId(mCouponId);
                    } else {
                        makeOrderEntity.setCouponId(null);
                    }
                    if (mExpertInfoEntity != null) {
                        if (mExpertInfoEntity.getId() != null) {
                            makeOrderEntity.setDoctorId(mExpertInfoEntity.getId());

                        }
                    }
                    makeOrderEntity.setPayPlatform("WECHAT");
                    makeOrderEntity.setPhoneNo(edPhone.getText().toString());
                    if (payType == 1) {
                        makeOrderEntity.setUserWallet(true);
                    } else {
                        makeOrderEntity.setUserWallet(false);
                    }
                    getPatientAppConsultationMakeOrder(makeOrderEntity);

                }
                break;
        }
    }

    /**
     * Keeps the wallet and WeChat icons mutually exclusive.
     */
    private void CheckPayType(ImageView view) {
        ivMoney.setSelected(false);
        ivWechat.setSelected(false);

        view.setSelected(true);
    }

    /**
     * Keeps the WeChat, Alipay and bank icons mutually exclusive; the wallet icon is left
     * unchanged.
     */
    private void CheckPay(ImageView view) {
        ivWechat.setSelected(false);
        ivAli.setSelected(false);
        ivBank.setSelected(false);

        view.setSelected(true);
    }

    /**
     * 0 before initView runs, 2 after it, 1 once the wallet is chosen; only the value 1 is
     * checked.
     */
    private int payType = 0;

    /**
     * Sends the order and branches on the wallet flag of the same entity it sent, so the reply is
     * read the way the request was built.
     */
    private void getPatientAppConsultationMakeOrder(final MakeOrderEntity makeOrderEntity) {
        HttpService.getPatientAppConsultationMakeOrder(makeOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A wallet order needs no outside payment, so the finish screen opens directly
                    // with the returned order id parsed to a Long.
                    if (makeOrderEntity.getUserWallet()) {
                        PaymentOrderFinishActivity.launch(PaymentOrderActivity.this, Long.valueOf(response.getData().getOrderId()), makeOrderEntity.getDoctorId(), false);
                    } else {
                        // Storing the id before doPay lets onResume find it when the user returns
                        // from WeChat.
                        ConfigDao.getInstance().setOrderId(response.getData().getOrderId());
                        // A missing submit-patient-info flag is stored as false.
                        if (response.getData().getSubmitPatientInfo() == null) {
                            ConfigDao.getInstance().setSubmitPatientInfo(false);
                        } else {
                            ConfigDao.getInstance().setSubmitPatientInfo(response.getData().getSubmitPatientInfo());
                        }
                        WeChatService.getInstance().doPay(response.getData());
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String s) {

            }
        });
    }

    private List<CouponsEntity> mCouponsEntityList;
    private Double mMoney;

    /**
     * Fills the list shown by the coupon popup; until this reply succeeds the popup opens with no
     * rows.
     */
    private void getPatientAppConsultationCoupons() {
        HttpService.getPatientAppConsultationCoupons(new HttpCallback<SimpleJsonEntity<List<CouponsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CouponsEntity>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mCouponsEntityList = response.getData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String s) {

            }
        });
    }

    /**
     * Builds a new popup on every call, with one row per coupon, anchored at the bottom of the
     * screen and dimming the window while it is open.
     */
    private void showSystem2() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = inflater.inflate(R.layout.dialog_coupons, null);
        // A measure spec of 0 is UNSPECIFIED, so the view is measured at its natural size.
        v1.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(v1,//view
                ViewGroup.LayoutParams.MATCH_PARENT,//宽
                ViewGroup.LayoutParams.WRAP_CONTENT);//高

        LinearLayout ll_list = (LinearLayout) v1.findViewById(R.id.ll_list);

        ll_list.removeAllViews();
        mImageViewList.clear();

        for (int i = 0; mCouponsEntityList != null && i < mCouponsEntityList.size(); i++) {
            View v2 = LayoutInflater.from(this).inflate(R.layout.item_coupons, null);
            TextView tv_name = (TextView) v2.findViewById(R.id.tv_name);
            final ImageView ivCheck = (ImageView) v2.findViewById(R.id.iv_check);
            mImageViewList.add(ivCheck);
            tv_name.setText(mCouponsEntityList.get(i).getName());
            // Row state comes from the entity's isSelect; tapping a row does not update the
            // entity, so the next popup opens with the same states.
            if (mCouponsEntityList.get(i).isSelect()) {
                ivCheck.setSelected(true);
            } else {
                ivCheck.setSelected(false);
            }
            // The anonymous listener needs a final copy of the loop index.
            final int finalI = i;
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Check(ivCheck);
                    // Shows the chosen amount and closes the popup; mCouponId is not changed here.
                    tvCoupon.setText("￥" + mCouponsEntityList.get(finalI).getAmount());
                    popupWindow.dismiss();
                }
            });
            ll_list.addView(v2);
        }
        // Dims the activity to half opacity; the dismiss listener restores full opacity however
        // the popup closes.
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

        popupWindow.showAtLocation(llAllPay, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗口透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Clears every row's check mark in mImageViewList, then selects the tapped one.
     */
    private void Check(ImageView view) {
        for (int i = 0; i < mImageViewList.size(); i++) {
            mImageViewList.get(i).setSelected(false);
        }
        view.setSelected(true);
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there, even when a message is posted from the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                }
                default:
                    break;
            }
        }
    };
    /**
     * Threshold that the wallet balance must exceed before the wallet can be chosen.
     */
    private Double mOrderMoney = 0.0;

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
     * result map to mHandler with SDK_PAY_FLAG.
     */
    private void ALiPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentOrderActivity.this);
                Map<String, String> result = alipay.payV2("info", true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

// 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Boolean isPay = false;

    /**
     * Any status other than "NOT_PAY" opens the finish screen with the doctor id stored in
     * ConfigDao; "NOT_PAY" opens the not-paid screen for the same order number.
     */
    private void getPatientAppConsultationOrderDetail(final Long orderNo) {
        HttpService.getPatientAppConsultationOrderDetail(orderNo, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {

                    mOrderDetailEntity = response.getData();
                    if (!mOrderDetailEntity.getOrderStatus().equals("NOT_PAY")) {
                        PaymentOrderFinishActivity.launch(PaymentOrderActivity.this, orderNo, ConfigDao.getInstance().getDoctorId(),false);
                        return;
                    }
                    PaymentOrderNoNActivity.launch(PaymentOrderActivity.this, orderNo);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String s) {

            }
        });
    }

    /**
     * Stores the balance in mMoney, which the wallet option checks, and shows it next to that
     * option.
     */
    private void getWalletTotalPrice() {
        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mMoney = response.getData();

                    tvMoney.setText("（余额：" + response.getData() + "元）");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String s) {

            }
        });
    }

    /**
     * Uses type 3 and the expert id. The "more" link shows only when there are at least two cards.
     * With no cards, the empty row is shown; otherwise the first card is shown and its id becomes
     * mCouponId. For example, a single card shows that card and hides "more".
     */
    private void getUserCouponCard() {
        HttpService.getUserCouponCard(3, mExpertInfoEntity.getId(), null, new HttpCallback<SimpleJsonEntity<List<CouponListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CouponListBean>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mCouponList = response.getData();
                    if (mCouponList != null && mCouponList.size() > 1) {
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                    if (mCouponList == null || mCouponList.size() == 0) {
                        rlNoCoup.setVisibility(View.VISIBLE);
                        rlYouCoup.setVisibility(View.GONE);
                    } else {
                        rlNoCoup.setVisibility(View.GONE);
                        rlYouCoup.setVisibility(View.VISIBLE);
                        tvMoneyCoup.setText("-￥" + mCouponList.get(0).getAmount());
                        mCouponId = mCouponList.get(0).getId();
                        tvNameCoup.setText(mCouponList.get(0).getName());

                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String s) {

            }
        });
    }
}
