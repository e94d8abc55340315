/*
 * Shows users matching a search keyword in a paged XListView backed by FansListAdapter. getData
 * stores the keyword and requests page 1, and onLoadMore asks for the following page. The
 * getPatientAppSearchUser callback replaces or extends mFansDatas, then updates the adapter, the
 * load-more switch and the empty view. Tapping a row opens PersonalActivity for that user's id.
 * Pull-to-refresh is disabled and onRefresh does nothing, so a new search starts only through
 * getData.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.adapter.FansListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 用户
 */
public class SearchResultUserFragment extends BaseFragment implements XListView.IXListViewListener {


    private View mView;
    /**
     * One-based here, unlike the post and topic search fragments; getData resets it to 1.
     */
    private int mPage = 1;
    /**
     * mSize is the page size for every request, including the first one in getData.
     */
    private int mSize = 10;

    private XListView mListView;
    /**
     * User rows shown by the adapter and indexed by item clicks.
     */
    private List<MyFollowsEntity> mFansDatas;
    private FansListAdapter mFansListAdapter;
    private String mKeyWord;
    private View mEmptyLayout;

    public static SearchResultUserFragment newInstance() {
        SearchResultUserFragment fragment = new SearchResultUserFragment();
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
        mListView = (XListView) mView.findViewById(R.id.listview);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count goes negative for a header tap, and the bound check
                // then rejects it. With one header, position 0 becomes -1 and is ignored.
                position -= mListView.getHeaderViewsCount();
                if (position >= 0 && position < mFansDatas.size()) {
                    PersonalActivity.launch(getActivity(), mFansDatas.get(position).getUserId(), false);
                }
            }
        });
        mEmptyLayout = mView.findViewById(R.id.empty_layout);
    }

    private void initData() {
        mFansDatas = new ArrayList<>();
        mFansListAdapter = new FansListAdapter(getActivity(), mFansDatas);
        mListView.setAdapter(mFansListAdapter);
    }

    /**
     * 联动需要请求数据
     *
     * @param mKeyWord
     */
    public void getData(String mKeyWord) {
        // Calls made before onCreateView are dropped without storing the keyword.
        if (mListView != null) {
            mPage = 1;
            this.mKeyWord = mKeyWord;
            mListView.setPullLoadEnable(true);
            // Every page, including the first, asks for mSize users.
            getPatientAppSearchUser(mKeyWord, mPage, mSize, false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Incremented first; the callbacks step it back when this page fails.
        mPage++;
        getPatientAppSearchUser(mKeyWord, mPage, mSize, true);
    }


    /**
     * 搜索用户
     *
     * @param title
     * @param page
     * @param size
     * @param isLoadMore
     */
    private void getPatientAppSearchUser(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchUser(title, page, size, new HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MyFollowsEntity>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // A load-more appends the new page; a new search replaces the list.
                    if (isLoadMore) {
                        mFansDatas.addAll(entity.getData());
                    } else {
                        mFansDatas = entity.getData();
                    }
                    // The adapter is given the list again, because after a replace mFansDatas is
                    // the server's list object.
                    mFansListAdapter.setData(mFansDatas);
                    mListView.stopLoadMore();
                    // Fewer than mSize results, for example 4 out of 10, ends paging. Nothing in
                    // this callback turns load-more back on; only getData does.
                    if (entity.getData().size() < mSize) {
                        mListView.setPullLoadEnable(false);
                    }
                    mEmptyLayout.setVisibility(mFansDatas.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Only a load-more stops the footer and rolls the page back. A failed first
                    // search leaves mPage at 1 and the list unchanged.
                    if (isLoadMore) {
                        mPage--;
                        mListView.stopLoadMore();
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // Transport failures show no message. On load-more the page goes back so the next
                // attempt repeats it.
                if (isLoadMore) {
                    mPage--;
                    mListView.stopLoadMore();
                }
            }
        });
    }

}
