/*
 * Lists the user's collected goods in an XListView that supports pull-to-refresh and load-more,
 * fetched page by page through HttpService.collectJMDrugs. The page number and the rows live in
 * fields. onCreateView and onRefresh go back to page 1 and replace the rows, while onLoadMore
 * moves to the next page and appends. Every response sets the empty layout from the rows held, and
 * a successful one turns load-more on only when a full page came back. Tapping a row opens
 * MallDetailActivity for that row's drug id.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.melbelia.lighthouse.activity.Mall.MallDetailActivity;
import com.melbelia.lighthouse.adapter.CollectionMedicineListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MallCollectionBean;
import com.melbelia.lighthouse.entity.MallCollectionListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏->商品
 */
public class MedicineCollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mRootView;

    private XListView mListView;
    private LinearLayout emptyLayout;
    private CollectionMedicineListAdapter mCollectionMedicineListAdapter;

    /**
     * 1-based page number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; a reply shorter than this marks the last page.
     */
    private int pageSize = 10;

    /**
     * Rows given to the adapter; item clicks also read them to map a position to a drug id.
     */
    private List<MallCollectionListBean> mDatas;

    private View mHeaderView;
    private View mFooterView;

    private CardView mCardView;
    private TextView mTvAllHot;
    private TextView mTextView;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private LinearLayout mLayout;
    private List<TextView> mTable;

    public MedicineCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MedicineCollectionFragment.
     */
    public static MedicineCollectionFragment newInstance(String param1, String param2) {
        MedicineCollectionFragment fragment = new MedicineCollectionFragment();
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
        mRootView = inflater.inflate(R.layout.fragment_medicine_collection, container, false);
        initUI();
        initData();
        // The first load starts at page 1 as a refresh, so its rows replace rather than append.
        pageIndex = 1;
        collectJMDrugs(false, pageIndex, pageSize);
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
                // Header rows take the first list positions, so the click position is shifted past
                // them before indexing mDatas. With one header, position 0 returns, and position 3
                // opens mDatas.get(2).
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }
                if (position >= 0) {
                    Log.d("abcd", "onItemClick: " + position);
                    MallDetailActivity.launch(getActivity(), mDatas.get(position).getDrugId());
                }
            }
        });
    }

    private void initData() {
        initAppraisal();
    }

    private void initAppraisal() {
        // The adapter starts with an empty list; each successful response later hands it the
        // current rows through setData.
        mDatas = new ArrayList<>();
        mCollectionMedicineListAdapter = new CollectionMedicineListAdapter(mActivity, mDatas);
        mListView.setAdapter(mCollectionMedicineListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1, and a successful reply replaces the rows.
        pageIndex = 1;
        collectJMDrugs(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is rolled back when the request
        // fails.
        pageIndex++;
        collectJMDrugs(true, pageIndex, pageSize);

    }

    /**
     * 获取收藏的商品
     */
    private void collectJMDrugs(final boolean isLoadMore, int pageIndex, final int pageSize) {
        // The pageIndex parameter shadows the field, so the request uses the value passed in,
        // while onCollectFailed adjusts the field.
        HttpService.collectJMDrugs(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<MallCollectionBean>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<MallCollectionBean> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getData() != null && simpleJsonEntity.getData().getList() != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // Both loading indicators are stopped whichever kind of request this was. On
                    // failure, or when the response is not valid, onCollectFailed stops them.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // With pageSize 10, a reply of 7 rows turns load-more off and a reply of 10
                    // leaves it on. A full last page therefore keeps it on until a following
                    // request returns fewer rows.
                    if (simpleJsonEntity.getData().getList().size() < pageSize) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(simpleJsonEntity.getData().getList());
                    } else {
                        // The response's list becomes mDatas itself, so later load-more pages are
                        // appended to that list.
                        mDatas = simpleJsonEntity.getData().getList();
                    }
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // setData runs on every successful reply, so the adapter holds the same list
                    // that item clicks index into.
                    mCollectionMedicineListAdapter.setData(mDatas);
                } else {
                    // An invalid or non-200 response leaves the current rows in the adapter.
                    onCollectFailed(isLoadMore);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                // A transport failure takes the same path as an invalid body.
                onCollectFailed(isLoadMore);
            }
        });
    }

    /**
     * Shared by both failure paths. It takes back the page advance only for load-more: if loading
     * page 3 fails, pageIndex goes from 3 to 2 and the next load-more asks for page 3 again.
     */
    private void onCollectFailed(boolean isLoadMore) {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        if (isLoadMore) {
            pageIndex--;
        }
        // A failed refresh does not clear the rows, so the empty layout appears only if nothing
        // was loaded before.
        emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
