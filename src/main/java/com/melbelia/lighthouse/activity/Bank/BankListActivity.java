/*
 * Shows the wallet screen: a list header carrying the balance, three record tabs and wallet/cash
 * buttons, above a paged list of records. Each tab click restyles the three tab labels, resets
 * pageIndex to 1, stores its tab in mType and loads page 1 from its own HttpService endpoint;
 * onLoadMore uses mType to fetch the next page from the same endpoint. The three loaders share one
 * handling: they end the list's refresh and load-more states, enable load-more only when a full
 * page came back, then replace or extend mDatas and hand it to the adapter with a tab label. The
 * balance is fetched again on every onResume.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CouponsHistoryListActivity;
import com.melbelia.lighthouse.adapter.BankListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.BankBean;
import com.melbelia.lighthouse.entity.BankListBean;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BankListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView mHotlyDebatedTopicListView;
    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private View mFootView;
    private Button mHotList;
    private Button mNewList;
    private RelativeLayout rlBack;
    private RelativeLayout rlSetting;
    private RelativeLayout rlSystem;
    private LinearLayout llAll;

    private View mHeaderViewTop;

    private int mPage = 1;
    private int mSize = 10;
    /**
     * Tab currently shown: 1 pay records, 2 cash records, 3 recharge records; onLoadMore picks the
     * endpoint from it.
     */
    private int mType = 1;
    /**
     * Shared by all three tabs; a non-appending load swaps this reference for the list the server
     * returned, and the adapter receives the new list through setData.
     */
    private List<BankListBean> mDatas;
    private TextView tvMessageClear;
    private TextView tvMoreTopic;
    private BankListAdapter mBankListAdapter;
    private TextView tvMoney;
    private RelativeLayout rlPay;
    private TextView tvPay;
    private View viewLine;
    private RelativeLayout rlTi;
    private TextView tvTi;
    private View viewLine02;
    private RelativeLayout rlChong;
    private TextView tvChong;
    private View viewLine03;
    private LinearLayout emptyLayout;

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, BankListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        //中间标题栏
        mActionBar.hide();

        initView();
        initData();
        // The first page of the pay tab is loaded once here, matching mType's starting value of 1;
        // the balance is left to onResume.
        walletPayRecordPage(false, pageIndex, pageSize);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching the balance on each resume updates the header after returning from the wallet
        // and cash screens launched below.
        getWalletTotalPrice();
    }

    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        findViewById(R.id.rl_history).setOnClickListener(this);

        // Both pull gestures start off; a loader switches load-more on only after it receives a
        // full page.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_bank_header, null);

        tvMoney = mHeaderViewTop.findViewById(R.id.tv_money);
        rlPay = mHeaderViewTop.findViewById(R.id.rl_pay);
        tvPay = mHeaderViewTop.findViewById(R.id.tv_pay);
        viewLine = mHeaderViewTop.findViewById(R.id.view_line);
        rlPay.setOnClickListener(this);
        rlTi = mHeaderViewTop.findViewById(R.id.rl_ti);
        tvTi = mHeaderViewTop.findViewById(R.id.tv_ti);
        viewLine02 = mHeaderViewTop.findViewById(R.id.view_line02);
        rlTi.setOnClickListener(this);
        rlChong = mHeaderViewTop.findViewById(R.id.rl_chong);
        tvChong = mHeaderViewTop.findViewById(R.id.tv_chong);
        viewLine03 = mHeaderViewTop.findViewById(R.id.view_line03);


        emptyLayout = mHeaderViewTop.findViewById(R.id.empty_layout);
        rlChong.setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.tv_paywallet).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.tv_cash).setOnClickListener(this);

        // Added as a non-selectable header, so the balance, tabs and empty-state view scroll with
        // the list and occupy list positions before the records.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Log.d("abcd", "onClick: " + position);
                // Positions count header rows first: with one header, position 0 is the header and
                // returns, while position 3 becomes record index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    // clicks on the header rows are ignored
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position -= headerViewsCount;
                }

                if (position >= 0) {
                    mDatas.size();
                }
            }
        });


    }

    private void initData() {
        mDatas = new ArrayList<>();

        mBankListAdapter = new BankListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mBankListAdapter);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;
            // Each tab case restyles all three labels so only its own is highlighted, restarts
            // paging at 1 and records its mType before loading, which keeps onLoadMore on the same
            // endpoint.
            case R.id.rl_pay:
                changeType(tvPay, viewLine);
                changeType01(tvTi, viewLine02);
                changeType01(tvChong, viewLine03);
                pageIndex = 1;
                mType = 1;
                walletPayRecordPage(false, pageIndex, pageSize);


                break;
            case R.id.rl_ti:
                changeType01(tvPay, viewLine);
                changeType(tvTi, viewLine02);
                changeType01(tvChong, viewLine03);
                pageIndex = 1;
                mType = 2;
                cashMoneyRecordPage(false, pageIndex, pageSize);
                break;
            case R.id.rl_chong:
                changeType01(tvPay, viewLine);
                changeType01(tvTi, viewLine02);
                changeType(tvChong, viewLine03);
                pageIndex = 1;
                mType = 3;
                rechargeMoneyRecordPage(false, pageIndex, pageSize);
                break;
            case R.id.tv_paywallet:
                PayWalletActivity.launch(this);
                break;
            case R.id.tv_cash:
                CashActivity.launch(this);
                break;
            case R.id.rl_history:
                CouponsHistoryListActivity.launch(this);
                break;
        }
    }

    /**
     * Selected-tab style: underline shown, orange, 18sp bold; changeType01 below is the matching
     * unselected style, so the two must be kept in step.
     */
    private void changeType(TextView tv, View view) {
        view.setVisibility(View.VISIBLE);
        tv.setTextColor(Color.parseColor("#FFAB00"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    private void changeType01(TextView tv, View view) {
        view.setVisibility(View.GONE);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Paging state passed to the loaders; tab switches and refresh set pageIndex back to 1, and
     * onLoadMore increments it before its call.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onRefresh() {
        // Restarts paging at 1 and reloads page 1 from the pay-record endpoint.
        pageIndex = 1;
        walletPayRecordPage(false, pageIndex, pageSize);
    }

    /**
     * Load-more pages the records of the tab that is showing (mType).
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more after a tab switch asks for page
        // 2; mType values other than 2 or 3 fall through to the pay endpoint.
        pageIndex++;
        if (mType == 2) {
            cashMoneyRecordPage(true, pageIndex, pageSize);
        } else if (mType == 3) {
            rechargeMoneyRecordPage(true, pageIndex, pageSize);
        } else {
            walletPayRecordPage(true, pageIndex, pageSize);
        }
    }


    private void getWalletTotalPrice() {
        HttpService.getWalletTotalPrice(new HttpCallback<SimpleJsonDEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonDEntity<String> content) {
                if (content != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    // The data value is converted to text and written into the header's balance
                    // view.
                    tvMoney.setText(content.getData() + "");
                } else if (content != null) {
                    // The server message is shown only when a body was parsed.
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });

    }

    /**
     * mPage and mSize here are parameters that shadow the fields of the same names; callers pass
     * pageIndex and pageSize.
     */
    private void walletPayRecordPage(boolean isMore, int mPage, int mSize) {
        HttpService.walletPayRecordPage(mPage, mSize, new HttpCallback<SimpleJsonEntity<BankBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<BankBean> content) {
                // Success needs a body, a data object and the success code; any other parsed body
                // only shows the server message and leaves the list as it was.
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // Fewer items than requested marks the last page: with mSize 10, a page of 7
                    // turns load-more off, while a page of 10 leaves it on.
                    if (content.getData().getList().size() < mSize) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    // Appending serves load-more; replacing serves a first page after a tab switch
                    // or refresh.
                    if (isMore) {
                        mDatas.addAll(content.getData().getList());
                    } else {
                        mDatas = content.getData().getList();
                    }

                    // The empty-state view lives in the header and is toggled by the combined list
                    // size, not by the size of this page alone.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Each loader passes its own label with the rows, telling the adapter which
                    // tab the records belong to.
                    mBankListAdapter.setData(mDatas, "支付");

                } else if (content != null) {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });
    }

    /**
     * Same flow as walletPayRecordPage against the cash-record endpoint, used by tab 2 and passing
     * its own adapter label.
     */
    private void cashMoneyRecordPage(boolean isMore, int mPage, int mSize) {
        HttpService.cashMoneyRecordPage(mPage, mSize, new HttpCallback<SimpleJsonEntity<BankBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<BankBean> content) {
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    if (content.getData().getList().size() < mSize) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    if (isMore) {
                        mDatas.addAll(content.getData().getList());
                    } else {
                        mDatas = content.getData().getList();
                    }
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mBankListAdapter.setData(mDatas, "提现");

                } else if (content != null) {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });
    }

    /**
     * Same flow against the recharge-record endpoint, used by tab 3.
     */
    private void rechargeMoneyRecordPage(boolean isMore, int mPage, int mSize) {
        HttpService.rechargeMoneyRecordPage(mPage, mSize, new HttpCallback<SimpleJsonEntity<BankBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<BankBean> content) {
                if (content != null && content.getData() != null && content.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    if (content.getData().getList().size() < mSize) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    if (isMore) {
                        mDatas.addAll(content.getData().getList());
                    } else {
                        mDatas = content.getData().getList();
                    }

                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mBankListAdapter.setData(mDatas, "充值");

                } else if (content != null) {
                    showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }
        });
    }

}
