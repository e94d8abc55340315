/*
 * Shows one mall order for confirmation and takes its payment. onCreate reads the order id from
 * the intent, then asks for the order detail and the wallet balance at the same time. The detail
 * callback fills orderShopDrugBean, builds one row per item, shows totals, and sets the delivery
 * address from the order itself, from a flagged saved address, or later from the address picker.
 * Orders totalling under 99 fetch a freight charge for the chosen province, which replaces the
 * shown totals. The pay button sends receiveId and the wallet/WeChat choice held in payType. Most
 * handlers read orderShopDrugBean, so they expect the detail request to have succeeded first.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.ConfirmShopDrugBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SaveReceiptInfoBean;
import com.melbelia.lighthouse.entity.ShopDrugInfoDTOSBean;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TransPriceBean;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform4;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * Screen state is kept in fields filled by asynchronous HttpService callbacks, so the order in
 * which responses arrive decides what is shown at any moment.
 */
public class MallPayActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Request codes checked in onActivityResult to tell an address pick from a prescription edit.
     */
    public static final int CHOOSE_ADDRESS = 1;
    public static final int CHOOSE_PRESCRIPTION = 2;

    private RelativeLayout rlPrescription,rlEdt,rlTransprice,rlAdd,rlNoAdd;
    private LinearLayout llContent,llAddAddress,llAddress,llPrescription;
    private TextView tvCount,tvName,tvPhone,tvAddress,tvPrescription,tvMoney,tvTotalPrice;
    private TextView tvPrescriptionWrite,tvTime,tvNum,tvMoneyBottom,tvOrder,tvNamePrice,tvActivityname;
    private ImageView ivJia,ivJian,ivWechat,ivMonth,ivMoney;
    private TextView tvAllPrice;
    private TextView tvFreightPrice;

    /**
     * receiveId is the delivery address id sent on confirmation; while it is null the pay button
     * only shows a toast.
     */
    private Long orderId,receiveId;
    private int count = 0;
    /**
     * mMoney holds the wallet balance and stays null until getWalletTotalPrice succeeds, which
     * keeps the wallet option unselectable.
     */
    private Double mMoney,transPrice;
    private AddressListBean address;
    private SaveReceiptInfoBean mSaveReceiptInfoBean;
    private List<CarouselEntity> mCarouselDatas;
    private OrderShopDrugBean orderShopDrugBean;
    private List<AddressListBean> mDatas;
    /**
     * Holds 1 for wallet and 2 for WeChat; initView sets 2, and any value other than 1 confirms
     * with userWallet false.
     */
    private int payType = 0;
    /**
     * The boxed Long is stored in the intent and read back in onCreate with getLongExtra.
     */
    public static void launch(Context context,Long orderId) {
        Intent intent = new Intent(context, MallPayActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay);
        // Without the extra the id becomes 0, and that 0 is what orderDrugDetail requests.
        orderId = getIntent().getLongExtra("orderId",0);
        initActionBar();
        initView();
        initData();
        // The two requests are not chained, so the balance may arrive before or after the order
        // detail.
        orderDrugDetail();
        getWalletTotalPrice();
    }
    private void initActionBar() {
        setTitleText("确认订单");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for RESULT_OK the returned intent is expected to be
        // non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS: {
                    // A picked address replaces whatever the order or the address list had shown,
                    // and its id becomes receiveId.
                    address = (AddressListBean) data.getSerializableExtra("POST_ADDRESS");
                    if (address != null) {
                        llAddAddress.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvName.setText(address.getName());
                        tvPhone.setText(address.getPhone());
                        tvAddress.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
                        receiveId = address.getId();
                        // A picked address without an id makes addressList(true) reload the list,
                        // which sets receiveId to the id of its first entry.
                        if (receiveId == null) {
                            addressList(true);
                        }
                        // orders below 99 are charged freight
                        if (orderShopDrugBean.getTotalPrice() < 99) {
                            getTransPrice(address.getProvince());
                        }

                    }
                    break;
                }
                case CHOOSE_PRESCRIPTION: {
                    // Only the labels change here, switching the prompt text from adding to
                    // editing prescription information.
                    mSaveReceiptInfoBean = (SaveReceiptInfoBean) data.getSerializableExtra("POST_PRESCRIPTION");
                    if (mSaveReceiptInfoBean != null) {
                        tvPrescription.setText("去修改处方信息");
                        tvPrescriptionWrite.setText("去修改");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Binds the views and registers this activity as the click listener for the prescription row,
     * both address rows, both payment icons and the pay button.
     */
    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rlPrescription = (RelativeLayout) findViewById(R.id.rl_prescription);
        rlPrescription.setOnClickListener(this);
        tvTotalPrice = (TextView)  findViewById(R.id.tv_totalPrice);
        tvFreightPrice = (TextView) findViewById(R.id.tv_freight_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvOrder= (TextView) findViewById(R.id.tv_order);
        tvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        tvMoneyBottom = (TextView) findViewById(R.id.tv_money_bottom);
        llAddAddress = (LinearLayout) findViewById(R.id.ll_add_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvPrescription = (TextView) findViewById(R.id.tv_prescription);
        tvPrescriptionWrite = (TextView) findViewById(R.id.tv_prescription_write);
        rlTransprice = (RelativeLayout) findViewById(R.id.rl_transprice);
        llPrescription = (LinearLayout) findViewById(R.id.ll_prescription);
        rlEdt = (RelativeLayout) findViewById(R.id.rl_edt);
        ivMoney = (ImageView) findViewById(R.id.iv_money);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvActivityname = (TextView) findViewById(R.id.tv_activityname);
        tvNamePrice = (TextView) findViewById(R.id.tv_name_price);
        ivMoney.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        findViewById(R.id.rl_pay).setOnClickListener(this);
        llAddAddress.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        // WeChat starts as the selected payment, matching payType 2 on the next line.
        CheckPayType(ivWechat);
        payType = 2;
    }

    /**
     * Rebuilds the item list from orderShopDrugBean, inflating one row per entry in
     * getShopDrugInfoDTOS, so it can run only after the detail response has arrived.
     */
    private void addContent(ViewGroup mLayout) {
        mLayout.removeAllViews();
        for (int i = 0;i< orderShopDrugBean.getShopDrugInfoDTOS().size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_mall_content_shop, null);
            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
            TextView tvTis = (TextView) v.findViewById(R.id.tv_tis);
            TextView tvPrice = (TextView) v.findViewById(R.id.tv_price);
            TextView tvSong = (TextView) v.findViewById(R.id.tv_song);
            TextView tvCount = (TextView) v.findViewById(R.id.tv_count);
            ImageView ivImage = (ImageView) v.findViewById(R.id.iv_image);
            ImageView ivChu = (ImageView) v.findViewById(R.id.iv_chu);
            tvName.setText(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getShopName());
            tvTis.setText(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getShopType());
            tvCount.setText("数量:"+orderShopDrugBean.getShopDrugInfoDTOS().get(i).getNumber());
            tvPrice.setText("￥"+orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPrice());
            // otcFlag 0 shows the prescription marker on the row; any other value hides it.
            if (orderShopDrugBean.getShopDrugInfoDTOS().get(i).getOtcFlag() == 0){
                ivChu.setVisibility(View.VISIBLE);
            }else {
                ivChu.setVisibility(View.GONE);
            }
            // An item priced exactly 0 shows the free-gift label in place of a price.
            if (orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPrice() == 0){
                tvSong.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
            }else {
                tvSong.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
            }
            // Glide refuses to start a load for a destroyed activity, so images are skipped once
            // the screen has gone.
            if (!DestroyUtil.isDestroy(this)) {
              if (!DestroyUtil.isDestroy(this)) {
                  // URLs containing "http" load as given, others go through
                  // RemoteInterfaces.getImgUrl; each is centre-cropped and then rounded with
                  // radius 5.
                  if (orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl() != null && orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl().contains("http")) {
                      Glide.with(this).load(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform4(this, 5)).into(ivImage);
                  } else {
                      Glide.with(this).load(RemoteInterfaces.getImgUrl(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform4(this, 5)).into(ivImage);
                  }
              }
            }

            mLayout.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_prescription: {
                // The prescription screen is opened with the order number, not the id from the
                // intent.
                AddPrescriptionActivity.launch(this,true, orderShopDrugBean.getOrderNo());
                break;
            }
            case R.id.ll_add_address: {
                // Users with saved addresses get the picker; an empty or unloaded list opens the
                // add-address screen instead.
                if (mDatas!=null && mDatas.size()>0){
                    MyShippingAddressActivity.launch(this,true);
                } else {
                    AddMyShippingAddressActivity.launch(this,true);
                }
                break;
            }
            case R.id.ll_address: {
                // Tapping the shown address opens the picker only when the order has no stored
                // province, so an address fixed by the order cannot be changed here.
                if (orderShopDrugBean.getReceiveProvince() == null) {
                    MyShippingAddressActivity.launch(this,true);
                }
                break;
            }
            case R.id.rl_pay: {
                ConfirmShopDrugBean confirmShopDrugBean = new ConfirmShopDrugBean();
                // The confirmation carries the order number in its orderId field.
                confirmShopDrugBean.setOrderId(orderShopDrugBean.getOrderNo());
                if (receiveId!=null) {
                    confirmShopDrugBean.setReceiveId(receiveId);
                } else {
                    showToast("请选择收货地址");
                    return;
                }
                // Only payType 1 marks the request as a wallet payment.
                if (payType == 1) {
                    confirmShopDrugBean.setUserWallet(true);
                } else {
                    confirmShopDrugBean.setUserWallet(false);
                }
                confirmShopDrug(confirmShopDrugBean);
                break;
            }

            case R.id.iv_money:
                // Reads the shown bottom total back as a number: with "128.50" shown and a balance
                // of 100, the toast appears and payType stays unchanged; with a balance of 150 the
                // wallet is selected.
                Double mLeftMoney = Double.valueOf(tvMoneyBottom.getText().toString());
                if (mMoney != null && mMoney>mLeftMoney){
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
        }
    }
    /**
     * Clears both icons and then selects the given one, so exactly one payment icon looks chosen.
     */
    private void CheckPayType(ImageView CheckPayType) {
        ivMoney.setSelected(false);
        ivWechat.setSelected(false);
        CheckPayType.setSelected(true);
    }
    private void initData() {

    }
    /**
     * Asks for the freight charge for a province and, on success, shows it and adds it to the
     * order total.
     */
    private void getTransPrice(String addressProvince) {
        HttpService.getTransPrice(addressProvince, new HttpCallback<SimpleJsonEntity<TransPriceBean>>() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<TransPriceBean> response) {
                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The freight figure is shown unformatted, while the totals use two decimals:
                    // a total of 80 plus freight of 10 gives "90.00".
                    tvFreightPrice.setText(response.getData().getPrice()+"");
                    rlTransprice.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Both totals are rebuilt from the order total on each reply rather than added
                    // to the shown text, so repeated freight replies do not stack.
                    tvAllPrice.setText(df.format(orderShopDrugBean.getTotalPrice()+response.getData().getPrice()));
                    tvMoneyBottom.setText(df.format(orderShopDrugBean.getTotalPrice()+response.getData().getPrice()));
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }

    /**
     * Sends the confirmation; the branch after success follows the wallet flag of the request, not
     * any field of the response.
     */
    private void confirmShopDrug(ConfirmShopDrugBean confirmShopDrugBean) {
        HttpService.confirmShopDrug(confirmShopDrugBean, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {

                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if (confirmShopDrugBean.getUserWallet()) {
                        // Wallet payments complete here: the order list opens with argument 2 and
                        // this screen closes.
                        MyOrderListNewActivity.launch(MallPayActivity.this, 2);
                        finish();
                    } else {
                        // For WeChat the order number is stored in ConfigDao before the returned
                        // PayEntity is handed to WeChatService.doPay.
                        ConfigDao.getInstance().setMallOrderId(confirmShopDrugBean.getOrderId());
                        WeChatService.getInstance().doPay(response.getData());
                    }
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }
    /**
     * Same flow as confirmShopDrug through the toPayDrug endpoint, except that the WeChat branch
     * stores the request id instead of the order number.
     */
    private void toPayDrug(ConfirmShopDrugBean confirmShopDrugBean) {
        HttpService.toPayDrug(confirmShopDrugBean, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {

                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if (confirmShopDrugBean.getUserWallet()) {
                        MyOrderListNewActivity.launch(MallPayActivity.this, 2);
                        finish();
                    } else {
                        ConfigDao.getInstance().setMallOrderId(confirmShopDrugBean.getId());
                        WeChatService.getInstance().doPay(response.getData());
                    }
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }

    /**
     * Loads the order, renders items, totals, coupon, address and prescription section, then
     * requests the address list.
     */
    private void orderDrugDetail() {
        HttpService.orderDrugDetail(orderId, new HttpCallback<SimpleJsonEntity<OrderShopDrugBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderShopDrugBean> response) {
                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    orderShopDrugBean = response.getData();
                    addContent(llContent);
                    // The timestamp's "T" separator becomes a space for display.
                    tvTime.setText(orderShopDrugBean.getCreatedTime().replace("T"," "));
                    tvOrder.setText(orderShopDrugBean.getOrderNo()+"");
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Both totals start from the order total alone; a freight reply may replace
                    // them later.
                    tvAllPrice.setText(df.format(orderShopDrugBean.getTotalPrice()));
                    tvMoneyBottom.setText(df.format(orderShopDrugBean.getTotalPrice()));
                    if (!TextUtils.isEmpty(orderShopDrugBean.getActivityName())) {
                        tvActivityname.setVisibility(View.VISIBLE);
                        tvActivityname.setText(orderShopDrugBean.getActivityName());
                    } else {
                        tvActivityname.setVisibility(View.GONE);
                    }
                    // A non-zero coupon swaps the label to the discount and shows the coupon as a
                    // negative amount; otherwise the row shows the order total.
                    if (orderShopDrugBean.getCouponPrice() !=null && orderShopDrugBean.getCouponPrice() != 0d) {
                        tvNamePrice.setText("优惠金额");
                        tvTotalPrice.setText("-￥"+df.format(orderShopDrugBean.getCouponPrice()));
                    } else {
                        tvNamePrice.setText("商品总金额");
                        tvTotalPrice.setText("￥"+df.format(orderShopDrugBean.getTotalPrice()));
                    }
                    // An address stored on the order is shown, its id becomes receiveId, and the
                    // edit control is hidden.
                    if (orderShopDrugBean.getReceiveProvince() != null) {
                        llAddAddress.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvName.setText(orderShopDrugBean.getReceiveName());
                        tvPhone.setText(orderShopDrugBean.getReceivePhone());
                        tvAddress.setText(orderShopDrugBean.getReceiveProvince() + orderShopDrugBean.getReceiveCity() + orderShopDrugBean.getReceiveArea() + orderShopDrugBean.getAddress());
                        // Freight applies only when the total is under 99, so an order of exactly
                        // 99 pays none.
                        if (orderShopDrugBean.getTotalPrice() < 99) {
                            getTransPrice(orderShopDrugBean.getReceiveProvince());
                        }
                        receiveId = orderShopDrugBean.getReceiveId();
                        rlEdt.setVisibility(View.GONE);
                    }
                    // One item with otcFlag 0 is enough to show the prescription section; it is
                    // never hidden here.
                    for (int i=0;i<orderShopDrugBean.getShopDrugInfoDTOS().size();i++) {
                        if (orderShopDrugBean.getShopDrugInfoDTOS().get(i).getOtcFlag() == 0) {
                            llPrescription.setVisibility(View.VISIBLE);
                        }
                    }
                    // Requested only after orderShopDrugBean is set, because the list callback
                    // reads the order's stored province.
                    addressList(false);
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }

    /**
     * isFirst true only takes the first entry's id as receiveId; false looks for a flagged default
     * address to show.
     */
    private void addressList(Boolean isFirst) {
        HttpService.addressList(new HttpCallback<SimpleJsonEntity<List<AddressListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AddressListBean>> response) {
                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The list is kept in mDatas so the add-address click can choose between the
                    // picker and the add screen.
                    mDatas = response.getData();
                    if (isFirst) {
                        // An empty list leaves receiveId as it was.
                        if (mDatas.size()>0) {
                            receiveId = mDatas.get(0).getId();
                        }
                    }
                    if (!isFirst) {
                        // With several flagged entries each is applied in turn, so the last one
                        // wins, and each may start its own freight request.
                        for (int i = 0; i < mDatas.size(); i++) {
                            // Only an address flagged as first is shown and used, and only when
                            // the order has no stored address. If none is flagged, receiveId
                            // keeps the value set from the order, if any, and the add-address
                            // prompt stays visible.
                            if (mDatas.get(i).getFirst() && orderShopDrugBean.getReceiveProvince() == null) {
                                receiveId = mDatas.get(i).getId();
                                llAddAddress.setVisibility(View.GONE);
                                llAddress.setVisibility(View.VISIBLE);
                                tvName.setText(mDatas.get(i).getName());
                                tvPhone.setText(mDatas.get(i).getPhone());
                                tvAddress.setText(mDatas.get(i).getProvince() + mDatas.get(i).getCity() + mDatas.get(i).getArea() + mDatas.get(i).getAddress());
                                if (orderShopDrugBean.getTotalPrice() < 99) {
                                    getTransPrice(mDatas.get(i).getProvince());
                                }
                            }
                        }
                    }
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }
    /**
     * Fetches the wallet balance used to enable the wallet option.
     */
    private void getWalletTotalPrice() {
        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> response) {
                if (response!=null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The balance is kept as mMoney for the wallet check and shown in brackets,
                    // for example "（余额：50.0元）".
                    mMoney = response.getData();
                    tvMoney.setText("（余额："+response.getData()+"元）");
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable responseBody, String msg) {

            }
        });
    }
}
