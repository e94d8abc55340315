/*
 * Shows the user's medicine orders as a paged pull-to-refresh list and opens the right screen when
 * a row is tapped. onCreateView inflates the layout, wires the list and adapter, then requests
 * page 1. Pull-to-refresh goes back to page 1 and load-more asks for the next page, both through
 * drugPage. drugPage's callbacks share pageIndex and mDatas with the rest of the class: mDatas is
 * replaced or extended before being handed to the adapter, and pageIndex is rolled back when a
 * load-more fails.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Mall.MallOrderDetailActivity;
import com.melbelia.lighthouse.activity.Mall.MallPayActivity;
import com.melbelia.lighthouse.adapter.MyOrderMedicineListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.OrderMedicineBean;
import com.melbelia.lighthouse.entity.OrderMedicineListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 用药订单
 */
public class OrderMedicineFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private CardView mCardView;
    private TextView mTextView;
    private TextView mTvAllHot;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private List<TextView> mTable;
    private XListView mListView;
    private View mFooterView;
    private View mHeaderView;
    private LinearLayout emptyLayout;
    private LinearLayout mLayout;
    /**
     * Rows shown by the adapter: a successful refresh replaces this reference with the server's
     * list, while load-more appends to it, and each time the adapter receives the current list
     * through setData.
     */
    private List<OrderMedicineListBean> mDatas;
    private MyOrderMedicineListAdapter mMyOrderMedicineListAdapter;
    private View mRootView;

    /**
     * Page numbers start at 1. onLoadMore increments this before requesting, and a failed
     * load-more decrements it again.
     */
    private int pageIndex = 1;//请求数据的页数
    private int pageSize = 10;//请求数据的条数

    public OrderMedicineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderMedicineFragment.
     */
    public static OrderMedicineFragment newInstance(String param1, String param2) {
        OrderMedicineFragment fragment = new OrderMedicineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_order_medicine, container, false);
        // initUI has to run first because initAppraisal sets the adapter on the mListView that
        // initUI looks up. The request's callback also needs mListView and mDatas to exist.
        initUI();
        initData();
        // Resetting to 1 makes a recreated view start again from the first page rather than
        // continuing from the last page loaded.
        pageIndex = 1;
        drugPage(false, pageIndex, pageSize);
        return mRootView;
    }

    private void initUI() {
        mListView = (XListView) mRootView.findViewById(R.id.list_community);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header rows. With one header, position 0 is the header and is
                // ignored, and position 1 becomes index 0, the first order.
                int headerCount = mListView.getHeaderViewsCount();
                if (headerCount > 0) {
                    if (position + 1 <= headerCount) {
                        return;
                    } else {
                        position = position - headerCount;
                    }
                }
                // Positions past the end of mDatas, such as the footer row, open nothing.
                if (0 <= position && position < mDatas.size()) {
                    // Orders with status "待支付" go to the payment screen; any other status opens
                    // the order detail screen.
                    if (mDatas.get(position).getStatus().equals("待支付")) {
                        MallPayActivity.launch(getActivity(), mDatas.get(position).getOrderId());
                    } else {
                        MallOrderDetailActivity.launch(getActivity(), mDatas.get(position).getOrderId());
                    }
                }
            }
        });

    }

    private void initData() {
        //用药订单
        initAppraisal();
    }

    private void initAppraisal() {
        mDatas = new ArrayList<>();
        mMyOrderMedicineListAdapter = new MyOrderMedicineListAdapter(mActivity, mDatas);
        mListView.setAdapter(mMyOrderMedicineListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        drugPage(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the call. If page 2 fails, it drops back to 1, so the next
        // load-more asks for page 2 again.
        drugPage(true, ++pageIndex, pageSize);
    }


    /**
     * 用药订单
     */
    private void drugPage(final boolean isLoadMore, int pageIndex, int pageSize) {
        // The pageIndex and pageSize parameters hide the fields of the same name, which is why the
        // callbacks reach the field through OrderMedicineFragment.this.
        HttpService.drugPage(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<OrderMedicineBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderMedicineBean> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A short page is taken as the last one. For example, 7 items returned
                    // disables load-more, while 10 keeps it enabled. The threshold is a literal 10
                    // rather than pageSize.
                    if (simpleJsonEntity.getData().getList().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(simpleJsonEntity.getData().getList());
                    } else {
                        // Refresh swaps in the server's list object itself, so later load-mores
                        // append to that list.
                        mDatas = simpleJsonEntity.getData().getList();
                    }

                    // The empty view follows the combined list, so after a load-more it is hidden
                    // as long as earlier pages had rows.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    mMyOrderMedicineListAdapter.setData(mDatas);
                } else if (simpleJsonEntity != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        OrderMedicineFragment.this.pageIndex--;
                    }
                    showToast(simpleJsonEntity.getMsg());
                }

            }

            // A transport failure stops the indicators and undoes the page step, but shows no
            // message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    OrderMedicineFragment.this.pageIndex--;
                }
            }
        });
    }

}
