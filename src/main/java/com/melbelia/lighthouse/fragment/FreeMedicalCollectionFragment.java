/*
 * Lists entries loaded page by page through HttpService.getPatientAppUserCollectClinical into an
 * XListView with pull-to-refresh and load-more. onCreateView finds the views, binds an adapter to
 * an empty list and then requests page 1; onRefresh repeats that request and onLoadMore asks for
 * the following page. Replies arrive in a single callback that replaces or extends mDatas, shows
 * or hides the empty layout, switches load-more on or off and passes the list to the adapter.
 * pageIndex is shared by all these paths and is rolled back when a load-more fails. Tapping a row
 * opens FreeMedicalDetailActivity with that entry's clinical id.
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
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalDetailActivity;
import com.melbelia.lighthouse.adapter.CollectionFreeMedicalListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CollectClinicalEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @描述:  收藏--义诊
 */
public class FreeMedicalCollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    //视图
    private View mRootView;
    /**
     * Pull-to-refresh list that reports its refresh and load-more gestures to this fragment
     * through IXListViewListener.
     */
    private XListView mListView;

    //界面信息
    private TextView mTvAllHot;
    private LinearLayout mLayout;
    private CardView mCardView;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private TextView mTextView;
    private CollectClinicalEntity mCollectClinicalEntity;
    //列表用
    private List<TextView> mTable;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Made visible only when a successful reply leaves mDatas with no rows.
     */
    private LinearLayout emptyLayout;

    //数据
    private int pageIndex = 1;
    /**
     * Sent with each request; the reply handler compares against the literal 10, so changing one
     * of these values means changing the other.
     */
    private int pageSize = 10;
    /**
     * Rows the adapter displays; a refresh replaces this reference with the reply's list and a
     * load-more appends to it.
     */
    private List<CollectClinicalEntity> mDatas;
    private CollectionFreeMedicalListAdapter mCollectionFreeMedicalListAdapter;

    /**
     * Keys shared by newInstance, which writes the Bundle, and onCreate, which reads it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FreeMedicalCollectionFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FreeMedicalCollectionFragment.
     */
    public static FreeMedicalCollectionFragment newInstance(String param1, String param2) {
        // Storing the values in the arguments Bundle lets them survive when the framework rebuilds
        // the fragment through its empty constructor.
        FreeMedicalCollectionFragment fragment = new FreeMedicalCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was constructed directly instead of through
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_free_medical_collection, container, false);
        // initUI finds mListView, which initAppraisal needs in order to set the adapter, and the
        // adapter must exist before any reply calls setData on it.
        initUI();
        initData();
        // Requests page 1 when the view is created.
        pageIndex = 1;
        getPatientAppUserCollectClinical(false, pageIndex, pageSize);
        return mRootView;
    }

    private void initUI() {

        //列表
        mListView = ((XListView) mRootView.findViewById(R.id.list_community));
        emptyLayout = ((LinearLayout) mRootView.findViewById(R.id.empty_layout));
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts header rows in position, so they are subtracted to get an index
                // into mDatas. Example: with one header, a tap at position 0 is ignored and a tap
                // at position 2 opens mDatas.get(1).
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }

                    position -= headerViewsCount;
                }
                if (position >= 0) {
                    Log.d("abcd", "onItemClick: " + position);
                    FreeMedicalDetailActivity.launch(getActivity(), mDatas.get(position).getClinicalId());
                }
            }
        });
    }
    private void initData() {
        initAppraisal();
    }

    private void initAppraisal() {
        // Binding an empty list first lets the list show before the first page comes back.
        mDatas = new ArrayList<>();
        mCollectionFreeMedicalListAdapter = new CollectionFreeMedicalListAdapter(mActivity, mDatas);
        mListView.setAdapter(mCollectionFreeMedicalListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserCollectClinical(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is incremented before the request goes out; onFailure steps it back if the
        // request fails.
        pageIndex++;
        getPatientAppUserCollectClinical(true, pageIndex, pageSize);
    }

    /**
     * isLoadMore decides whether a reply is appended rather than replacing the list, and whether a
     * failure steps pageIndex back.
     */
    private void getPatientAppUserCollectClinical(final boolean isLoadMore, int page, int size) {
        HttpService.getPatientAppUserCollectClinical(page, size, new HttpCallback<SimpleJsonEntity<List<CollectClinicalEntity>>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    // Example: if loading page 4 fails, pageIndex returns to 3, so the next pull
                    // asks for page 4 again.
                    pageIndex--;
                }
                showToast("网络请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CollectClinicalEntity>> response) {
                // A reply with any code other than 200 stops the refresh and load-more
                // indicators and shows its message as a toast.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // Fewer than 10 rows marks the last page. Example: a reply of 4 rows disables
                    // load-more; a full reply of 10 keeps it enabled for another page.
                    if (response.getData().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(response.getData());
                    } else {
                        // On refresh the reply's list becomes mDatas, which discards earlier
                        // pages, and later load-mores add to that same list.
                        mDatas = response.getData();
                    }
                    // Tested after merging, so an empty extra page that follows loaded rows leaves
                    // the empty layout hidden.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mCollectionFreeMedicalListAdapter.setData(mDatas);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    showToast(response.getMsg());
                }
            }
        });
    }

}
