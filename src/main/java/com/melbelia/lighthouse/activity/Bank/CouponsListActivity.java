/*
 * Shows a paged list of coupon entries fetched with HttpService.couponCardPagee and drawn by
 * CouponsListAdapter inside an XListView. onResume and onRefresh ask for page 1 and replace the
 * list, while onLoadMore asks for the next page and appends to it. All three paths end in the one
 * callback in couponCardPagee, which updates mDatas, the empty view and the load-more switch.
 * pageIndex is the state these calls share: it is set before a request is sent, and it is stepped
 * back only when a load-more request fails at the network level.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.CouponsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CoupBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implementing IXListViewListener lets the XListView's pull gestures call onRefresh and onLoadMore
 * here.
 */
public class CouponsListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout rlBack, rlSystem,
            rlSetting;
    private TextView tvMoreTopic, tvMessageClear;

    private Button mHotList, mNewList;
    private LinearLayout emptyLayout;
    private LinearLayout llAll;
    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private CouponsListAdapter mCouponsListAdapter;
    private List<CouponListBean> mDatas;
    private XListView mHotlyDebatedTopicListView;
    private View mHeaderViewTop, mFootView;


    private int mPage = 1;//页数
    private int mSize = 10;//每页显示的数量
    private int mType = 1;//页面类型


    private int pageIndex = 1;
    private int pageSize = 10;

    public static void launch(Context context) {
        Intent mIntent = new Intent(context, CouponsListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The order matters: the layout must be set before initView looks up views, and initData
        // needs the list view from initView to attach the adapter.
        setContentView(R.layout.activity_coupons_list);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("优惠券");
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
        // Resetting the page means every return to the screen reloads page 1 and replaces the
        // list. For example, after pages 1 to 3 have shown up to 30 rows, coming back shows at
        // most page 1's 10 rows again.
        pageIndex = 1;
        couponCardPagee(false,pageIndex,pageSize);
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Both gestures start off. Load-more is switched on only by the success callback once a
        // full page arrives, and pull-to-refresh is never switched on in this class.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // This converts the list position into an index in mDatas. With one header,
                // position 0 is the header and returns, and position 3 becomes index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                // Positions past the data, such as a footer row, return here, so mDatas is never
                // indexed out of range.
                if (position >= 0) {
                    if (position >= mDatas.size())
                        return;

                }
            }
        });

    }

    private void initData() {
        // The adapter starts with this empty list; later pages reach it through setData in the
        // callback.
        mDatas = new ArrayList<>();
        mCouponsListAdapter = new CouponsListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mCouponsListAdapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        couponCardPagee(false,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments so the request asks for the page after the last one loaded; a network
        // failure steps pageIndex back.
        couponCardPagee(true,++pageIndex,pageSize);
    }

    /**
     * flag true appends the response to mDatas (load more); flag false replaces mDatas (first
     * page). page and size are passed to the server unchanged.
     */
    private void couponCardPagee(final boolean flag, int page, int size) {
        HttpService.couponCardPagee(page, size, new HttpCallback<SimpleJsonEntity<CoupBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CoupBean> coupBeanSimpleJsonEntity) {
                if (coupBeanSimpleJsonEntity != null && coupBeanSimpleJsonEntity.getData() != null && coupBeanSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                    // Both loading indicators are cleared on a successful code-200 response and on
                    // network failure; on error codes they stay as they are.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // The threshold is the literal 10, the same value as pageSize. A page of 7
                    // rows turns load-more off as the last page; a page of 10 turns it on, even if
                    // the next page turns out to be empty.
                    if (coupBeanSimpleJsonEntity.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (flag) {
                        mDatas.addAll(coupBeanSimpleJsonEntity.getData().getList());
                    } else {
                        // After this, mDatas refers to the response's own list, so a later append
                        // adds rows to that list.
                        mDatas = coupBeanSimpleJsonEntity.getData().getList();
                    }
                    // The check runs after merging. Appending an empty page to rows already shown
                    // keeps the empty view hidden.
                    if (mDatas.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    mCouponsListAdapter.setData(mDatas);
                } else if (coupBeanSimpleJsonEntity != null) {
                    showToast(coupBeanSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // For example, with pageIndex at 2, onLoadMore sends page 3. If that request
                // fails, pageIndex drops back to 2, so the next pull asks for page 3 again.
                if (flag) {
                    pageIndex--;
                }

            }
        });
    }


}
