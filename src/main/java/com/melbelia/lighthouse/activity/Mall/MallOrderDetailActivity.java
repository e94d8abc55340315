/*
 * Shows one shop order fetched by id and lets the user act on it. launch puts the order id into
 * the intent, and onCreate reads it and wires the views. onResume fetches the order each time the
 * screen comes back, so the shared orderShopDrugBean field and all labels are refreshed, for
 * example after returning from payment. Taps go through onClick to copy numbers, pay, cancel,
 * confirm receipt via a popup, open a WeChat customer-service chat or open a parcel-tracking mini
 * program. Cancel and confirm close the screen on success, while payment hands the server's pay
 * data to WeChatService.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.ConfirmShopDrugBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SaveReceiptInfoBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform4;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单详情
 **/
public class MallOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final int CHOOSE_ADDRESS = 1;
    public static final int CHOOSE_PRESCRIPTION = 2;

    private LinearLayout llContent;
    private ImageView ivMonth;
    private ImageView ivJia;
    private ImageView ivJian;
    private TextView tvTotalPrice;
    private TextView tvFreightPrice;
    private TextView tvTime;
    private TextView tvOrder;
    private TextView tvAllPrice;
    private TextView tvMoneyBottom;
    private TextView tvAddress;
    private TextView tvCount;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvPhone;
    private TextView tvPrescription;
    private TextView tvPrescriptionWrite;
    private LinearLayout llAddAddress;
    private LinearLayout llAddress;
    private RelativeLayout rlAdd;
    private RelativeLayout rlNoAdd;
    private RelativeLayout rlPrescription;
    private RelativeLayout rlTransprice;
    private RelativeLayout rlPayFinish;
    private RelativeLayout rlPay;
    private List<CarouselEntity> mCarouselDatas;
    private TextView tvStatus;
    private RelativeLayout mallOrdeAll;
    private RelativeLayout rlKuaidi;
    private TextView tvOrderKuai;
    private TextView tvActivityname;
    private TextView tvNamePrice;

    /**
     * Latest order returned by orderDrugDetail. It is null until the first successful response and
     * is replaced whole on each refresh.
     */
    private OrderShopDrugBean orderShopDrugBean;
    /**
     * Id read from the launching intent in onCreate and sent with every detail request; it is 0
     * when the intent carries no "orderId" extra.
     */
    private Long orderId;
    private Long receiveId;
    private Double transPrice;
    private int count = 0;

    private SaveReceiptInfoBean mSaveReceiptInfoBean;

    private AddressListBean address;


    /**
     * Entry point for other screens. The order id is the only data passed; everything else is
     * loaded over the network once the activity resumes.
     */
    public static void launch(Context context, Long orderId) {
        Intent it = new Intent(context, MallOrderDetailActivity.class);
        it.putExtra("orderId", orderId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_order_detail);
        // Read before onResume's first request, because orderDrugDetail sends this value.
        orderId = getIntent().getLongExtra("orderId", 0l);

        initActionBar();
        initView();
        initData();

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

    /**
     * onResume runs after onCreate and again on every return to this screen, so the order is
     * reloaded each time rather than once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderDrugDetail();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        ivMonth = findViewById(R.id.iv_month);
        tvTotalPrice = findViewById(R.id.tv_totalPrice);
        tvFreightPrice = findViewById(R.id.tv_freight_price);
        tvTime = findViewById(R.id.tv_time);
        tvOrder = findViewById(R.id.tv_order);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvMoneyBottom = findViewById(R.id.tv_money_bottom);
        llAddAddress = findViewById(R.id.ll_add_address);
        llAddress = findViewById(R.id.ll_address);
        rlTransprice = findViewById(R.id.rl_transprice);
        rlPayFinish = findViewById(R.id.rl_pay_finish);
        rlPay = findViewById(R.id.rl_pay);
        tvStatus = findViewById(R.id.tv_status);
        mallOrdeAll = findViewById(R.id.ll_mall_order_all);
        rlKuaidi = findViewById(R.id.rl_kuaidi);
        tvOrderKuai = findViewById(R.id.tv_order_kuai);
        tvActivityname = findViewById(R.id.tv_activityname);
        tvNamePrice = findViewById(R.id.tv_name_price);

        ivMonth.setSelected(true);
        // These eight views share this activity as their listener, so a new button needs both a
        // registration here and a case in onClick.
        findViewById(R.id.tv_copy_o).setOnClickListener(this);
        findViewById(R.id.tv_copy_k).setOnClickListener(this);
        findViewById(R.id.rl_topay).setOnClickListener(this);
        findViewById(R.id.rl_del).setOnClickListener(this);
        findViewById(R.id.rl_check).setOnClickListener(this);
        findViewById(R.id.rl_tui).setOnClickListener(this);
        findViewById(R.id.tv_ai).setOnClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(this);



    }


    /**
     * Builds one inflated row per item of the current order inside the given container. It is
     * called from the detail callback, which runs on every resume, so the container is emptied
     * first to avoid stacking duplicate rows.
     */
    private void addContent(ViewGroup view) {
        view.removeAllViews();
        for (int i = 0; i < orderShopDrugBean.getShopDrugInfoDTOS().size(); i++) {
            View content = LayoutInflater.from(this).inflate(R.layout.layout_mall_content_shop, null);
            TextView tvName = content.findViewById(R.id.tv_name);
            TextView tvTis = content.findViewById(R.id.tv_tis);
            TextView tvPrice = content.findViewById(R.id.tv_price);
            TextView tvCount = content.findViewById(R.id.tv_count);
            ImageView ivImage = content.findViewById(R.id.iv_image);
            ImageView iv_chu = content.findViewById(R.id.iv_chu);
            TextView tv_song = content.findViewById(R.id.tv_song);
            // An otcFlag of 0 shows the iv_chu badge on the row; any other value hides it.
            if(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getOtcFlag()==0){
                iv_chu.setVisibility(View.VISIBLE);
            }else{
                iv_chu.setVisibility(View.GONE);
            }
            // An item priced exactly 0.0 shows the tv_song label in place of its price text, so
            // "￥0.0" is never visible for it.
            if(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPrice()==0.0){
                tv_song.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
            }else{
                tv_song.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
            }

            /**
             * 商品名
             */
            tvName.setText(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getShopName());
            /**
             * 标签
             */
            tvTis.setText(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getShopType());
            /**
             * 数量
             */
            tvCount.setText("数量:" + orderShopDrugBean.getShopDrugInfoDTOS().get(i).getNumber());
            /**
             * 价格
             */
            tvPrice.setText("￥" + orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPrice());

            // Glide.with rejects an activity that is already destroyed, and the response can
            // arrive after the user has left. In that case image loading is skipped while the text
            // fields are still filled.
            if (!DestroyUtil.isDestroy(this)) {
                // A picUrl containing "http" is loaded as a full address; anything else, including
                // null, goes through RemoteInterfaces.getImgUrl first. Both paths center-crop the
                // image and round it with a radius argument of 5.
                if(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl()!=null && orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl().contains("http")){
                    Glide.with(this).load(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(this), new GlideRoundTransform4(this, 5))
                            .into(ivImage);
                }else {
                    Glide.with(this).load(RemoteInterfaces.getImgUrl(orderShopDrugBean.getShopDrugInfoDTOS().get(i).getPicUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(this), new GlideRoundTransform4(this, 5))
                            .into(ivImage);
                }

            }
            // The anonymous listener can only capture an effectively final variable, so the loop
            // index is copied. A tap opens the product detail screen for that row's shopId.
            int finalI = i;
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallDetailActivity.launch(MallOrderDetailActivity.this, orderShopDrugBean.getShopDrugInfoDTOS().get(finalI).getShopId());
                }
            });


            view.addView(content);
        }
    }

    private void initData() {


    }

    @Override
    public void onClick(View v) {
        // Copy, pay and cancel read fields of orderShopDrugBean, so these four taps do nothing
        // until the first detail response has arrived.
        if (orderShopDrugBean == null && (v.getId() == R.id.tv_copy_o || v.getId() == R.id.tv_copy_k || v.getId() == R.id.rl_topay || v.getId() == R.id.rl_del)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_copy_o:
                // 得到剪贴板管理器
                ClipboardManager cmb3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating with an empty string turns any value into text, so a null order
                // number would be copied as "null".
                cmb3.setText(orderShopDrugBean.getOrderNo() + "");
                showToast("复制成功");
                break;
            case R.id.tv_copy_k:
                ClipboardManager cmb4 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This button copies the package number shown beside it.
                cmb4.setText(orderShopDrugBean.getPackageNo() + "");
                showToast("复制成功");
                break;

            // Pay and cancel both send a ConfirmShopDrugBean whose id is the order number, not the
            // orderId taken from the intent.
            case R.id.rl_topay:
                ConfirmShopDrugBean confirmShopDrugBean = new ConfirmShopDrugBean();
                confirmShopDrugBean.setId(orderShopDrugBean.getOrderNo());
                toPayDrug(confirmShopDrugBean);
                break;

            case R.id.rl_del:
                ConfirmShopDrugBean confirmShopDrugBean2 = new ConfirmShopDrugBean();
                confirmShopDrugBean2.setId(orderShopDrugBean.getOrderNo());
                cancelOrder(confirmShopDrugBean2);
                break;
            case R.id.rl_check:
                showPopMall();
                break;
            // This case has no break, so a tap on rl_tui runs the tv_ai code and opens the same
            // customer-service chat.
            case R.id.rl_tui:

            case R.id.tv_ai:
                // Each tap builds a fresh WeChat API handle and sends a customer-service chat
                // request made of the corp id and service URL below; nothing here waits for a
                // result.
                IWXAPI api4 = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");


                WXOpenCustomerServiceChat.Req req4 = new WXOpenCustomerServiceChat.Req();
                req4.corpId = "WECHAT_CORP_ID_PLACEHOLDER";
                req4.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER?_tbScancodeApproach_=scan";

                api4.sendReq(req4);

                break;
            case R.id.tv_look:
                look();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a WeChat mini program at a tracking page, passing the package number as the nu query
     * parameter along with an empty com parameter.
     */
    private void look() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id

        // Example: package number ABC123 gives
        // pages/result/result?nu=ABC123&com=&querysource=third_xcx, and a null package number is
        // written into the path as "null".
        String pages  = "pages/result/result?nu="+orderShopDrugBean.getPackageNo()+"&com=&querysource=third_xcx";//拉起小程序页面的可带参路径,不填默认拉起小程序首页；
        req.path = pages;

        if (AppConfig.getServerType() == AppConfig.SERVER_TYPE_RELEASE) {

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        }

        api.sendReq(req);
    }


    /**
     * 获取订单详情
     */
    private void orderDrugDetail() {
        // Fetches the order by orderId. On a success code it stores the data in orderShopDrugBean
        // and redraws every section of the screen from it; any other code shows the server's
        // message.
        HttpService.orderDrugDetail(orderId,new HttpCallback<SimpleJsonEntity<OrderShopDrugBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderShopDrugBean> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    orderShopDrugBean = response.getData();
                    // Item rows are rebuilt first, then the summary fields below.
                    addContent(llContent);

                    //针对商家优惠价格进行
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The creation time arrives with a 'T' between date and time, and replacing it
                    // with a space gives a readable date-time string.
                    tvTime.setText(orderShopDrugBean.getCreatedTime().replace("T"," "));
                    tvOrder.setText(orderShopDrugBean.getOrderNo() + "");

                    // A missing freight price is shown as ￥0.00, and the "0.00" pattern always
                    // prints two decimals.
                    tvFreightPrice.setText("￥" + df.format(orderShopDrugBean.getTransPrice() != null ? orderShopDrugBean.getTransPrice() : 0.0));

                    // The grand total is freight plus goods total: transPrice 8.0 and totalPrice
                    // 52.5 give "￥60.50". With no freight, only the goods total is shown.
                    if (orderShopDrugBean.getTransPrice() != null) {
                        Double allPrice = orderShopDrugBean.getTransPrice() + orderShopDrugBean.getTotalPrice();
                        tvAllPrice.setText("￥" + df.format(allPrice));
                    } else {
                        tvAllPrice.setText("￥" + df.format(orderShopDrugBean.getTotalPrice()));
                    }

                    // The activity-name label appears only when the name is non-empty and is
                    // hidden otherwise.
                    if (!TextUtils.isEmpty(orderShopDrugBean.getActivityName())) {
                        tvActivityname.setVisibility(View.VISIBLE);
                        tvActivityname.setText(orderShopDrugBean.getActivityName());
                    } else {
                        tvActivityname.setVisibility(View.GONE);
                    }

                    // A non-zero coupon price switches this row to the discount caption and shows
                    // the amount with a minus sign, so 5.0 gives "-￥5.00". A null or 0.0 coupon
                    // shows the goods-total caption and totalPrice instead.
                    if (orderShopDrugBean.getCouponPrice() != null && orderShopDrugBean.getCouponPrice() != 0.0d) {
                        tvNamePrice.setText("优惠金额");
                        tvTotalPrice.setText("-￥" + df.format(orderShopDrugBean.getCouponPrice()));
                    } else {
                        tvNamePrice.setText("商品总金额");
                        tvTotalPrice.setText("￥" + df.format(orderShopDrugBean.getTotalPrice()));
                    }

                    if (orderShopDrugBean.getOrderStatus().equals("已支付")) {
                        rlPay.setVisibility(View.VISIBLE);
                        rlPayFinish.setVisibility(View.GONE);
                    } else {
                        rlPay.setVisibility(View.GONE);
                        rlPayFinish.setVisibility(View.VISIBLE);
                    }

                    // For every status this block sets both rlPay and rlPayFinish. rlPay is shown
                    // for paid (已支付) or pending review (待审核), and rlPayFinish for merchant
                    // accepted (商家已接单) or in transit (快递运输中). Any other status hides both.
                    if (orderShopDrugBean.getOrderStatus().equals("已支付") || orderShopDrugBean.getOrderStatus().equals("待审核")) {
                        rlPay.setVisibility(View.VISIBLE);
                        rlPayFinish.setVisibility(View.GONE);
                    } else {
                        if (orderShopDrugBean.getOrderStatus().equals("商家已接单") || orderShopDrugBean.getOrderStatus().equals("快递运输中")) {
                            rlPay.setVisibility(View.GONE);
                            rlPayFinish.setVisibility(View.VISIBLE);
                        } else {
                            rlPay.setVisibility(View.GONE);
                            rlPayFinish.setVisibility(View.GONE);
                        }
                    }


                    // Status text colour falls into three groups. Awaiting payment, paid and
                    // pending review share one colour. Merchant accepted, in transit and refund
                    // requested share a second. Signed for, refunded, cancelled and ended share a
                    // third. Any other status keeps whatever colour the view already had.
                    if (orderShopDrugBean.getOrderStatus().equals("待支付") || orderShopDrugBean.getOrderStatus().equals("已支付") || orderShopDrugBean.getOrderStatus().equals("待审核")) {
                        tvStatus.setTextColor(Color.parseColor("#FFAB00"));
                    } else {
                        if (orderShopDrugBean.getOrderStatus().equals("商家已接单") || orderShopDrugBean.getOrderStatus().equals("快递运输中") || orderShopDrugBean.getOrderStatus().equals("退款申请中")) {
                            tvStatus.setTextColor(Color.parseColor("#3EC60C"));
                        } else {
                            if (orderShopDrugBean.getOrderStatus().equals("已签收") || orderShopDrugBean.getOrderStatus().equals("已退款") || orderShopDrugBean.getOrderStatus().equals("已取消") || orderShopDrugBean.getOrderStatus().equals("已结束")) {
                                tvStatus.setTextColor(Color.parseColor("#F50000"));
                            }
                        }
                    }

                    tvStatus.setText(orderShopDrugBean.getOrderStatus());

                    // The courier row with its copy button is shown only when a non-empty package
                    // number exists.
                    if (!TextUtils.isEmpty(orderShopDrugBean.getPackageNo())) {
                        rlKuaidi.setVisibility(View.VISIBLE);
                        tvOrderKuai.setText(orderShopDrugBean.getPackageNo());
                    } else {
                        rlKuaidi.setVisibility(View.GONE);
                    }


                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    /**
     * 订单支付
     */
    private void toPayDrug(ConfirmShopDrugBean confirmShopDrugBean) {
        // Asks the server to create a payment for the order and passes the returned PayEntity to
        // WeChatService.doPay. The screen stays open, so the next onResume reloads the order
        // status.
        HttpService.toPayDrug(confirmShopDrugBean,new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    WeChatService.getInstance().doPay(response.getData());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }


    /**
     * 取消订单
     */
    private void cancelOrder(ConfirmShopDrugBean confirmShopDrugBean) {
        // Cancels the order. On success the activity finishes, so no refresh of this screen
        // follows.
        HttpService.cancelOrder(confirmShopDrugBean,new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    /**
     * 收货
     */
    private void completeOrder(ConfirmShopDrugBean confirmShopDrugBean) {
        // Confirms receipt of the order and is called only from the popup's confirm button. Like
        // cancelOrder, it finishes the activity on success.
        HttpService.completeOrder(confirmShopDrugBean,new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    /**
     * 确认收货弹出框
     */
    private PopupWindow popupWindow1;

    /**
     * Builds a new popup on each tap and stores it in popupWindow1, which dispatchTouchEvent
     * checks. The window is dimmed to half alpha while the popup shows and restored by the dismiss
     * listener.
     */
    private void showPopMall() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_mall_order, null);
        view.measure(0, 0);

        // 声明一个弹出框
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogAffirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();

            }
        });

        // Confirm sends the receipt request, then dismisses the popup at once without waiting for
        // the response.
        tvDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmShopDrugBean confirmShopDrugBean = new ConfirmShopDrugBean();
                confirmShopDrugBean.setId(orderShopDrugBean.getOrderNo());
                completeOrder(confirmShopDrugBean);

                popupWindow1.dismiss();
            }
        });


        // 设置背景半透明
        setBackgroundAlpha(0.5f);
        // Not focusable and not outside-touchable, so taps outside the popup do not dismiss it.
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹出窗消失时恢复背景
                setBackgroundAlpha(1f);
            }
        });
        // Centered on screen, anchored to the root layout.
        popupWindow1.showAtLocation(mallOrdeAll, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出框显示时拦截所有触摸事件，点击外部不会消失
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops each touch meant for the activity window while the popup shows, so
        // nothing behind it reacts. The popup lives in its own window, so its two buttons still
        // receive touches.
        if (popupWindow1 != null && popupWindow1.isShowing()) {

            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the popup is up and 1 once it is
     * dismissed.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.alpha = f;
        getWindow().setAttributes(localLayoutParams);
    }


}
