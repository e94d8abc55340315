/*
 * Loads an expert's profile and the user's wallet balance when the screen opens, lets the user
 * pick a service period (type 1, 2 or 3) and a payment method (wallet or WeChat), shows a coupon,
 * and places the order. The expert request fills the views, sets the starting order price and then
 * fetches coupons; each period tap re-reads that period's price and fetches coupons again. A
 * coupon picked on another screen comes back through onActivityResult and replaces the one shown.
 * The confirm tap builds the order from the shared fields type, payType and mCouponId. Period taps
 * and sharing do nothing until the expert has loaded.
 */
package com.melbelia.lighthouse.activity.Ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Bank.MkCouponListActivity;
import com.melbelia.lighthouse.activity.Bank.SearchCouponsListActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.MakeAskOrderEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import java.util.List;

import org.apache.http.Header;

public class PayAskActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Public static holder of the most recently created instance, assigned in onCreate.
     */
    public static Activity mActivity;
    private RelativeLayout llAll;
    private List<String> textList;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvDepartment;
    private TextView tvHospitalname;
    private TextView tvIntro;
    private TextView tvIntro02;
    private ImageView ivYear;
    private ImageView ivMonth;
    private TextView tvPay;
    private TextView tvPayDay;
    private TextView tvYuanPay;
    private TextView tvYuanPayDay;
    private LinearLayout llYear;
    private TextView tvYear;
    private LinearLayout llDay;
    private ImageView ivDay;
    private TextView tvMoney;
    private ImageView ivMoney;
    private ImageView ivWechat;
    /**
     * Expert id read from the launch intent; it is passed to the expert request.
     */
    private Long mId;
    private LinearLayout llContent;
    private TextView tvMore;
    private RelativeLayout rlYouCoup;
    private RelativeLayout rlNoCoup;
    private TextView tvMoneyCoup;
    private TextView tvNameCoup;
    /**
     * Wallet balance from getWalletTotalPrice; it stays null until that request succeeds, and
     * while it is null the wallet option is refused.
     */
    private Double mMoney;
    /**
     * Null until the expert request succeeds; the period and share taps return early while it is
     * null, and the order gets no doctor id.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;
    private WeChatService mWeChatService;
    /**
     * Time of the last accepted confirm tap, used to ignore repeat taps within 3000 ms.
     */
    private long mCurrentTime = 0;

    /**
     * 优惠券
     */
    private List<CouponListBean> mCouponList;
    /**
     * Coupon returned under request code 2; only its amount, id and name are used.
     */
    private CouponListBean mCouponListBean;
    //医馆卡
    private AddMkCouponCardBean mAddMkCouponCardBean;
    /**
     * Coupon id sent with the order. It is set to the first fetched coupon, overwritten by either
     * onActivityResult branch and cleared when no coupons come back, so whichever of these happens
     * last wins.
     */
    private Long mCouponId;

    //1 月 2 年 3 天
    private int type = 0;
    private int serviceType = 0;
    //1 余额 2 微信
    private int payType = 0;

    /**
     * Starts this screen with the expert id stored under the "id" extra that onCreate reads.
     */
    public static void launch(Context context, Long mId) {
        Intent intent = new Intent(context, PayAskActivity.class);
        intent.putExtra("id", mId);
        context.startActivity(intent);
    }

    /**
     * Price of the selected period, checked against the wallet balance. It stays 0.0 until a price
     * is known, so at first any positive balance passes the wallet check.
     */
    private Double mOrderMoney = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details_xuan);
        mWeChatService = WeChatService.getInstance();
        // Falls back to 1 when the intent has no "id" extra.
        mId = getIntent().getLongExtra("id", 1);
        mActionBar.hide();
        mActivity = this;
        // Views must be bound before the requests below start, because their callbacks write into
        // these views.
        initView();
        initData();
        getPatientAppExpertsExpertInfo(mId);
        getWalletTotalPrice();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform_data).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_mk).setOnClickListener(this);

        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        tvDepartment = findViewById(R.id.tv_department);
        tvHospitalname = findViewById(R.id.tv_hospitalname);
        tvIntro = findViewById(R.id.tv_intro);
        tvIntro02 = findViewById(R.id.tv_intro_02);
        tvIntro.setOnClickListener(this);

        ivHead = findViewById(R.id.iv_head);
        ivYear = findViewById(R.id.iv_year);
        ivYear.setOnClickListener(this);
        ivMonth = findViewById(R.id.iv_month);
        tvPay = findViewById(R.id.tv_pay);
        tvYuanPay = findViewById(R.id.tv_yuan_pay);
        llYear = findViewById(R.id.ll_year);
        tvYear = findViewById(R.id.tv_year);
        llDay = findViewById(R.id.ll_day);
        ivDay = findViewById(R.id.iv_day);
        tvPayDay = findViewById(R.id.tv_pay_day);
        tvYuanPayDay = findViewById(R.id.tv_yuan_pay_day);
        tvMoney = findViewById(R.id.tv_money);
        ivMoney = findViewById(R.id.iv_money);
        ivWechat = findViewById(R.id.iv_wechat);
        tvMore = findViewById(R.id.tv_more);
        tvMoneyCoup = findViewById(R.id.tv_money_coup);
        tvNameCoup = findViewById(R.id.tv_name_coup);
        rlYouCoup = findViewById(R.id.rl_you_coup);
        rlNoCoup = findViewById(R.id.rl_no_coup);
        tvMore.setOnClickListener(this);

        ivMoney.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivMonth.setOnClickListener(this);
        ivDay.setOnClickListener(this);


        // Month and WeChat start out selected; type and payType are set to match, because confirm
        // reads those fields while its guard reads the icons' selected state.
        CheckPay(ivMonth);
        type = 1;
        CheckPayType(ivWechat);
        payType = 2;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled coupon screen leaves the current coupon in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Request code 1 carries an AddMkCouponCardBean under "POST_MK"; the shown
                // discount is its promotion price.
                case 1:
                    mAddMkCouponCardBean = (AddMkCouponCardBean) data.getSerializableExtra("POST_MK");
                    if (mAddMkCouponCardBean != null) {
                        tvMoneyCoup.setText("-￥" + mAddMkCouponCardBean.getPromotionPrice());
                        mCouponId = mAddMkCouponCardBean.getId();
                        tvNameCoup.setText(mAddMkCouponCardBean.getName());
                    }
                    break;

                // Request code 2 carries a CouponListBean under "POST_KY"; the shown discount is
                // its amount.
                case 2:
                    mCouponListBean = (CouponListBean) data.getSerializableExtra("POST_KY");
                    if (mCouponListBean != null) {
                        tvMoneyCoup.setText("-￥" + mCouponListBean.getAmount());
                        mCouponId = mCouponListBean.getId();
                        tvNameCoup.setText(mCouponListBean.getName());
                    }
                    break;
                default:

            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Month uses the reduced price of the type 1 service entry. If several entries match,
            // the last one wins; if none match, mOrderMoney keeps its previous value. Coupons are
            // fetched again for the new type.
            case R.id.iv_month:
                if (mExpertInfoEntity == null) {
                    return;
                }
                CheckPay(ivMonth);
                type = 1;
                for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                    if (mExpertInfoEntity.getServiceList().get(i).getType() == 1) {
                        mOrderMoney = mExpertInfoEntity.getServiceList().get(i).getReducePrice();
                    }
                }
                getUserCouponCard();
                break;
            case R.id.tv_intro:
                tvIntro.setVisibility(View.GONE);
                tvIntro02.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_year:
                if (mExpertInfoEntity == null) {
                    return;
                }
                CheckPay(ivYear);
                type = 2;
                // Year takes the full price, the same value the year row shows.
                for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                    if (mExpertInfoEntity.getServiceList().get(i).getType() == 2) {
                        mOrderMoney = mExpertInfoEntity.getServiceList().get(i).getPrice();

                    }
                }
                getUserCouponCard();
                break;
            case R.id.iv_day:
                if (mExpertInfoEntity == null) {
                    return;
                }
                CheckPay(ivDay);
                type = 3;
                for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                    if (mExpertInfoEntity.getServiceList().get(i).getType() == 3) {
                        mOrderMoney = mExpertInfoEntity.getServiceList().get(i).getReducePrice();
                    }
                }
                getUserCouponCard();
                break;
            case R.id.iv_money:
                // Balance must be strictly greater than the order price. For example, a balance of
                // 50.0 with a price of 50.0 shows the toast and leaves the selection unchanged.
                if (mMoney != null && mMoney > mOrderMoney) {
                    CheckPayType(ivMoney);
                    payType = 1;

                } else {
                    showToast("余额不足，请充值");
                    return;
                }
                break;
            case R.id.iv_wechat:
                CheckPayType(ivWechat);
                payType = 2;
                break;
            case R.id.tv_conform_data:
                // The timestamp is updated before validation, so even a tap rejected for having no
                // period starts a new 3000 ms window.
                if (System.currentTimeMillis() - mCurrentTime > 3000) {
                    mCurrentTime = System.currentTimeMillis();
                    if (!ivMonth.isSelected() && !ivYear.isSelected() && !ivDay.isSelected()) {
                        showToast("请选择服务周期");
                        return;
                    }
                    MakeAskOrderEntity makeAskOrderEntity = new MakeAskOrderEntity();
                    // The doctor id is set only when the expert has loaded with an id.
                    if (mExpertInfoEntity != null && mExpertInfoEntity.getId() != null)
                        makeAskOrderEntity.setDoctorId(mExpertInfoEntity.getId());
                    makeAskOrderEntity.setType(type);
                    // Any payType other than 1 is sent as a non-wallet order.
                    if (payType == 1) {
                        makeAskOrderEntity.setUserWallet(true);
                    } else {
                        makeAskOrderEntity.setUserWallet(false);
                    }
                    if (mCouponId != null) {
                        makeAskOrderEntity.setCouponId(mCouponId);
                    }
                    payDoctorAsk(makeAskOrderEntity);
                }
                break;
            case R.id.iv_share:
                if (mExpertInfoEntity == null) {
                    return;
                }
                // The share link carries the expert id and the logged-in user's id; the text is
                // title, department and hospital.
                mWeChatService.share(this, "https://share.app.example/#/anytime?id=" + mExpertInfoEntity.getId() + "&userId=" + LoginInfoCache.getInstance().getLoginInfo().getId(), mExpertInfoEntity.getName(), mExpertInfoEntity.getTitle() + "  " + mExpertInfoEntity.getHospDepartmentName() + "\n" + mExpertInfoEntity.getHospital(), RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()), 0);
                break;
            case R.id.tv_more:
                // Opens the coupon search with the same 2, expert id and current type that
                // getUserCouponCard sends, so its list matches the selected period.
                SearchCouponsListActivity.launch(PayAskActivity.this, 2, mExpertInfoEntity.getId(), type, true);
                break;
            case R.id.tv_mk:
                MkCouponListActivity.launch(this, true);
                break;
        }
    }

    /**
     * Works like a radio group: it clears all three period icons and then selects one. The confirm
     * guard relies on this selected state.
     */
    private void CheckPay(ImageView iv) {
        ivMonth.setSelected(false);
        ivYear.setSelected(false);
        ivDay.setSelected(false);
        iv.setSelected(true);
    }

    /**
     * Payment-method version of the same radio behaviour, for the wallet and WeChat icons.
     */
    private void CheckPayType(ImageView iv) {
        ivMoney.setSelected(false);
        ivWechat.setSelected(false);
        iv.setSelected(true);
    }

    private void initData() {
    }

    /**
     * 获取专家详情
     */
    private void getPatientAppExpertsExpertInfo(Long id) {
        HttpService.getPatientAppExpertsExpertInfo(id, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = response.getData();
                    if (mExpertInfoEntity == null) {
                        return;
                    }
                    tvName.setText(mExpertInfoEntity.getName());
                    tvTitle.setText(mExpertInfoEntity.getTitle());
                    tvDepartment.setText(mExpertInfoEntity.getHospDepartmentName());
                    tvHospitalname.setText(mExpertInfoEntity.getHospital());
                    tvIntro.setText(mExpertInfoEntity.getDescription());
                    tvIntro02.setText(mExpertInfoEntity.getDescription());
                    // The avatar is loaded only if the activity still exists, because this
                    // callback can arrive after the screen is gone.
                    if (!DestroyUtil.isDestroy(PayAskActivity.this)) {
                        Glide.with(PayAskActivity.this).load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl()))//
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//
                                .transform(new CenterCrop(PayAskActivity.this), new GlideRoundTransform3(PayAskActivity.this, 35))//
                                .into(ivHead);
                    }

                    // Year and day rows are made visible only when a matching service entry
                    // exists. The month entry only fills its texts. An original-price line is
                    // shown only when getPrice is non-null.
                    for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                        if (mExpertInfoEntity.getServiceList().get(i).getType() == 2) {
                            llYear.setVisibility(View.VISIBLE);
                            tvYear.setText("¥" + mExpertInfoEntity.getServiceList().get(i).getPrice());

                        } else if (mExpertInfoEntity.getServiceList().get(i).getType() == 1) {
                            tvPay.setText("¥" + mExpertInfoEntity.getServiceList().get(i).getReducePrice());
                            if (mExpertInfoEntity.getServiceList().get(i).getPrice() != null) {
                                tvYuanPay.setText("（原价：¥" + mExpertInfoEntity.getServiceList().get(i).getPrice() + "）");
                            } else {
                                tvYuanPay.setText("");
                            }

                        } else if (mExpertInfoEntity.getServiceList().get(i).getType() == 3) {
                            llDay.setVisibility(View.VISIBLE);
                            tvPayDay.setText("¥" + mExpertInfoEntity.getServiceList().get(i).getReducePrice());
                            if (mExpertInfoEntity.getServiceList().get(i).getPrice() != null) {
                                tvYuanPayDay.setText("（原价：¥" + mExpertInfoEntity.getServiceList().get(i).getPrice() + "）");
                            } else {
                                tvYuanPayDay.setText("");
                            }

                        }
                    }
                    // Sets the starting order price for the default month selection; the check on
                    // type keeps it from overwriting another period's price.
                    for (int i = 0; i < mExpertInfoEntity.getServiceList().size(); i++) {
                        if (mExpertInfoEntity.getServiceList().get(i).getType() == 1 && type == 1) {
                            mOrderMoney = mExpertInfoEntity.getServiceList().get(i).getReducePrice();
                        }
                    }
                    // The first coupon fetch waits until here because it needs the expert id.
                    getUserCouponCard();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {

            }

        });
    }

    /**
     * 下单
     */

    private void payDoctorAsk(MakeAskOrderEntity makeAskOrderEntity) {
        HttpService.payDoctorAsk(makeAskOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A wallet order is already paid, so the flow moves to the chat screen using
                    // the returned order id and closes this one. Otherwise the pay data is handed
                    // to WeChat and this screen stays open.
                    if (makeAskOrderEntity.getUserWallet()) {
                        ChatAskActivity.launch(PayAskActivity.this, Long.valueOf(response.getData().getOrderId()), mExpertInfoEntity.getUserId(), mExpertInfoEntity.getId());
                        finish();
                    } else {
                        WeChatService.getInstance().doPay(response.getData());
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {

            }

        });
    }

    /**
     * 余额
     */
    private void getWalletTotalPrice() {
        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Stored for the wallet check in onClick and also shown as text.
                    mMoney = response.getData();
                    tvMoney.setText("（余额：" + response.getData() + "元）");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {

            }

        });
    }

    /**
     * 查询优惠卷
     */
    private void getUserCouponCard() {
        // Fetches coupons for the expert and the current period type; each call replaces the
        // coupon shown, including one picked manually.
        HttpService.getUserCouponCard(2, mExpertInfoEntity.getId(), type,new HttpCallback<SimpleJsonEntity<List<CouponListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CouponListBean>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mCouponList = response.getData();
                    // The "more" link appears only when there are at least two coupons, because
                    // the first one is already shown.
                    if (mCouponList != null && mCouponList.size() > 1) {
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                    // A null or empty list shows the no-coupon row and clears mCouponId, so the
                    // order is sent without a coupon. Otherwise the first coupon is pre-selected.
                    if (mCouponList == null || mCouponList.size() == 0) {
                        rlNoCoup.setVisibility(View.VISIBLE);
                        rlYouCoup.setVisibility(View.GONE);
                        mCouponId = null;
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
            public void onFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {

            }

        });
    }
}
