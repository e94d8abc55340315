/*
 * Shows a paged list of entries fetched through HttpService.getPatientAppUserCollectExperts in an
 * XListView that supports pull-to-refresh and load-more. onCreateView finds the views, binds an
 * adapter to an empty list and requests page 1; onRefresh requests page 1 again and onLoadMore
 * asks for the next page. One shared reply handler either replaces mDatas or appends to it,
 * toggles the empty layout and load-more, and hands the list to the adapter. pageIndex is the
 * state these paths share, and a failed load-more rolls it back. A tapped row opens
 * DoctorInformationActivity with that entry's expert id.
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
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.adapter.MyDoctorListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CollectExpertsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @描述:  收藏--医生
 */
public class DoctorCollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    //视图
    private View mRootView;
    /**
     * Pull-to-refresh list whose callbacks come back to onRefresh and onLoadMore on this fragment.
     */
    private XListView mListView;

    //界面信息
    private TextView mTvAllHot;
    private LinearLayout mLayout;
    private CardView mCardView;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private TextView mTextView;
    //列表用
    private List<TextView> mTable;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Shown only when a successful reply leaves mDatas empty.
     */
    private LinearLayout emptyLayout;

    //数据
    private int pageIndex = 1;
    /**
     * Sent with every request, while the reply handler checks against the literal 10, so the two
     * values have to change together.
     */
    private int pageSize = 10;
    /**
     * Current rows, also held by the adapter; a refresh swaps in the reply's own list and a
     * load-more appends to it.
     */
    private List<CollectExpertsEntity> mDatas;
    private MyDoctorListAdapter mMyDoctorListAdapter;

    /**
     * Bundle keys under which newInstance stores its arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public DoctorCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DoctorCollectionFragment.
     */
    public static DoctorCollectionFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle rather than constructor parameters so the framework can
        // restore them when it recreates the fragment with the empty constructor.
        DoctorCollectionFragment fragment = new DoctorCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_doctor_collection, container, false);
        // initUI has to run before initData, because initAppraisal sets the adapter on mListView.
        // Both must come before the request, whose handler calls setData on that adapter.
        initUI();
        initData();
        pageIndex = 1;
        getPatientAppUserCollectExperts(false, pageIndex, pageSize);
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
                // Positions include header rows, so they are shifted back to an index into mDatas.
                // Example: with one header, position 0 is the header and is ignored, while
                // position 3 opens mDatas.get(2).
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }

                    position -= headerViewsCount;
                }
                if (position >= 0) {
                    Log.d("abcd", "onItemClick: " + position);
                    DoctorInformationActivity.launch(getActivity(), mDatas.get(position).getExpertId());
                }
            }
        });
    }
    private void initData() {

        initAppraisal();

    }

    private void initAppraisal() {
        // Starting with an empty list lets the list view render before the first reply arrives.
        mDatas = new ArrayList<>();
        mMyDoctorListAdapter = new MyDoctorListAdapter(mActivity, mDatas);
        mListView.setAdapter(mMyDoctorListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserCollectExperts(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request is sent; onFailure moves it back after
        // a failed load.
        pageIndex++;
        getPatientAppUserCollectExperts(true, pageIndex, pageSize);
    }

    /**
     * isLoadMore decides whether the reply is appended and whether a failure rolls back pageIndex;
     * page and size go straight into the request.
     */
    private void getPatientAppUserCollectExperts(final boolean isLoadMore, int page, int size) {
        HttpService.getPatientAppUserCollectExperts(page, size, new HttpCallback<SimpleJsonEntity<List<CollectExpertsEntity>>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    // Example: a failed load of page 3 leaves pageIndex at 2, so the next
                    // load-more asks for page 3 again.
                    pageIndex--;
                }
                showToast("网络请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CollectExpertsEntity>> response) {
                // The pull indicators stop on every reply; a reply other than code 200 only shows
                // its message.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A page shorter than 10 is treated as the last one. Example: 7 items turns
                    // load-more off, while exactly 10 leaves it on and the next pull asks for
                    // another page.
                    if (response.getData().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(response.getData());
                    } else {
                        // A refresh adopts the reply's list as mDatas and drops earlier pages;
                        // later load-mores append into that list.
                        mDatas = response.getData();
                    }
                    // The check runs on the merged list, so an empty load-more page that follows
                    // earlier rows keeps the empty layout hidden.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mMyDoctorListAdapter.setData(mDatas);
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
