/*
 * Shows keyword search results for topics in a paged XListView, with the same flow as the post
 * search. getData stores the keyword and restarts at page 0, and onLoadMore asks for the next
 * page. The getPatientAppSearchTopic callback replaces or extends mFansDatas, passes it to
 * SearchTopicsListAdapter and sets the load-more and empty states. Tapping a row opens
 * TopicDetailActivity with the value from that row's getContent().getContent(). getData has no
 * effect before onCreateView has created the list.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.adapter.SearchTopicsListAdapter;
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

/**
 * 话题
 */
public class SearchResultTopicFragment extends BaseFragment implements XListView.IXListViewListener {


    private View mView;
    /**
     * Zero-based page index; a failed load-more steps it back so the same page is requested again.
     */
    private int mPage = 0;
    private int mSize = 10;


    private XListView mListView;
    /**
     * Holds the topic rows despite its name; item clicks index into it.
     */
    private List<ContentBeanX> mFansDatas;
    private SearchTopicsListAdapter mSearchTopicsListAdapter;
    /**
     * Set only by getData, then reused by onRefresh and onLoadMore.
     */
    private String mKeyWord;
    private View mEmptyLayout;

    public static SearchResultTopicFragment newInstance() {
        SearchResultTopicFragment fragment = new SearchResultTopicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_result_product, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mListView = mView.findViewById(R.id.listview);
        // Only pull-up load-more is enabled on this list.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the header count are headers and are skipped. With two headers,
                // position 5 becomes index 3.
                int count = mListView.getHeaderViewsCount();
                if (count > 0) {
                    if (position + 1 <= count) {
                        return;
                    } else {
                        position = position - count;
                    }
                }
                // Only rows inside mFansDatas open the detail screen.
                if (position >= 0 && position < mFansDatas.size()) {
                    TopicDetailActivity.launch(getActivity(), mFansDatas.get(position).getContent().getContent(), false);
                }
            }
        });

        mEmptyLayout = mView.findViewById(R.id.empty_layout);
    }

    private void initData() {
        mFansDatas = new ArrayList<>();
        mSearchTopicsListAdapter = new SearchTopicsListAdapter(getActivity(), mFansDatas, "");
        mListView.setAdapter(mSearchTopicsListAdapter);
    }

    /**
     * 联动需要请求数据
     *
     * @param mKeyWord
     */
    public void getData(String mKeyWord) {
        // Calls made before onCreateView are ignored, and the keyword is not kept.
        if (mListView != null) {
            mPage = 0;
            this.mKeyWord = mKeyWord;
            mListView.setPullLoadEnable(true);
            getPatientAppSearchTopic(mKeyWord, mPage, mSize, false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        getPatientAppSearchTopic(mKeyWord, mPage, mSize, false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callbacks can roll it back on failure.
        mPage++;
        getPatientAppSearchTopic(mKeyWord, mPage, mSize, true);
    }


    /**
     * 搜索话题
     */
    private void getPatientAppSearchTopic(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchTopic(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        // Load-more appends. A fresh search swaps in the server's list, which
                        // setData then passes to the adapter.
                        mFansDatas.addAll(entity.getData().getContent());
                    } else {
                        mFansDatas = entity.getData().getContent();
                    }
                    // For example, 10 items keep load-more on, and 0 to 9 items switch it off as
                    // the last page.
                    if (entity.getData().getContent().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    // The empty view depends on the whole list, not on the size of the latest
                    // page.
                    if (mFansDatas.size() == 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    mSearchTopicsListAdapter.setData(mFansDatas, title);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        // Returns to the page that was last loaded, so pulling up again retries
                        // the failed one.
                        mPage--;
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // A transport failure only ends the loading state; the list and the empty view
                // stay as they were and no message is shown.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage--;
                }
            }
        });
    }

}
