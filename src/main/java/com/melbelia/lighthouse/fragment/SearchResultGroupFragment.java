/*
 * Shows group search results and opens the chat of a tapped group that the user has joined.
 * getData resets to page 1 and requests the first 10 groups, and onLoadMore asks for the next page
 * with the stored keyword. The reply handler replaces or appends to mFansDatas, pushes the list to
 * GroupListAdapter, turns load-more off after a short page and toggles the empty layout. Paging
 * here is one-based, unlike the other search tabs in this package.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Groups.ChatActivity;
import com.melbelia.lighthouse.adapter.GroupListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.GroupEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Group search tab; results are a plain List of GroupEntity; a first-page response replaces the
 * shown list and a load-more response appends to it.
 */
public class SearchResultGroupFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    private View mEmptyLayout;
    private XListView mListView;
    private GroupListAdapter mGroupListAdapter;
    /**
     * The adapter and the click handler both use this list. A first-page reply replaces it with
     * the reply's own list.
     */
    private List<GroupEntity> mFansDatas;
    private String mKeyWord;
    /**
     * One-based: getData sets it to 1, and onLoadMore bumps it before each request.
     */
    private int mPage = 1;
    /**
     * Load-more asks for the same 10 per page as getData asks for on the first page, so page
     * numbers line up with a fixed page size.
     */
    private int mSize = 10;

    public static SearchResultGroupFragment newInstance() {
        SearchResultGroupFragment fragment = new SearchResultGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_result_product, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (XListView) mView.findViewById(R.id.listview);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // A joined group opens its chat; joining is done in the groups list.
                mPosition -= mListView.getHeaderViewsCount();
                if (mPosition >= 0 && mPosition < mFansDatas.size() && mFansDatas.get(mPosition).isJoin()) {
                    ChatActivity.launch(getActivity(), mFansDatas.get(mPosition).getId(), mFansDatas.get(mPosition).getName());
                }
            }
        });
        mEmptyLayout = mView.findViewById(R.id.empty_layout);
    }

    private void initData() {
        mFansDatas = new ArrayList<>();
        mGroupListAdapter = new GroupListAdapter(getActivity(), mFansDatas);
        mListView.setAdapter(mGroupListAdapter);

    }

    /**
     * Ignored until onCreateView has created mListView. Load-more is turned back on here because a
     * short page may have turned it off.
     */
    public void getData(String title) {
        if (mListView != null) {
            mPage = 1;
            mKeyWord = title;
            mListView.setPullLoadEnable(true);
            getPatientAppSearchGroup(title,mPage,10,false);

        }
    }


    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {
        mPage = mPage + 1;
        getPatientAppSearchGroup(mKeyWord,mPage,mSize,true);

    }
    /**
     * size is both the requested page size and the threshold for detecting the last page.
     */
    private void getPatientAppSearchGroup(String title, int page, final int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchGroup(title, page, size, new HttpCallback<SimpleJsonEntity<List<GroupEntity>>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<GroupEntity>> msg) {
                // Stops the load-more indicator before any check, so it also stops when msg is
                // null.
                mListView.stopLoadMore();
                if (msg != null) {
                    if (msg.getCode() == HttpStatusCode.SUCCESS) {
                        // A load-more page is appended to the shown groups.
                        if (isLoadMore) {
                            mFansDatas.addAll(msg.getData());
                        } else {
                            // A first page replaces the list object that the click handler reads.
                            mFansDatas = msg.getData();
                        }
                        mGroupListAdapter.setData(mFansDatas);
                        // A page shorter than size ends paging: with size 10, 6 groups turn
                        // load-more off. A full page leaves the setting unchanged, and only
                        // getData turns it back on.
                        if (msg.getData().size() < size) {
                            mListView.setPullLoadEnable(false);
                        }
                        mEmptyLayout.setVisibility(mFansDatas.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // A rejected load-more restores mPage, so the next try asks for the same
                        // page.
                        if (isLoadMore) {
                            mPage = mPage - 1;
                        }
                        showToast(msg.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                // On a network failure a load-more bump is undone the same way, and no message is
                // shown.
                if (isLoadMore) {
                    mPage = mPage - 1;
                }
            }
        });
    }
}
