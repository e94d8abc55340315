/*
 * Shows hospital search results in a paged XListView and opens a hospital's detail screen when a
 * row is tapped. getData stores the keyword and asks for page 0, onRefresh asks for page 0 again
 * and onLoadMore asks for the next page, all through one request method. Its reply handler
 * replaces the list on a first page or appends on load-more, turns load-more off after a short
 * page, toggles the empty layout and passes the list to MyHospitalSearchListAdapter. It inflates
 * the same layout as the doctor results fragment.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.adapter.MyHospitalSearchListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ContentBeanX;
import com.melbelia.lighthouse.entity.SearchResultAllNewBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchResultHospitalFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    private View mEmptyLayout;
    private XListView mListView;
    private MyHospitalSearchListAdapter mMyHospitalSearchListAdapter;
    /**
     * The item click handler reads this list and the adapter is given it. A first-page reply swaps
     * in the reply's own list.
     */
    private List<ContentBeanX> mDatas;
    private String mKeyWord;
    /**
     * Zero-based page counter, reset by getData and onRefresh and raised by onLoadMore.
     */
    private int mPage = 0;
    private int mSize = 10;

    public static SearchResultHospitalFragment newInstance() {
        SearchResultHospitalFragment fragment = new SearchResultHospitalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_result_doctor, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (XListView) mView.findViewById(R.id.listview);
        // Only pull-to-load is enabled.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // Header rows are skipped and later positions shifted. With one header, position 2
                // opens mDatas index 1.
                int mCount = mListView.getHeaderViewsCount();
                int mPosition2 = mPosition;
                if (mCount > 0) {
                    if (mPosition + 1 <= mCount) {
                        return;
                    }
                    mPosition2 = mPosition - mCount;
                }
                // Positions past the loaded hospitals open nothing.
                if (mPosition2 >= mDatas.size()) {
                    return;
                }
                HospitalDetailActivity.launch(getActivity(),mDatas.get(mPosition2).getId());
            }
        });
        mEmptyLayout = mView.findViewById(R.id.empty_layout);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mMyHospitalSearchListAdapter = new MyHospitalSearchListAdapter(getActivity(), mDatas);
        mListView.setAdapter(mMyHospitalSearchListAdapter);
    }


    /**
     * Does nothing before onCreateView has created mListView. Otherwise it restarts paging at page
     * 0 and re-enables load-more.
     */
    public void getData(String title) {
        if (mListView != null) {
            mPage = 0;
            mKeyWord = title;
            mListView.setPullLoadEnable(true);
            getPatientAppSearchFindHospital(title, mPage, mSize, false);
        }
    }


    @Override
    public void onRefresh() {
        mPage = 0;
        getPatientAppSearchFindHospital(mKeyWord, mPage, mSize, false);
    }

    @Override
    public void onLoadMore() {
        // The increment is reverted on a failed or non-200 response.
        mPage = mPage + 1;
        getPatientAppSearchFindHospital(mKeyWord, mPage, mSize, true);
    }

    /**
     * isLoadMore picks append or replace on success, and whether a failure rolls back mPage.
     */
    private void getPatientAppSearchFindHospital(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchFindHospital(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> msg) {
                if (msg != null) {
                    if (msg.getCode() == HttpStatusCode.SUCCESS) {
                        // Loading indicators stop on every reply and in onFailure.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mDatas.addAll(msg.getData().getContent());
                        } else {
                            // The reply's list becomes mDatas, so later load-more pages append
                            // into it.
                            mDatas = msg.getData().getContent();
                        }
                        // Fewer than 10 entries marks the last page: 10 leaves load-more on, and 3
                        // turns it off.
                        if (msg.getData().getContent().size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // The check is on the whole list, so the empty layout shows only when no
                        // hospital has been loaded.
                        if (mDatas.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        mMyHospitalSearchListAdapter.setData(mDatas);
                    } else {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mPage = mPage - 1;
                        }
                        // For a non-success code the server's own message is shown.
                        showToast(msg.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                // A network failure shows no message. It stops both indicators and, for load-more,
                // restores mPage.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage = mPage - 1;
                }
            }
        });
    }
}
