/*
 * Shows one shop item's detail page and lets the user add it to a server-side cart, check out,
 * collect it or share it. onCreate reads the item id and calls shopDrugDetail, which fills the
 * views and mMallDetailBean and chooses one of three bottom-bar modes. In cart mode, listByUserId
 * loads the user's cart into mCarDatas and sets count (this item's quantity) and aLLcount (the
 * quantity across the whole cart). The add and remove buttons change those counters on screen at
 * once, then call saveShopCar or updateShopCar, whose success reloads the cart. The cart popup's
 * MallCarAdapter calls back into click() to edit rows. Checkout posts a PayShopDrugBean and opens
 * MallPayActivity with the returned order number, while sharing, customer-service chat and
 * external links go through the WeChat OpenSDK.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.adapter.MallCarAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.MallDetailBean;
import com.melbelia.lighthouse.entity.MallDrugTypeBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayShopDrugBean;
import com.melbelia.lighthouse.entity.ShopCarBean;
import com.melbelia.lighthouse.entity.ShopCarListByUserIdBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.ICallback;
import com.melbelia.lighthouse.utils.ImageUtils;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.MallBannerScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own click listener for the page's buttons, as the XListView listener for the cart
 * popup's list and as the MallCarAdapter.Callback that receives the popup rows' button clicks in
 * click().
 */
public class MallDetailActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, MallCarAdapter.Callback {

    /**
     * Image carousel; shopDrugDetail fills it from the comma-separated picture URLs of the item.
     */
    private MallBannerScrollView mBannerScrollView;
    private List<CarouselEntity> mCarouselDatas;
    private LinearLayout llContent;
    private RelativeLayout llAll;
    private TextView tvAdd;
    private RelativeLayout rlNoAdd;
    private RelativeLayout rlShopCar;
    private RelativeLayout rlAdd;
    private TextView tvName;
    private TextView tvMoney;
    private RelativeLayout rlMoney;
    private TextView tvMoneyBottom;
    private WebView tvContent;
    private TextView tvMoneyNameBottom;
    private TextView tvNum;
    private TextView tvCount;
    /**
     * Quantity of the displayed item in the cart, shown in tvCount next to the plus and minus
     * buttons; listByUserId overwrites it with the server value when it reloads the cart.
     */
    private int count = 0;
    /**
     * Sum of quantities over every cart row, shown in the tvNum badge; listByUserId recomputes it
     * from the server list, and the click handlers adjust it locally in between.
     */
    private int aLLcount = 0;
    /**
     * Rebuilt on every showShopCar call; kept in a field so rl_money can test isShowing and
     * click() can dismiss it once the cart empties.
     */
    private PopupWindow popupWindow;

    private ImageView ivJia;
    private ImageView ivJian;
    private TextView tvPay;
    /**
     * Item id taken from the launch intent; it is 0 when the extra is absent, and it is the only
     * id sent to shopDrugDetail.
     */
    private Long mId;
    /**
     * Cart rows shared by the counters, the popup adapter and checkout; each row's isCheck flag
     * decides whether it counts toward totals and orders. listByUserId replaces the whole list,
     * while the popup edits its rows in place.
     */
    private List<MallDrugTypeBean> mCarDatas = new ArrayList<>();
    /**
     * Stays null until shopDrugDetail succeeds; the collect and share buttons return early while
     * it is null, but the bottom-bar and cart handlers read it directly.
     */
    private MallDetailBean mMallDetailBean;

    /**
     * Created only in showShopCar, so click() and the popup listeners that call setData run after
     * the popup has been built.
     */
    private MallCarAdapter mMallCarAdapter;

    /**
     * Puts the id as a Long extra under "id"; onCreate reads it back with getLongExtra and a
     * default of 0.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        // A missing extra gives 0, which is still passed to shopDrugDetail as the item id.
        mId = getIntent().getLongExtra("id", 0);
        initActionBar();
        // Views must be looked up before shopDrugDetail runs, because its callback writes straight
        // into them.
        initView();
        initData();
        shopDrugDetail(mId);
    }

    private void initActionBar() {
        setTitleText("药品详情");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The collect button flips the icon and isCollection locally first, then sends the new
        // state; the response only shows the server message when the code is not success.
        setRightButton2(R.mipmap.icon_collection_big_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMallDetailBean == null) {
                    return;
                }
                if (isCollection) {
                    isCollection = false;
                    setRightButton2(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    setRightButton2(R.mipmap.icon_collection_big_t);
                }
                getPatientAppCollect(mMallDetailBean.getShopId(), isCollection);
            }
        });
        // Sharing builds the mini-program page path from the item id and the logged-in user id,
        // e.g. shopId 42 and user 7 give "pagesMall/detail/detail?id=42&shareId=7". That same
        // string is passed as both the page path and the fallback web URL.
        setRightButton(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("abcd", "onClick: ");
                if (mMallDetailBean == null) {
                    return;
                }
                shareMiniProgram("pagesMall/detail/detail?id=" + mMallDetailBean.getShopId() + "&shareId=" + LoginInfoCache.getInstance().getLoginInfo().getId(),
                        "pagesMall/detail/detail?id=" + mMallDetailBean.getShopId() + "&shareId=" + LoginInfoCache.getInstance().getLoginInfo().getId(),
                        mMallDetailBean.getPicUrl(), mMallDetailBean.getShopName());
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView() {
        // The carousel view is looked up by this id even though the id names a doctor list.
        mBannerScrollView = (MallBannerScrollView) findViewById(R.id.iv_doctor_list);
        llContent = (LinearLayout) findViewById(R.id.ll_content);

        rlNoAdd = (RelativeLayout) findViewById(R.id.rl_no_add);
        // rl_no_add is the first "add" button shown when this item is not yet in the cart; rl_add
        // holds the plus/minus stepper that replaces it.
        rlNoAdd.setOnClickListener(this);
        rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvNum = (TextView) findViewById(R.id.tv_num);
        ivJia = (ImageView) findViewById(R.id.iv_jia);
        ivJian = (ImageView) findViewById(R.id.iv_jian);
        ivJia.setOnClickListener(this);
        ivJian.setOnClickListener(this);
        // rl_pay is the checkout button whose behaviour depends on the mode chosen in
        // shopDrugDetail.
        findViewById(R.id.rl_pay).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMoney = (TextView) findViewById(R.id.tv_money);

        rlMoney = (RelativeLayout) findViewById(R.id.rl_money);
        tvMoneyBottom = (TextView) findViewById(R.id.tv_money_bottom);
        tvMoneyNameBottom = (TextView) findViewById(R.id.tv_money_name_bottom);
        tvContent = (WebView) findViewById(R.id.tv_content);
        rlShopCar = (RelativeLayout) findViewById(R.id.rl_shop_car);
        llAll = (RelativeLayout) findViewById(R.id.ll_all);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        // rl_money opens the cart popup, and tv_ai opens the WeChat customer-service chat.
        findViewById(R.id.rl_money).setOnClickListener(this);
        findViewById(R.id.tv_ai).setOnClickListener(this);
    }

    private void initData() {
        addContent(llContent);
    }

    /**
     * Clears the group before inflating, so calling it again does not stack rows; it always adds
     * seven layout_mall_content views.
     */
    private void addContent(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        for (int i = 0; i < 7; i++) {
            viewGroup.addView(LayoutInflater.from(MallDetailActivity.this).inflate(R.layout.layout_mall_content, null));
        }
    }


    @Override
    public void onClick(View v) {
        // The item-specific branches read mMallDetailBean directly, so they rely on shopDrugDetail
        // having already succeeded.
        switch (v.getId()) {
            case R.id.tv_ai:
                callAi();
                break;
            // Plus button: both counters go up on screen first, then the item's new absolute
            // quantity is sent. For example, count 2 becomes 3, and 3 is sent to save or update.
            // The server reload on success then replaces both counters with server values.
            case R.id.iv_jia:
                 {
                     count++;
                     aLLcount++;
                    rlNoAdd.setVisibility(View.GONE);
                    rlAdd.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.VISIBLE);
                    tvCount.setText(count+"");
                    tvNum.setText(aLLcount+"");
                    Boolean add = true;
                    // Decides between creating a cart row and updating an existing one by looking
                    // for this item's shopId in mCarDatas. longValue() compares the numbers, where
                    // == on two Long objects would compare references.
                    for (int i = 0; i < mCarDatas.size(); i++) {
                        if (mCarDatas.get(i).getShopId().longValue() == mMallDetailBean.getShopId().longValue()) {
                            add = false;
                        }
                    }
                     // saveShopCar creates the cart row and updateShopCar sets its quantity; both
                     // reload the cart with add true on success.
                     if (add){
                         ShopCarBean shopCarBean = new ShopCarBean();
                         shopCarBean.setShopId(mMallDetailBean.getShopId());
                         shopCarBean.setNumber(count);
                         saveShopCar(shopCarBean,true);
                     }else {
                         ShopCarBean shopCarBean = new ShopCarBean();
                         shopCarBean.setShopId(mMallDetailBean.getShopId());
                         shopCarBean.setNumber(count);
                         updateShopCar(shopCarBean,true);
                     }
                }
                break;
            // Minus button: above 1 both counters drop by one. At 1 or less count is set to 0 and
            // the stepper and badge are hidden, so the update sent for that click carries quantity
            // 0.
            case R.id.iv_jian:
                {
                    if (count > 1) {
                        count--;
                        aLLcount--;
                    } else {
                        count = 0;
                        rlNoAdd.setVisibility(View.VISIBLE);
                        rlAdd.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                    }
                    tvCount.setText(count + "");
                    tvNum.setText(aLLcount+"");
                    ShopCarBean shopCarBean = new ShopCarBean();
                    shopCarBean.setShopId(mMallDetailBean.getShopId());
                    shopCarBean.setNumber(count);
                    updateShopCar(shopCarBean,true);
                }
                break;
            // Three cases: an item with an external link opens it, a ZIYING item checks out alone
            // at once, and any other item is added to the cart the same way as the plus button.
            case R.id.rl_no_add:
                if (!TextUtils.isEmpty(mMallDetailBean.getOutLinkUrl())){
                    // Items whose shop type is the "优惠券" string are first reported through
                    // clickOutLink and then opened in the in-app WebView; any other external link
                    // is opened as a WeChat mini program by jianming.
                    if ("优惠券".equals(mMallDetailBean.getShopType())){
                        clickOutLink(mMallDetailBean.getOutLinkUrl());
                    }else {
                        jianming(mMallDetailBean.getOutLinkUrl());
                    }
                }else {
                    // Direct checkout orders exactly one unit of this item with no cart row id, so
                    // the cart is bypassed and MallPayActivity opens when the order succeeds.
                    if (!TextUtils.isEmpty(mMallDetailBean.getSourceType())&&mMallDetailBean.getSourceType().equals("ZIYING")){
                        PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                        List<MallDrugTypeBean> beanList = new ArrayList<>();
                        beanList.clear();
                        MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                        mallDrugTypeBean.setShopId(mMallDetailBean.getShopId());
                        mallDrugTypeBean.setNumber(1);
                        mallDrugTypeBean.setShopCarId(null);
                        beanList.add(mallDrugTypeBean);
                        payShopDrugBean.setShopInfos(beanList);
                        payShopDrugBean.setSourceType("APP");
                        payShopDrug(payShopDrugBean);
                    }else {

                        {
                            count++;
                            aLLcount++;
                            rlNoAdd.setVisibility(View.GONE);
                            rlAdd.setVisibility(View.VISIBLE);
                            tvNum.setVisibility(View.VISIBLE);
                            tvCount.setText(count+"");
                            tvNum.setText(aLLcount+"");
                            Boolean add = true;
                            for (int i = 0; i < mCarDatas.size(); i++) {
                                if (mCarDatas.get(i).getShopId().longValue() == mMallDetailBean.getShopId().longValue()) {
                                    add = false;
                                }
                            }
                            if (add){
                                ShopCarBean shopCarBean = new ShopCarBean();
                                shopCarBean.setShopId(mMallDetailBean.getShopId());
                                shopCarBean.setNumber(count);
                                saveShopCar(shopCarBean,true);
                            }else {
                                ShopCarBean shopCarBean = new ShopCarBean();
                                shopCarBean.setShopId(mMallDetailBean.getShopId());
                                shopCarBean.setNumber(count);
                                updateShopCar(shopCarBean,true);
                            }
                        }
                    }
                }
                break;
            // Here the ZIYING test comes before the external-link test, so an item that has both
            // takes direct checkout from this button, while rl_no_add opens the link.
            case R.id.rl_pay:
                if (!TextUtils.isEmpty(mMallDetailBean.getSourceType())&&mMallDetailBean.getSourceType().equals("ZIYING")){
                    PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                    List<MallDrugTypeBean> beanList = new ArrayList<>();
                    beanList.clear();
                    MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                    mallDrugTypeBean.setShopId(mMallDetailBean.getShopId());
                    mallDrugTypeBean.setNumber(1);
                    mallDrugTypeBean.setShopCarId(null);
                    beanList.add(mallDrugTypeBean);
                    payShopDrugBean.setShopInfos(beanList);
                    payShopDrugBean.setSourceType("APP");
                    payShopDrug(payShopDrugBean);
                }else if (!TextUtils.isEmpty(mMallDetailBean.getOutLinkUrl())){
                    if ("优惠券".equals(mMallDetailBean.getShopType())){
                        clickOutLink(mMallDetailBean.getOutLinkUrl());
                    }else {
                        jianming(mMallDetailBean.getOutLinkUrl());
                    }
                }else {
                    // Cart checkout sends only the checked rows, each with its quantity and its
                    // cart row id as shopCarId. If no row is checked, an empty list is still
                    // posted.
                    PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                    List<MallDrugTypeBean> beanList = new ArrayList<>();
                    beanList.clear();
                    for (int i = 0; i < mCarDatas.size(); i++) {
                        if (mCarDatas.get(i).getIsCheck()){
                            MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                            mallDrugTypeBean.setShopId(mCarDatas.get(i).getShopId());
                            mallDrugTypeBean.setNumber(mCarDatas.get(i).getNumber());
                            mallDrugTypeBean.setShopCarId(mCarDatas.get(i).getId());
                            beanList.add(mallDrugTypeBean);
                        }
                    }
                    payShopDrugBean.setShopInfos(beanList);
                    payShopDrugBean.setSourceType("APP");
                    payShopDrug(payShopDrugBean);
                }
                break;
            // Opens the cart only when it has rows, at least 3000 ms after mCurrentTime, and not
            // while a popup is already showing.
            case R.id.rl_money:
                if (mCarDatas.size() > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - mCurrentTime > 3000) {
                        if (popupWindow == null || !popupWindow.isShowing()) {
                            showShopCar();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Fetches the product and configures the bottom bar for one of three modes: external link,
     * self-run ("ZIYING") direct checkout, or the ordinary cart. mMallDetailBean stays null until
     * this succeeds, so the toolbar's collect and share do nothing until then, while the bottom-bar
     * handlers that read it assume the response has arrived.
     */
    private void shopDrugDetail(Long id) {
        HttpService.shopDrugDetail(id, new HttpCallback<SimpleJsonEntity<MallDetailBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<MallDetailBean> response) {
                // A null response is ignored; a response with any code other than success only
                // shows its message, and the page keeps its empty views.
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        mMallDetailBean = response.getData();
                        tvName.setText(mMallDetailBean.getShopName());
                        // The price is shown as the raw number string in both the header and the
                        // bottom bar; later cart reloads and showNumPrice replace the bottom value
                        // with cart totals.
                        tvMoney.setText(mMallDetailBean.getPrice() + "");
                        tvMoneyBottom.setText(mMallDetailBean.getPrice()+"");
                        if (!TextUtils.isEmpty(mMallDetailBean.getInstuctions())){
                            // Adds an inline style to every img tag so pictures shrink to the
                            // WebView width. For example, "<img src=a.png>" becomes "<img
                            // style=max-width:100%;height:auto src=a.png>".
                            String s = mMallDetailBean.getInstuctions().replace("<img", "<img style=max-width:100%;height:auto");
                            tvContent.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                        }
                        // Syncs the collect icon and isCollection with the server state, so the
                        // first tap on the button sends the opposite of what the server reported.
                        if (mMallDetailBean.getIsCollect()) {
                            setRightButton2(R.mipmap.icon_collection_big_t);
                            isCollection = true;
                        } else {
                            setRightButton2(R.mipmap.icon_collection_big_f);
                            isCollection = false;
                        }
                        // Picture URLs arrive comma-separated. For example, "a.jpg,b.jpg" gives
                        // two carousel images, and shareMiniProgram later uses only the first as
                        // the thumbnail.
                        List<String> urlDatas = Arrays.asList(mMallDetailBean.getPicUrl().split(","));
                        mBannerScrollView.addImageView(urlDatas, llAll);

                        // The external-link and ZIYING modes relabel both buttons and hide the
                        // cart entry and bottom price. Only the ordinary mode shows rl_money and
                        // loads the cart.
                        if (!TextUtils.isEmpty(mMallDetailBean.getOutLinkUrl())){
                            if ("优惠券".equals(mMallDetailBean.getShopType())){
                                tvAdd.setText("领优惠券");
                                tvPay.setText("领优惠券");
                            }else {
                                tvAdd.setText("直达商家");
                                tvPay.setText("直达商家");
                            }
                            rlMoney.setVisibility(View.GONE);
                            tvMoneyNameBottom.setVisibility(View.GONE);
                            tvMoneyBottom.setVisibility(View.GONE);
                        }else {
                            if (!TextUtils.isEmpty(mMallDetailBean.getSourceType())&&mMallDetailBean.getSourceType().equals("ZIYING")){
                                tvAdd.setText("去结算");
                                tvPay.setText("去结算");
                                rlMoney.setVisibility(View.GONE);
                                tvMoneyNameBottom.setVisibility(View.GONE);
                                tvMoneyBottom.setVisibility(View.GONE);
                            }else {
                                rlMoney.setVisibility(View.VISIBLE);
                                listByUserId(true);
                            }
                        }
                    } else {
                        showToast(response.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    /**
     * Creates a cart row; on success it reloads the cart, passing add along so the reload can
     * refresh counters. Failures are silent and leave the optimistic counters in place.
     */
    private void saveShopCar(ShopCarBean shopCarBean,Boolean add) {
        HttpService.saveShopCar(shopCarBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        listByUserId(add);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Used by the popup's clear button with a null shopId; on success it reloads the cart, passing
     * add along, and failures are silent.
     */
    private void delShopCar(ShopCarBean shopCarBean,Boolean add) {
        HttpService.delShopCar(shopCarBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                       listByUserId(add);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Sets an absolute quantity for one item. Popup edits pass add false, so the reload they
     * trigger changes nothing and the locally edited mCarDatas stays as shown.
     */
    private void updateShopCar(ShopCarBean shopCarBean,Boolean add) {
        HttpService.updateShopCar(shopCarBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        listByUserId(add);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Fetches the user's cart but applies it only when add is true and the code is success. A
     * false add or a missing data object leaves every field and view untouched.
     */
    private void listByUserId(Boolean add) {
        HttpService.listByUserId(new HttpCallback<SimpleJsonEntity<ShopCarListByUserIdBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ShopCarListByUserIdBean> response) {
                if (response != null&&response.getData() != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS&&add) {
                        // Replaces every row with a fresh copy whose isCheck is true, so a reload
                        // selects all rows again and discards earlier selections.
                        mCarDatas = response.getData().getShopCarList();
                        for (int i = 0; i < mCarDatas.size(); i++) {
                            MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                            mallDrugTypeBean.setNumber(mCarDatas.get(i).getNumber());
                            mallDrugTypeBean.setPicUrl(mCarDatas.get(i).getPicUrl());
                            mallDrugTypeBean.setPrice(mCarDatas.get(i).getPrice());
                            mallDrugTypeBean.setShopId(mCarDatas.get(i).getShopId());
                            mallDrugTypeBean.setId(mCarDatas.get(i).getId());
                            mallDrugTypeBean.setShopName(mCarDatas.get(i).getShopName());
                            mallDrugTypeBean.setShopType(mCarDatas.get(i).getShopType());
                            mallDrugTypeBean.setOtcFlag(mCarDatas.get(i).getOtcFlag());
                            mallDrugTypeBean.setIsCheck(true);
                            mCarDatas.set(i,mallDrugTypeBean);
                        }
                        // Takes this item's quantity from its matching row. If no row matches,
                        // count keeps whatever value it had before the reload.
                        for (int i = 0; i < mCarDatas.size(); i++) {
                            if (mCarDatas.get(i).getShopId().longValue() == mMallDetailBean.getShopId().longValue()){
                                count = mCarDatas.get(i).getNumber();
                            }
                        }
                        // Sums the raw server quantities, e.g. rows with 2 and 3 units give
                        // aLLcount 5.
                        int shopNum = 0;
                        if (response.getData().getShopCarList()!=null&&response.getData().getShopCarList().size()>0){
                            for (int i = 0; i < response.getData().getShopCarList().size(); i++) {
                                shopNum = shopNum + response.getData().getShopCarList().get(i).getNumber();
                            }
                        }
                        aLLcount = shopNum;
                        // With this item absent from the cart the first "add" button is shown;
                        // otherwise the stepper is shown with the server quantity.
                        if (count==0){
                            rlNoAdd.setVisibility(View.VISIBLE);
                            rlAdd.setVisibility(View.GONE);
                        }else {
                            rlNoAdd.setVisibility(View.GONE);
                            rlAdd.setVisibility(View.VISIBLE);
                        }
                        tvCount.setText(count+"");
                        // An empty cart hides the price label, price and badge; any units make all
                        // three visible.
                        if (aLLcount==0){
                            tvMoneyNameBottom.setVisibility(View.GONE);
                            tvMoneyBottom.setVisibility(View.GONE);
                            tvNum.setVisibility(View.GONE);

                        }else {
                            tvMoneyNameBottom.setVisibility(View.VISIBLE);
                            tvMoneyBottom.setVisibility(View.VISIBLE);
                            tvNum.setVisibility(View.VISIBLE);
                        }
                        tvNum.setText(aLLcount+"");
                        // The bottom total here is the server's totalPrice string, covering every
                        // row, since the reload has just checked them all.
                        tvMoneyBottom.setText(response.getData().getTotalPrice());

                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Sets the whole window's alpha, where 1f is fully opaque; the cart popup's dismiss listener
     * calls it with 1f.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * The clicked view's tag must hold the row position as an Integer; it indexes mCarDatas
     * directly.
     */
    @Override
    public void click(View v) {
        Integer tag = (Integer) v.getTag();
        switch (v.getId()) {
            // Popup plus: raises the row by one and aLLcount by one, and raises count too when the
            // row is the displayed item. The new absolute number goes to the server without a
            // reload, then the adapter and totals are refreshed from the local list.
            case R.id.iv_jia_car://increase
         {
                    Integer num = mCarDatas.get(tag).getNumber();
                    Integer number = num + 1;
                    aLLcount++;
                    if (mCarDatas.get(tag).getShopId().longValue()==mMallDetailBean.getShopId().longValue()){
                        count++;
                    }
                    ShopCarBean shopCarBean = new ShopCarBean();
                    shopCarBean.setShopId(mCarDatas.get(tag).getShopId());
                    shopCarBean.setNumber(number);
                    updateShopCar(shopCarBean,false);
                    mCarDatas.get(tag).setNumber(number);
                    mMallCarAdapter.setData(mCarDatas);
                    showNumPrice();
                }
                break;
            // Popup minus: lowers the row and the counters as for plus. When aLLcount reaches 0
            // the popup closes, and when the row reaches 0 it is removed and the page's add button
            // comes back.
            case R.id.iv_jian_car:
                {
                    Integer num = mCarDatas.get(tag).getNumber();
                    Integer number = num - 1;
                    aLLcount--;
                    if (mCarDatas.get(tag).getShopId().longValue()==mMallDetailBean.getShopId().longValue()){
                        count--;
                    }
                    ShopCarBean shopCarBean = new ShopCarBean();
                    shopCarBean.setShopId(mCarDatas.get(tag).getShopId());
                    shopCarBean.setNumber(number );
                    updateShopCar(shopCarBean,false);
                    if (aLLcount==0){
                        popupWindow.dismiss();
                    }
                    mCarDatas.get(tag).setNumber(number);
                    if (number==0){
                        // The int cast selects List.remove(int index); passing the Integer would
                        // call remove(Object) and look for an element equal to the index.
                        mCarDatas.remove((int)tag);
                        rlNoAdd.setVisibility(View.VISIBLE);
                        rlAdd.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                    }
                    mMallCarAdapter.setData(mCarDatas);
                    showNumPrice();
                }
                break;
            // Toggles selection of the tagged row by swapping in a copy with isCheck inverted;
            // other rows are left as they are, and the totals are then recomputed.
            case R.id.iv_check:
                for (int i = 0; i < mCarDatas.size(); i++) {
                    if (i==tag){
                        MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                        mallDrugTypeBean.setNumber(mCarDatas.get(i).getNumber());
                        mallDrugTypeBean.setPicUrl(mCarDatas.get(i).getPicUrl());
                        mallDrugTypeBean.setPrice(mCarDatas.get(i).getPrice());
                        mallDrugTypeBean.setShopId(mCarDatas.get(i).getShopId());
                        mallDrugTypeBean.setId(mCarDatas.get(i).getId());
                        mallDrugTypeBean.setShopName(mCarDatas.get(i).getShopName());
                        mallDrugTypeBean.setShopType(mCarDatas.get(i).getShopType());
                        mallDrugTypeBean.setOtcFlag(mCarDatas.get(i).getOtcFlag());
                        if (mCarDatas.get(i).getIsCheck()){
                            mallDrugTypeBean.setIsCheck(false);
                        }else {
                            mallDrugTypeBean.setIsCheck(true);
                        }

                        mCarDatas.set(i,mallDrugTypeBean);
                    }
                }
                mMallCarAdapter.setData(mCarDatas);
                showNumPrice();
                break;
        }
    }

    /**
     * Start point of the 3000 ms gate that rl_money checks before opening the cart; it starts at
     * 0.
     */
    private long mCurrentTime = 0;

    /**
     * Pull-to-refresh and load-more are disabled on the popup list, so these callbacks stay empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * On success, opens the payment screen with the returned order number. Failures and
     * non-success codes are silent.
     */
    private void payShopDrug(PayShopDrugBean payShopDrugBean) {
        HttpService.payShopDrug(payShopDrugBean, new HttpCallback<SimpleJsonEntity<OrderShopDrugBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderShopDrugBean> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        MallPayActivity.launch(MallDetailActivity.this,response.getData().getOrderNo());

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    /**
     * Builds a fresh popup each time over the same mCarDatas list, so row edits made through the
     * adapter change the page's cart data directly.
     */
    private void showShopCar() {
        int height;
        int width;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.dialog_mall_shop_car, null);
        // Measuring with 0 for both specs (UNSPECIFIED) gives the content's natural size before
        // the view is attached.
        view.measure(0, 0);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        XListView listview = view.findViewById(R.id.listview);
        View llEmpty = view.findViewById(R.id.ll_empty);
        ImageView ivAll = view.findViewById(R.id.iv_all);
        TextView tvDel = view.findViewById(R.id.tv_del);
        View viewA = view.findViewById(R.id.view_a);
        View viewCar = view.findViewById(R.id.view_car);
        View viewPay = view.findViewById(R.id.view_pay);
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setGestureDetectorDisable(true);
        mMallCarAdapter = new MallCarAdapter(this, mCarDatas, this);
        listview.setAdapter(mMallCarAdapter);
        // The select-all icon starts selected only when every row is checked; an empty cart also
        // leaves it selected.
        Boolean isAll = true;
        for (int i = 0; i < mCarDatas.size(); i++) {
            if (!mCarDatas.get(i).getIsCheck()){
                isAll = false;
            }
        }
        if (isAll){
            ivAll.setSelected(true);
        }else {
            ivAll.setSelected(false);
        }
        // Focusable lets the popup receive the back key and dismiss on it; outside touches are not
        // routed to it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ivAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips its own state, then copies that state to every row's isCheck
                // and recomputes the totals.
                if (ivAll.isSelected()) {
                    ivAll.setSelected(false);
                } else {
                    ivAll.setSelected(true);
                }
                for (int i = 0; i < mCarDatas.size(); i++) {
                    MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                    mallDrugTypeBean.setNumber(mCarDatas.get(i).getNumber());
                    mallDrugTypeBean.setPicUrl(mCarDatas.get(i).getPicUrl());
                    mallDrugTypeBean.setPrice(mCarDatas.get(i).getPrice());
                    mallDrugTypeBean.setShopId(mCarDatas.get(i).getShopId());
                    mallDrugTypeBean.setId(mCarDatas.get(i).getId());
                    mallDrugTypeBean.setShopName(mCarDatas.get(i).getShopName());
                    mallDrugTypeBean.setShopType(mCarDatas.get(i).getShopType());
                    mallDrugTypeBean.setOtcFlag(mCarDatas.get(i).getOtcFlag());
                    mallDrugTypeBean.setIsCheck(ivAll.isSelected());
                    mCarDatas.set(i, mallDrugTypeBean);
                }
                mMallCarAdapter.setData(mCarDatas);
                showNumPrice();
            }
        });
        // The assistant entry closes the popup before opening the customer-service chat.
        viewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callAi();

            }
        });
        viewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Popup checkout posts the checked rows in the same way as rl_pay's cart path, after
        // closing the popup.
        viewPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                List<MallDrugTypeBean> beanList = new ArrayList<>();
                beanList.clear();
                for (int i = 0; i < mCarDatas.size(); i++) {
                    if (mCarDatas.get(i).getIsCheck()){
                        MallDrugTypeBean mallDrugTypeBean = new MallDrugTypeBean();
                        mallDrugTypeBean.setShopId(mCarDatas.get(i).getShopId());
                        mallDrugTypeBean.setNumber(mCarDatas.get(i).getNumber());
                        mallDrugTypeBean.setShopCarId(mCarDatas.get(i).getId());
                        beanList.add(mallDrugTypeBean);
                    }
                }
                payShopDrugBean.setShopInfos(beanList);
                payShopDrugBean.setSourceType("APP");
                payShopDrug(payShopDrugBean);
            }
        });
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Clearing sends a delete with a null shopId and resets counters, list and page buttons
        // without waiting for the response; add false means its reload changes nothing.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean shopCarBean = new ShopCarBean();
                shopCarBean.setShopId(null);
                delShopCar(shopCarBean,false);
                count = 0;
                aLLcount = 0;
                mCarDatas.clear();
                rlNoAdd.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE);
                showNumPrice();
                mMallCarAdapter.setData(mCarDatas);
                popupWindow.dismiss();
            }
        });
        // Restores full window opacity however the popup is dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Measured again after setup so the size reflects the list content now bound to the
        // adapter.
        view.measure(0, 0);

        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();

        int[] location = new int[2];
        rlShopCar.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        Log.d("abcd", "showShopCar: " + (location[1] - height));
        // Places the popup just above the cart bar. For example, with rlShopCar at screen y 1800
        // and a measured height of 600, the popup's top is placed at y 1200.
        popupWindow.showAtLocation(rlShopCar, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - width / 2, (location[1] - height));
    }


    /**
     * 分享小程序
     */
    private void shareMiniProgram(final String path, String url, String pic, final String title) {
        // Shares to a WeChat chat (WXSceneSession) as a mini-program card; the request is sent
        // directly or from the thumbnail callback, as the comment below explains.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 初始化一个WXMiniProgramObject
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        // Release servers share the release mini program; any other server type shares the preview
        // build.
        if (AppConfig.getServerType() == AppConfig.SERVER_TYPE_RELEASE) {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID"; // 小程序原始id
        miniProgramObj.path = path; // 小程序页面路径，开发者可以填空
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj); // 小程序消息对象
        msg.title = title; // 小程序消息title
        msg.description = ""; // 小程序消息desc
        // 小程序消息thumbData
        List<String> list = Arrays.asList(pic.split(","));

        // When there is an image, sendReq is called only after processingImage has set the
        // thumbnail on msg.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ""; // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // WXSceneSession：微信好友 | WXSceneTimeline：朋友圈

        if (!StringUtil.isEmpty(list.get(0))) {
            // A first picture without "http" is treated as a server path and expanded with
            // RemoteInterfaces.getImgUrl; one containing "http" is used as is.
            processingImage(list.get(0).contains("http") ? list.get(0) : RemoteInterfaces.getImgUrl(list.get(0)), new ICallback<byte[]>() {
                @Override
                public void doCallback(byte[] result) {
                    // 加载失败时使用应用图标作缩略图
                    if (result == null) {
                        // A failed load still sends the share, with the app launcher icon as the
                        // thumbnail.
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher);
                        msg.setThumbImage(thumb);
                    } else {
                        msg.thumbData = result;
                    }
                    iwxapi.sendReq(req);
                }
            });
        } else {
            iwxapi.sendReq(req);
        }
    }

    /**
     * Opens the WeChat customer-service chat for the configured corp id and service link; nothing
     * is returned or checked.
     */
    private void callAi(){
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID"; // 企业ID
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID?_tbScancodeApproach_=scan"; // 客服链接
        iwxapi.sendReq(req);
    }
    /**
     * Loads the image at a 150x150 target size and compresses it at quality 30 into bytes. A
     * failed load reports null, so the caller decides the fallback.
     */
    private void processingImage(String imagePath, final ICallback<byte[]> callback) {
        ImageSize targetSize = new ImageSize(150, 150);//定义大小
        ImageLoader.getInstance().loadImage(imagePath, targetSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.doCallback(null);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                byte[] bytes = ImageUtils.compressByQuality(loadedImage, 30, false);
                callback.doCallback(bytes);
            }
        });
    }

    /**
     * Reports the link to the server first and opens it in WebViewActivity only on a success code;
     * other codes show the message and failures are silent.
     */
    private void clickOutLink(String url){
        HttpService.clickOutLink(url, new HttpCallback<SimpleJsonEntity<LiveBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LiveBean> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        WebViewActivity.launch(MallDetailActivity.this, url);
                    } else {
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Opens the external link as a mini-program path with the logged-in user id appended directly.
     * For example, "pages/a?uid=" with user 7 becomes "pages/a?uid=7", and either server type
     * launches the release build.
     */
    private void jianming(String url){
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_LAUNCH_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = url+LoginInfoCache.getInstance().getLoginInfo().getId();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (AppConfig.getServerType() == AppConfig.SERVER_TYPE_RELEASE) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }
        iwxapi.sendReq(req);
    }

    /**
     * Recomputes the badge and bottom price from checked rows only, hiding both when nothing is
     * checked. For example, checked rows at 12.5 × 2 and 3 × 1 give num 3 and "28.00".
     */
    private void showNumPrice() {
        int num = 0;
        Double allPrice = 0.0;
        for (int i = 0; i < mCarDatas.size(); i++) {
            if (mCarDatas.get(i).getIsCheck()){
                // Price and quantity are boxed values unboxed for the multiply, so a null in
                // either on a checked row throws.
                allPrice += mCarDatas.get(i).getPrice()*mCarDatas.get(i).getNumber();
                num += mCarDatas.get(i).getNumber();
            }
        }
        if (num==0){
            tvNum.setVisibility(View.GONE);
            tvMoneyNameBottom.setVisibility(View.GONE);
            tvMoneyBottom.setVisibility(View.GONE);
        }else {
            tvNum.setText(num + "");
            // Pattern "0.00" always shows two decimals, e.g. 28.0 becomes "28.00" and 3.456
            // becomes "3.46".
            DecimalFormat df = new DecimalFormat("0.00");
            String str = df.format(allPrice);
            tvMoneyBottom.setText(str);
            tvNum.setVisibility(View.VISIBLE);
            tvMoneyNameBottom.setVisibility(View.VISIBLE);
            tvMoneyBottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 收藏
     */
    private Boolean isCollection = false;
    /**
     * Sends the item id, the constant 12 and the new collected state; only a non-success response
     * shows its message, and the icon is left as set.
     */
    private void getPatientAppCollect(Long shopId,boolean isCollect) {
        HttpService.getPatientAppCollect(shopId, 12,isCollect, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> response) {
                if (response != null && response.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }
}
