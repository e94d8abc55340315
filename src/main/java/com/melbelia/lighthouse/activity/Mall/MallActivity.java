/*
 * Shows the pharmacy catalogue as a paged product list that is filtered by a category strip, four
 * source tabs and the search box, and runs a shopping cart with a badge, a popup and checkout.
 * Each resume reloads the categories; their success handler rebuilds the strip and calls page,
 * which reads the filter fields parameter, sourceType and name. Adapter callbacks arrive in click,
 * which changes quantities locally and sends them to the server; listByUserId then refreshes the
 * badge and, when asked, rebuilds mCarDatas. showNumPrice recomputes the count and total from the
 * checked cart rows, and checkout posts the checked rows through payShopDrug, which opens
 * MallPayActivity with the returned order number.
 */
package com.melbelia.lighthouse.activity.Mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.melbelia.lighthouse.adapter.MallRightAdapter;
import com.melbelia.lighthouse.adapter.MallRightSearchAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.MallBean;
import com.melbelia.lighthouse.entity.MallDrugTypeBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayShopDrugBean;
import com.melbelia.lighthouse.entity.SearchTopicsEntity;
import com.melbelia.lighthouse.entity.ShopCarBean;
import com.melbelia.lighthouse.entity.ShopCarListByUserIdBean;
import com.melbelia.lighthouse.entity.ShopDrugBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *
 * 药房
 */
public class MallActivity extends BaseFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener, MallRightAdapter.Callback, MallCarAdapter.Callback{

    /**
     * Shown when a page request succeeds with no products in mDatas and hidden otherwise.
     */
    private LinearLayout emptyLayout;
    private TextView tvNum;
    private TextView tvMoneyBottom;
    private RelativeLayout rlAll;
    private RelativeLayout rlShopCar;
    private View mViewLine;
    private View mViewLine02;
    private View mViewLine03;
    private View mViewLine04;
    private RelativeLayout rlAllMall;
    private RelativeLayout rlJianmin;
    private RelativeLayout rlAkang;
    private RelativeLayout rlCuxiao;
    private TextView tvAllMall;
    private TextView tvJianmin,tvAkang,tvCuxiao;
    private TextView tvChu;

    /**
     * mViewLine to mViewLine04 are the underline bars under the four source tabs; changeType shows
     * one and changeType01 hides the rest.
     */
    private View mHeaderViewTop;

    private LinearLayout mLLTitle;

    private LinearLayout mLLNoSearch;

    private EditText mSearchEdittext;

    private XListView mCommunityListView,mSearchListView;    //搜索界面的listview

    private View mFootView;

    private Button mHotList, mNewList;

    private static final int TAB_HOT = 1;

    private static final int TAB_NEW = 2;

    private int mPage = 1;

    private int mSize = 10;

    private int mType = 1;

    private TextView tvMoneyNameBottom;

    private boolean isPost;

    private MallRightAdapter mMallRightAdapter;

    private MallCarAdapter mMallCarAdapter;

    private MallRightSearchAdapter mMallRightSearchAdapter;// 搜索适配器

    private PopupWindow popupWindow;
    private List<String> catList = new ArrayList<>();

    /**
     * Categories from drugType, in server order; index i matches the i-th row that topicTitle adds
     * to the title strip, and index 0 is the default category.
     */
    private List<ShopDrugBean> mMallDrugTypeBeanList = new ArrayList<>();
    /**
     * Products shown in mCommunityListView; page either replaces this reference or appends to it,
     * so always read the field, not a saved copy.
     */
    private List<MallDrugTypeBean> mDatas = new ArrayList<>();
    /**
     * Cart rows; each carries an isCheck flag, and only checked rows count toward showNumPrice and
     * checkout.
     */
    private List<MallDrugTypeBean> mCarDatas = new ArrayList<>();

    private List<SearchTopicsEntity> mSearchTopicsEntityList;

    /**
     * rl_money opens the cart popup only when more than 3000 ms have passed since this time.
     */
    private long mCurrentTime = 0;

    /**
     * Starts the activity with no extras; all state is loaded from the server in onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MallActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three filters sent by page; null leaves a filter unset. parameter comes from the
     * category strip, sourceType from the source tabs, name from the search box.
     */
    private String parameter = null,sourceType= null,name=null;
    /**
     * pageIndex is 1-based; every filter change resets it to 1 before reloading.
     */
    private int pageIndex = 1,pageSize = 10;
    /**
     * Holds the ll_text container of each category row so topicTitleOnClick can reset them all.
     */
    private List<View> mTextViewList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initActionBar();
        // initView must run before initData, because initData sets the adapter on the list view
        // that initView looks up.
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("灯塔药房");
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

        // Both loads run on every resume, so the list and cart are refreshed after returning from
        // checkout; drugType's success handler also triggers the first page load.
        drugType();
        // Passing true rebuilds mCarDatas from the server with every row checked.
        listByUserId(true);
    }

    private void initView() {
        mCommunityListView = (XListView) findViewById(R.id.article_listview);
        // Pulling down calls onRefresh and reaching the end calls onLoadMore, both through the
        // listener set on the next lines.
        mCommunityListView.setPullRefreshEnable(true);
        mCommunityListView.setPullLoadEnable(true);
        mCommunityListView.setXListViewListener(this);
        mCommunityListView.setGestureDetectorDisable(true);

        mLLTitle = findViewById(R.id.ll_title);

        //搜索框搜索出来的ListView
        mSearchListView = (XListView) findViewById(R.id.listview_search);
        // The search list registers the same listener but has both pull actions off, so it never
        // calls onRefresh or onLoadMore.
        mSearchListView.setPullRefreshEnable(false);
        mSearchListView.setPullLoadEnable(false);
        mSearchListView.setXListViewListener(this);
        mSearchListView.setGestureDetectorDisable(true);

        mLLNoSearch = findViewById(R.id.ll_no_search);

        mSearchEdittext = (EditText) findViewById(R.id.search_edittext);
        emptyLayout = findViewById(R.id.empty_layout);
        tvNum = findViewById(R.id.tv_num);
        tvMoneyBottom = findViewById(R.id.tv_money_bottom);
        rlAll = findViewById(R.id.rl_all);
        rlShopCar = findViewById(R.id.rl_shop_car);
        tvMoneyNameBottom = findViewById(R.id.tv_money_name_bottom);

        // The checkout, money and contact views go to onClick below, where they are told apart by
        // view id.
        findViewById(R.id.rl_pay).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        findViewById(R.id.tv_ai).setOnClickListener(this);
        rlAllMall = findViewById(R.id.rl_all_mall);
        rlAllMall.setOnClickListener(this);
        rlJianmin = findViewById(R.id.rl_jianmin);
        rlJianmin.setOnClickListener(this);
        rlAkang = findViewById(R.id.rl_akang);
        rlAkang.setOnClickListener(this);
        rlCuxiao = findViewById(R.id.rl_cuxiao);
        rlCuxiao.setOnClickListener(this);

        mViewLine = findViewById(R.id.view_line);
        mViewLine02 = findViewById(R.id.view_line02);
        mViewLine03 = findViewById(R.id.view_line03);
        mViewLine04 = findViewById(R.id.view_line04);

        tvAllMall = findViewById(R.id.tv_all_mall);
        tvJianmin = findViewById(R.id.tv_jianmin);
        tvAkang = findViewById(R.id.tv_akang);
        tvCuxiao = findViewById(R.id.tv_cuxiao);

        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears the name filter; text of only spaces trims to "" and is sent
                // as an empty name, not null.
                if (s.toString().isEmpty()) {
                    name = null;
                }else {
                    name = s.toString().trim();
                }

                // Each keystroke resets to page 1 and replaces the list, so results match the
                // current text.
                pageIndex = 1;
                page(false,pageIndex,pageSize);
            }
        });

        mCommunityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to a data index by skipping header rows: with one
                // header, position 0 returns early and position 3 maps to index 2.
                int headerViewsCount = mCommunityListView.getHeaderViewsCount();
                int index;
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        index = position - headerViewsCount;
                    }
                } else {
                    index = position;
                }
                // The index is checked against the product list bounds before it is used.
                if (index >= 0 && index < mMallDrugTypeBeanList.size()) {
                }
            }
        });

        // 搜索出来的Item点击事件
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerViewsCount = mSearchListView.getHeaderViewsCount();//获取headerview的个数
                int index;
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        index = position - headerViewsCount;
                    }
                } else {
                    index = position;
                }
                // Bounds are checked against mDatas, the same list the product adapter shows.
                if (index >= 0 && index < mDatas.size()) {
                }
            }
        });
    }

    private void initData() {
        // A fresh list is handed to the adapter; page later passes each new list through setData.
        mDatas = new ArrayList<>();
        mMallRightAdapter = new MallRightAdapter(this, mDatas, this);
        mCommunityListView.setAdapter(mMallRightAdapter);

    }


    /**
     * Rebuilds the category strip from mMallDrugTypeBeanList, clearing old rows and references
     * first so mTextViewList indexes match the categories.
     */
    private void topicTitle(ViewGroup targetView) {
        targetView.removeAllViews();
        mTextViewList.clear();

        for (int i = 0;i<mMallDrugTypeBeanList.size();i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);

            TextView textView = view.findViewById(R.id.tv_text);
            textView.setText(mMallDrugTypeBeanList.get(i).getRemark());

            LinearLayout linearLayout = view.findViewById(R.id.ll_text);
            mTextViewList.add(linearLayout);

            // The first row is highlighted when it is built but no page is loaded here; drugType
            // loads it right after.
            if(i==0) {
                topicTitleOnClick(linearLayout);
            }

            // Copied to a final local so the click listener reads the category captured for this
            // row.
            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click highlights the row, switches the category filter and reloads page 1;
                    // sourceType stays as the source tabs last set it.
                    topicTitleOnClick(linearLayout);
                    parameter = mMallDrugTypeBeanList.get(finalI).getParameter();
                    pageIndex = 1;
                    page(false,pageIndex,pageSize);
                }
            });

            targetView.addView(view);
        }
    }

    /**
     * Keeps one highlighted row: every row gets the text_f8f8f8 background, then the given row
     * gets bg_white.
     */
    private void topicTitleOnClick(ViewGroup view) {
        for (int j = 0;j<mTextViewList.size();j++) {
            mTextViewList.get(j).setBackgroundResource(R.color.text_f8f8f8);
        }

        view.setBackgroundResource(R.color.bg_white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Sends only checked cart rows, each with its shopId, cart row id as shopCarId, and
            // quantity; with nothing checked the list sent is empty.
            case R.id.rl_pay://去结算
                PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                List<MallDrugTypeBean> lists = new ArrayList<>();
                lists.clear();
                for (int j = 0;j<mCarDatas.size();j++){
                    if(mCarDatas.get(j).getIsCheck()) {
                        MallDrugTypeBean bean = new MallDrugTypeBean();
                        bean.setShopId(mCarDatas.get(j).getShopId());
                        bean.setShopCarId(mCarDatas.get(j).getId());
                        bean.setNumber(mCarDatas.get(j).getNumber());
                        lists.add(bean);
                    }
                }
                payShopDrugBean.setShopInfos(lists);
                payShopDrugBean.setSourceType("APP");
                payShopDrug(payShopDrugBean);
                break;
            case R.id.rl_money:
                // Opens the popup only when the cart has rows, the 3000 ms gap has passed and no
                // popup is showing; showShopCar builds a new window each time.
                if(mCarDatas.size()>0) {
                    if(System.currentTimeMillis() - mCurrentTime>3000) {
                        if (popupWindow ==null){
                            showShopCar();
                        }else {
                            if (!popupWindow.isShowing()) {
                                showShopCar();
                            }
                        }
                    }
                }

                break;
            // The all-sources tab reads the first category's parameter, or clears the category
            // filter while no categories are loaded.
            case R.id.rl_all_mall:
                changeType(tvAllMall,mViewLine);
                changeType01(tvJianmin,mViewLine02);
                changeType01(tvAkang,mViewLine03);
                changeType01(tvCuxiao,mViewLine04);

                sourceType = null;
                parameter = mMallDrugTypeBeanList.isEmpty() ? null : mMallDrugTypeBeanList.get(0).getParameter();
                pageIndex = 1;
                page(false,pageIndex,pageSize);
                break;
            case R.id.rl_jianmin://简名药房
                // JIANMING clears the category filter, while the AKAN tab below keeps the first
                // category's parameter.
                changeType01(tvAllMall,mViewLine);
                changeType(tvJianmin,mViewLine02);
                changeType01(tvAkang,mViewLine03);
                changeType01(tvCuxiao,mViewLine04);
                sourceType = "JIANMING";
                parameter = null;
                pageIndex = 1;
                page(false,pageIndex,pageSize);
                break;
            case R.id.rl_akang://阿康药房
                changeType01(tvAllMall,mViewLine);
                changeType01(tvJianmin,mViewLine02);
                changeType(tvAkang,mViewLine03);
                changeType01(tvCuxiao,mViewLine04);
                sourceType = "AKAN";
                parameter = mMallDrugTypeBeanList.isEmpty() ? null : mMallDrugTypeBeanList.get(0).getParameter();
                pageIndex = 1;
                page(false,pageIndex,pageSize);
                break;
            case R.id.rl_cuxiao:
                changeType01(tvAllMall,mViewLine);
                changeType01(tvJianmin,mViewLine02);
                changeType01(tvAkang,mViewLine03);
                changeType(tvCuxiao,mViewLine04);
                // ZIYING is also the source type that click treats as orderable directly from the
                // list.
                sourceType = "ZIYING";
                parameter = null;
                pageIndex = 1;
                page(false,pageIndex,pageSize);
                break;
            case R.id.tv_ai:
                callAi();//联系灯塔
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down reload always restarts at page 1 and replaces the list rather than
        // appending.
        pageIndex =1;
        page(false,pageIndex,pageSize);
    }

    /**
     * The page number goes up before the request. A failed request steps it back in the page
     * request's onFailure.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        page(true,pageIndex,pageSize);
    }

    /**
     * Loads the categories; a successful reply rebuilds the strip, selects index 0 and reloads
     * page 1 with the current sourceType and name.
     */
    private void drugType(){
        HttpService.drugType(new HttpCallback<SimpleJsonEntity<List<ShopDrugBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<ShopDrugBean>> content) {
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {

                    // Replaces the list outright, so the strip built next matches only the latest
                    // reply.
                    mMallDrugTypeBeanList = content.getData();

                    topicTitle(mLLTitle);

                    parameter = mMallDrugTypeBeanList.get(0).getParameter();
                    pageIndex = 1;
                    page(false,pageIndex,pageSize);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * The pageIndex argument hides the field of the same name, so onFailure must step back
     * MallActivity.this.pageIndex, the counter onLoadMore raised.
     */
    private void page(final boolean isLoadMore,int pageIndex,int pageSize){
        // Sends the current parameter, name and sourceType fields, so any filter change must be
        // stored in them before calling.
        HttpService.page(parameter,name,sourceType,pageIndex,pageSize,new HttpCallback<SimpleJsonEntity<MallBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<MallBean> content) {
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {

                    // Both indicators are stopped because this method serves both a refresh and a
                    // load-more.
                    mCommunityListView.stopLoadMore();
                    mCommunityListView.stopRefresh();
                    // A page with fewer than 10 items is taken as the last one and load-more is
                    // turned off; for example a reply of 7 items disables it, while 10 leaves it
                    // on.
                    if(content.getData().getList().size()<10){
                        mCommunityListView.setPullLoadEnable(false);
                    }else{
                        mCommunityListView.setPullLoadEnable(true);
                    }

                    // Load-more appends to the current list; any other call replaces mDatas with
                    // the reply's list.
                    if(isLoadMore) {
                        mDatas.addAll(content.getData().getList());
                    }else {
                        mDatas = content.getData().getList();
                    }

                    if(mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    mMallRightAdapter.setData(mDatas);

                }else{
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {
                if (isLoadMore) {
                    MallActivity.this.pageIndex--;
                }
                mCommunityListView.stopLoadMore();
                mCommunityListView.stopRefresh();
            }
        });
    }

    /**
     * Called by both adapters; each row view carries its position as the tag, read as an index
     * into mDatas or mCarDatas depending on the button id.
     */
    @Override
    public void click(View v) {
        int position = (int)v.getTag();
        int id = v.getId();
        switch (id){
            case R.id.rl_jianmin:
                // A product whose source type is ZIYING is ordered at once as quantity 1 with no
                // cart row id; other products open their outLinkUrl.
                if(!TextUtils.isEmpty(mDatas.get(position).getSourceType())&&mDatas.get(position).getSourceType().equals("ZIYING")) {
                    PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                    List<MallDrugTypeBean> lists = new ArrayList<>();
                    lists.clear();

                    MallDrugTypeBean bean = new MallDrugTypeBean();
                    bean.setShopId(mDatas.get(position).getShopId());
                    bean.setNumber(1);
                    bean.setShopCarId(null);
                    lists.add(bean);

                    payShopDrugBean.setShopInfos(lists);
                    payShopDrugBean.setSourceType("APP");
                    payShopDrug(payShopDrugBean);
                }else {
                    // Products whose shop type equals the string 优惠券 go through clickOutLink,
                    // which opens the link in WebViewActivity; the rest launch the mini program.
                    if("优惠券".equals(mDatas.get(position).getShopType())){
                        clickOutLink(mDatas.get(position).getOutLinkUrl(), position);
                    }else {
                        jianming(mDatas.get(position).getOutLinkUrl());
                    }
                }

                break;
            case R.id.iv_jia:
                Integer number1 = 0;
                // A null or 0 quantity means the product is not yet in the cart, so quantity 1 is
                // sent with saveShopCar; a positive one is raised by one and sent with
                // updateShopCar, for example 2 becomes 3.
                if (mDatas.get(position).getNumber() == null) {
                    number1 = 0;
                    number1 = number1 + 1;
                    ShopCarBean b1 = new ShopCarBean();
                    b1.setShopId(mDatas.get(position).getShopId());
                    b1.setNumber(number1);
                    mDatas.get(position).setNumber(number1);
                    mMallRightAdapter.setData(mDatas);
                    // True makes the cart refresh rebuild mCarDatas, so the new row shows up in
                    // the popup, checked.
                    saveShopCar(b1, true);
                } else if (mDatas.get(position).getNumber() == 0) {
                    number1 = 0;
                    number1 = number1 + 1;
                    ShopCarBean b1 = new ShopCarBean();
                    b1.setShopId(mDatas.get(position).getShopId());
                    b1.setNumber(number1);
                    mDatas.get(position).setNumber(number1);
                    mMallRightAdapter.setData(mDatas);
                    saveShopCar(b1, true);
                }else{
                    number1 = mDatas.get(position).getNumber();
                    number1 = number1 + 1;
                    ShopCarBean b1 = new ShopCarBean();
                    b1.setShopId(mDatas.get(position).getShopId());
                    b1.setNumber(number1);
                    mDatas.get(position).setNumber(number1);
                    mMallRightAdapter.setData(mDatas);
                    updateShopCar(b1, true);
                }
                break;
            case R.id.iv_jian:
                // Lowers the list quantity by one and sends it as an update; a quantity of 1
                // becomes 0 and is still sent through updateShopCar.
                Integer number3 = mDatas.get(position).getNumber();
                number3 = number3 - 1;
                ShopCarBean b3 = new ShopCarBean();
                b3.setShopId(mDatas.get(position).getShopId());
                b3.setNumber(number3);
                mDatas.get(position).setNumber(number3);
                mMallRightAdapter.setData(mDatas);
                updateShopCar(b3, true);
                break;
            case R.id.iv_check:
                // Replaces the row at position with a copy whose isCheck is flipped; the copy
                // carries only the fields set here, so any other field of the row is dropped.
                for (int j = 0; j < mCarDatas.size(); j++) {
                    if (j == position) {
                        MallDrugTypeBean bean = new MallDrugTypeBean();
                        bean.setNumber(mCarDatas.get(j).getNumber());
                        bean.setPicUrl(mCarDatas.get(j).getPicUrl());
                        bean.setPrice(mCarDatas.get(j).getPrice());
                        bean.setShopId(mCarDatas.get(j).getShopId());
                        bean.setId(mCarDatas.get(j).getId());
                        bean.setShopName(mCarDatas.get(j).getShopName());
                        bean.setShopType(mCarDatas.get(j).getShopType());
                        bean.setOtcFlag(mCarDatas.get(j).getOtcFlag());

                        if (mCarDatas.get(j).getIsCheck()) {
                            bean.setIsCheck(false);
                        } else {
                            bean.setIsCheck(true);
                        }

                        mCarDatas.set(j, bean);
                    }
                }

                mMallCarAdapter.setData(mCarDatas);

                // Totals are recomputed locally from the checked rows; no request is made for a
                // check change.
                showNumPrice();

                break;
            case R.id.iv_jia_car:
                // Raising a quantity in the popup updates the cart row, then every product row
                // with the same shopId, then the server.
                Integer number = mCarDatas.get(position).getNumber();
                number = number + 1;
                ShopCarBean b = new ShopCarBean();
                b.setShopId(mCarDatas.get(position).getShopId());
                b.setNumber(number);

                mCarDatas.get(position).setNumber(number);
                mMallCarAdapter.setData(mCarDatas);

                for (int j = 0; j < mDatas.size(); j++) {
                    // The Long ids are compared as long values, not as object references, which
                    // could differ for equal ids.
                    if (mDatas.get(j).getShopId().longValue() == mCarDatas.get(position).getShopId().longValue()) {
                        mDatas.get(j).setNumber(number);
                        mMallRightAdapter.setData(mDatas);
                    }
                }

                // False keeps the local mCarDatas, so the rows' check states survive the refresh
                // that follows.
                updateShopCar(b, false);
                break;
            case R.id.iv_jian_car:
                Integer number2 = mCarDatas.get(position).getNumber();
                number2 = number2 - 1;
                ShopCarBean b2 = new ShopCarBean();
                b2.setShopId(mCarDatas.get(position).getShopId());
                b2.setNumber(number2);
                mCarDatas.get(position).setNumber(number2);
                mMallCarAdapter.setData(mCarDatas);

                // The products are synced before the row is removed, because after removal
                // position may point at another row.
                for (int j = 0; j < mDatas.size(); j++) {
                    if (mDatas.get(j).getShopId().longValue() == mCarDatas.get(position).getShopId().longValue()) {
                        mDatas.get(j).setNumber(number2);
                        mMallRightAdapter.setData(mDatas);
                    }
                }

                // A row that reaches 0 is dropped from the popup list; the update with 0 is still
                // sent to the server.
                if(number2 == 0) {
                    mCarDatas.remove(position);
                }

                // The tv_chu label is shown while any remaining cart row has otcFlag 0 and hidden
                // once none does.
                Boolean isOtc = false;
                for (int j = 0; j < mCarDatas.size(); j++) {
                    if(mCarDatas.get(j).getOtcFlag() == 0) {
                        isOtc = true;
                    }
                }

                if(isOtc) {
                    tvChu.setVisibility(View.VISIBLE);
                }else {
                    tvChu.setVisibility(View.GONE);
                }

                updateShopCar(b2, false);
                break;
        }
    }

    /**
     * Sends a customer-service chat request through the WeChat open SDK using the corp id and
     * service URL set below.
     */
    private void callAi(){
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");

        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID"; // 企业ID
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID?_tbScancodeApproach_=scan"; // 客服URL

        iwxapi.sendReq(req);
    }

    /**
     * Adds a new cart row on the server; on success the cart is reloaded, rebuilding mCarDatas
     * when isLoad is true.
     */
    private void saveShopCar(ShopCarBean bean,Boolean isLoad){
        HttpService.saveShopCar(bean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    listByUserId(isLoad);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * On success the cart is reloaded with isLoad false, so the cleared local mCarDatas is kept
     * and showNumPrice hides the totals.
     */
    private void delShopCar(ShopCarBean bean){
        HttpService.delShopCar(bean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {

                    listByUserId(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * Sends a changed quantity; on success the badge and totals are reloaded, and mCarDatas is
     * rebuilt only when isLoad is true.
     */
    private void updateShopCar(ShopCarBean bean,Boolean isLoad){
        HttpService.updateShopCar(bean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {

                    listByUserId(isLoad);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * The link is looked up in mDatas when the reply arrives, so a list replaced in the meantime
     * can yield a different row at that position.
     */
    private void clickOutLink(String id, final int position){
        HttpService.clickOutLink(id, new HttpCallback<SimpleJsonEntity<LiveBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LiveBean> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    WebViewActivity.launch(MallActivity.this,mDatas.get(position).getOutLinkUrl());
                }else{
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * Fetches the user's cart; isLoad true replaces mCarDatas with copies of the server rows, all
     * checked, while false leaves the local rows and their checks as they are.
     */
    private void listByUserId(final Boolean isLoad){
        HttpService.listByUserId(new HttpCallback<SimpleJsonEntity<ShopCarListByUserIdBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ShopCarListByUserIdBean> content) {
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {

                    if (isLoad) {
                        mCarDatas = content.getData().getShopCarList();
                        for (int i = 0; i < mCarDatas.size(); i++) {
                            MallDrugTypeBean bean = new MallDrugTypeBean();
                            bean.setNumber(mCarDatas.get(i).getNumber());
                            bean.setPicUrl(mCarDatas.get(i).getPicUrl());
                            bean.setPrice(mCarDatas.get(i).getPrice());
                            bean.setShopId(mCarDatas.get(i).getShopId());
                            bean.setId(mCarDatas.get(i).getId());
                            bean.setShopName(mCarDatas.get(i).getShopName());
                            bean.setShopType(mCarDatas.get(i).getShopType());
                            bean.setOtcFlag(mCarDatas.get(i).getOtcFlag());
                            // Every row starts checked, so a fresh cart is selected for checkout
                            // in full.
                            bean.setIsCheck(true);
                            mCarDatas.set(i, bean);
                        }
                    }

                    // The badge count is the sum of quantities over all server rows, checked or
                    // not; for example rows with 2 and 3 give 5.
                    int num = 0;
                    if (content.getData().getShopCarList() != null && content.getData().getShopCarList().size() > 0) {
                        for (int i = 0; i < content.getData().getShopCarList().size(); i++) {
                            num = num + content.getData().getShopCarList().get(i).getNumber();
                        }
                    }
                    if (num == 0) {
                        tvNum.setVisibility(View.GONE);
                        tvMoneyNameBottom.setVisibility(View.GONE);
                    }else {
                        tvNum.setVisibility(View.VISIBLE);
                        tvMoneyNameBottom.setVisibility(View.VISIBLE);
                    }

                    tvNum.setText(num + "");
                    tvMoneyBottom.setText(content.getData().getTotalPrice());

                    // Runs last, so the count and total shown come from the checked rows in
                    // mCarDatas and overwrite the server values set just above.
                    showNumPrice();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {

            }
        });
    }

    /**
     * Builds the cart popup over mCarDatas, wires its buttons and places it just above the cart
     * bar.
     */
    private void showShopCar() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_mall_shop_car, null);
        view.measure(0,0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        XListView listView = view.findViewById(R.id.listview);
        View emptyView = view.findViewById(R.id.ll_empty);
        ImageView ivAll = view.findViewById(R.id.iv_all);
        TextView tvDel = view.findViewById(R.id.tv_del);

        View viewA = view.findViewById(R.id.view_a);
        View viewCar = view.findViewById(R.id.view_car);
        View viewPay = view.findViewById(R.id.view_pay);
        tvChu = view.findViewById(R.id.tv_chu);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setGestureDetectorDisable(true);

        // The popup adapter's callbacks go to click, under the ids iv_check, iv_jia_car and
        // iv_jian_car.
        mMallCarAdapter = new MallCarAdapter(this, mCarDatas, this);
        listView.setAdapter(mMallCarAdapter);

        // The select-all icon starts selected only when every row is checked; an empty cart counts
        // as all checked.
        Boolean isAll = true;
        for (int i = 0 ;i<mCarDatas.size();i++) {
            if(!mCarDatas.get(i).getIsCheck()) {
                isAll = false;
            }
        }

        if(isAll) {
            ivAll.setSelected(true);
        }else {
            ivAll.setSelected(false);
        }

        // Shows tv_chu when any row has otcFlag 0; nothing here hides it, so the layout's default
        // applies otherwise.
        for (int i = 0 ;i<mCarDatas.size();i++) {
            if(mCarDatas.get(i).getOtcFlag() ==0) {
                tvChu.setVisibility(View.VISIBLE);
            }
        }

        // 设置可以获取集点
        popupWindow.setFocusable(true);
        // 点击popupwindow外屏幕其它地方不消失
        popupWindow.setOutsideTouchable(false);
        ivAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the select-all icon, then gives every row a copy carrying the icon's new
                // state as its isCheck.
                if(ivAll.isSelected()) {
                    ivAll.setSelected(false);
                }else {
                    ivAll.setSelected(true);
                }


                for (int i=0;i<mCarDatas.size();i++){
                    MallDrugTypeBean bean = new MallDrugTypeBean();
                    bean.setNumber(mCarDatas.get(i).getNumber());
                    bean.setPicUrl(mCarDatas.get(i).getPicUrl());
                    bean.setPrice(mCarDatas.get(i).getPrice());
                    bean.setShopId(mCarDatas.get(i).getShopId());
                    bean.setId(mCarDatas.get(i).getId());
                    bean.setShopName(mCarDatas.get(i).getShopName());
                    bean.setShopType(mCarDatas.get(i).getShopType());
                    bean.setOtcFlag(mCarDatas.get(i).getOtcFlag());
                    bean.setIsCheck(ivAll.isSelected());
                    mCarDatas.set(i, bean);
                }

                mMallCarAdapter.setData(mCarDatas);

                showNumPrice();
            }
        });
        viewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                callAi();
            }
        });

        viewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Checkout from the popup sends the same checked rows as rl_pay does in onClick.
        viewPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                PayShopDrugBean payShopDrugBean = new PayShopDrugBean();
                List<MallDrugTypeBean> lists = new ArrayList<>();
                lists.clear();
                for (int j = 0;j<mCarDatas.size();j++){
                    if(mCarDatas.get(j).getIsCheck()) {
                        MallDrugTypeBean bean = new MallDrugTypeBean();
                        bean.setShopId(mCarDatas.get(j).getShopId());
                        bean.setNumber(mCarDatas.get(j).getNumber());
                        bean.setShopCarId(mCarDatas.get(j).getId());
                        lists.add(bean);
                    }
                }
                payShopDrugBean.setShopInfos(lists);
                payShopDrugBean.setSourceType("APP");
                payShopDrug(payShopDrugBean);
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Clears the whole cart: a bean with a null shopId goes to delShopCar, local rows are
        // emptied and every product quantity is reset to null, so later plus clicks take the
        // saveShopCar branch.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShopCarBean bean = new ShopCarBean();
                bean.setShopId(null);

                mCarDatas.clear();
                delShopCar(bean);

                for(int i=0;i<mDatas.size();i++) {
                    mDatas.get(i).setNumber(null);
                }

                mMallRightAdapter.setData(mDatas);

                popupWindow.dismiss();
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window opacity when the popup closes by any route.
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Measuring with unspecified specs gives the popup's natural height; placing its top at
        // the cart bar's top minus that height lines its bottom up with the bar, for example a bar
        // at y 1800 with a 600 px popup gives y 1200.
        view.measure(0,0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int [] arr=new int[2];
        rlShopCar.getLocationOnScreen(arr);
        Log.d("abcd", "showShopCar: "+(arr[1]-height));
        popupWindow.showAtLocation(rlShopCar, Gravity.NO_GRAVITY,arr[0] +view.getWidth() /2 - width/2,arr[1]-height);
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * On a successful reply opens MallPayActivity with the order number the server returned.
     */
    private void payShopDrug(PayShopDrugBean bean){
        HttpService.payShopDrug(bean, new HttpCallback<SimpleJsonEntity<OrderShopDrugBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderShopDrugBean> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    MallPayActivity.launch(MallActivity.this,content.getData().getOrderNo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String message) {
            }
        });
    }

    /**
     * Marks a tab as selected: shows its underline and sets the label to #FFAB00, 18sp, bold.
     */
    private void changeType(TextView t,View v){
        v.setVisibility(View.VISIBLE);
        t.setTextColor(Color.parseColor("#FFAB00"));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Marks a tab as unselected: hides its underline and sets the label to #333333, 15sp, normal
     * weight.
     */
    private void changeType01(TextView t,View v){
        v.setVisibility(View.GONE);
        t.setTextColor(Color.parseColor("#333333"));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Sums quantity and price times quantity over checked rows only; for example checked rows 12.5
     * × 2 and 3.0 × 1 give a count of 3 and a total shown as 28.00.
     */
    private void showNumPrice(){
        int num = 0;
        Double price = 0.00;
        double mPrice;

        for (int j = 0;j<mCarDatas.size();j++){
            if(mCarDatas.get(j).getIsCheck()) {
                mPrice = mCarDatas.get(j).getPrice();
                price += mPrice * mCarDatas.get(j).getNumber();
                num = num + mCarDatas.get(j).getNumber();
            }
        }

        // With no checked quantity the count, money label and total are all hidden, whatever the
        // server reported.
        if (num == 0) {
            tvNum.setVisibility(View.GONE);
            tvMoneyNameBottom.setVisibility(View.GONE);
            tvMoneyBottom.setVisibility(View.GONE);
        }else {
            tvNum.setText(num + "");
            // The 0.00 pattern always shows two decimals, rounding with DecimalFormat's default
            // half-even mode.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tvMoneyBottom.setText(decimalFormat.format(price));

            tvNum.setVisibility(View.VISIBLE);
            tvMoneyNameBottom.setVisibility(View.VISIBLE);
            tvMoneyBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches a mini program through the WeChat open SDK at a page path built from the given
     * link.
     */
    private void jianming(String id){
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");//第一个参数是上下文，第二个参数替换成自己的AppId

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The path is the link with the logged-in user's id appended as plain text, for example
        // "pages/a?uid=" and 42 give "pages/a?uid=42".
        req.path = id + LoginInfoCache.getInstance().getLoginInfo().getId();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。

        if(AppConfig.getServerType() ==AppConfig.SERVER_TYPE_RELEASE) {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }

        iwxapi.sendReq(req);//发送调起小程序的请求
    }
}
