/*
 * Lists cash coupon entries fetched with HttpService.cashCardPage and lets the user post one of
 * them with HttpService.toWallet. onResume loads page 1 into mDatas, which MoneyListAdapter
 * displays. A tv_get tap in a row comes back through the adapter's Callback into click, which
 * wraps that row's id in an AddMkCouponCardBean and sends it. On a success code, a toast is shown
 * and BankListActivity is started; this activity does not finish itself.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CouponsHistoryListActivity;
import com.melbelia.lighthouse.adapter.MoneyListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.CoupBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MoneyListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, MoneyListAdapter.Callback {

    private List<CouponListBean> mDatas;
    private XListView mHotlyDebatedTopicListView;
    private MoneyListAdapter mMoneyListAdapter;
    /**
     * pageIndex is never changed in this class, so every load requests page 1 of 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout emptyLayout;


    public static void launch(Context context) {
        Intent mIntent = new Intent(context, MoneyListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // This shares the activity_cash_list layout, which supplies article_listview and
        // empty_layout.
        setContentView(R.layout.activity_cash_list);
        initActionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for page 1 again and replaces whatever the list showed.
        cashCardPage(false, pageIndex, pageSize);
    }

    private void initActionBar() {
        setTitleText("现金券");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // The header count is subtracted so the position indexes mDatas. With one header,
                // position 0 returns and position 4 becomes index 3.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                if (position >= 0) {
                    if (position >= mDatas.size())
                        return;

                }
            }
        });

    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The activity is both the adapter's Context and its Callback for row button taps.
        mMoneyListAdapter = new MoneyListAdapter(this, mDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mMoneyListAdapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_history:
                // rl_back finishes the screen, and rl_history opens CouponsHistoryListActivity on
                // top of it.
                CouponsHistoryListActivity.launch(MoneyListActivity.this);
                break;
        }
    }


    /**
     * These listener methods are required by IXListViewListener; this class loads data only
     * through cashCardPage from onResume.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void cashCardPage(final boolean flag, int page, int size) {
        HttpService.cashCardPage(page, size, new HttpCallback<SimpleJsonEntity<CoupBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CoupBean> coupBeanSimpleJsonEntity) {
                if (coupBeanSimpleJsonEntity != null && coupBeanSimpleJsonEntity.getData() != null && coupBeanSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A page under 10 rows is taken as the last one and turns load-more off;
                    // exactly 10 rows turns it on.
                    if (coupBeanSimpleJsonEntity.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (flag) {
                        mDatas.addAll(coupBeanSimpleJsonEntity.getData().getList());
                    } else {
                        // On the replace path, mDatas now refers to the response's list, which
                        // setData below passes to the adapter.
                        mDatas = coupBeanSimpleJsonEntity.getData().getList();
                    }
                    // The empty view follows the merged list, so it shows only when the server
                    // returned no rows for page 1.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    mMoneyListAdapter.setData(mDatas);
                } else if (coupBeanSimpleJsonEntity != null) {
                    showToast(coupBeanSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });

    }

    @Override
    public void click(View v) {
        // The tag is expected to be an Integer index into mDatas; any other tag makes the cast
        // throw.
        int position = (int) v.getTag();// 取出tag中存放的值，然后强制类型转换。
        switch (v.getId()) {

            case R.id.tv_get:
                AddMkCouponCardBean addMkCouponCardBean = new AddMkCouponCardBean();
                // Only the row's id is set here, whereas MkCouponListActivity sets couponId, name
                // and price.
                addMkCouponCardBean.setId(mDatas.get(position).getId());
                toWallet(addMkCouponCardBean);
                break;
        }
    }


    private void toWallet(AddMkCouponCardBean addMkCouponCardBean) {
        HttpService.toWallet(addMkCouponCardBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                // Only the code is checked, because the response data is not used on success.
                if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    // BankListActivity opens on top, and this screen stays underneath it in the
                    // back stack.
                    BankListActivity.launch(MoneyListActivity.this);
                } else if (stringSimpleJsonEntity != null) {
                    // On an error code, the server's message is shown and the user stays on this
                    // list.
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
