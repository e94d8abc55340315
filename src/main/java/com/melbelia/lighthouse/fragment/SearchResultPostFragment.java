/*
 * Shows keyword search results for community posts in a paged XListView. A caller passes the
 * keyword to getData, which restarts at page 0, and reaching the bottom of the list calls
 * onLoadMore for the next page. Both go through getPatientAppSearchPost, whose callback replaces
 * or extends mDatas, hands it to CommunitySearchAdapter and sets the load-more and empty states.
 * Tapping a row opens CommunityListActivity for that post's id. The adapter's click callback for a
 * row's arrow opens a bottom popup that dims the activity window until it is dismissed.
 */
package com.melbelia.lighthouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.adapter.CommunitySearchAdapter;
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
 * 社区
 */
public class SearchResultPostFragment extends BaseFragment implements XListView.IXListViewListener, CommunitySearchAdapter.Callback {


    private View mView;
    /**
     * Zero-based page index sent with each request. getData and onRefresh reset it to 0 and
     * onLoadMore raises it; a failed load-more lowers it again so that a retry asks for the same
     * page.
     */
    private int mPage = 0;
    /**
     * Page size sent to the server; the end-of-results check in the callback uses the literal 10,
     * which equals this value.
     */
    private int mSize = 10;
    private CommunitySearchAdapter mCommunitySearchAdapter;
    private XListView mListView;
    /**
     * Rows behind the list and behind item clicks; the server's list replaces it on a fresh search
     * and is appended to it on load-more.
     */
    private List<ContentBeanX> mDatas;
    /**
     * Last keyword given to getData, reused by onRefresh and onLoadMore; it stays null until
     * getData runs after the view exists.
     */
    private String mKeyWord;
    private View mEmptyLayout;
    /**
     * Anchor view that showPopPost shows the popup against.
     */
    private LinearLayout llAllPostMain;

    public static SearchResultPostFragment newInstance() {
        SearchResultPostFragment fragment = new SearchResultPostFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches the adapter to the
        // mListView that initView looks up.
        mView = inflater.inflate(R.layout.fragment_search_result_study, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * 初始化View
     */
    private void initView() {

        mListView = mView.findViewById(R.id.listview);
        llAllPostMain = mView.findViewById(R.id.ll_all_post_main);
        // Pull-to-refresh is off; only pulling up at the bottom triggers onLoadMore.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows take the first positions, so any position below count is a header
                // and is ignored. With one header, position 3 maps to mDatas index 2.
                int count = mListView.getHeaderViewsCount();
                if (count > 0) {
                    if (position + 1 <= count) {
                        return;
                    } else {
                        position = position - count;
                    }
                }
                // Any position outside mDatas is dropped, so taps on rows past the data do
                // nothing.
                if (position >= 0 && position < mDatas.size()) {
                    CommunityListActivity.launch(getActivity(), mDatas.get(position).getId());
                }
            }
        });

        mEmptyLayout = mView.findViewById(R.id.empty_layout);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mCommunitySearchAdapter = new CommunitySearchAdapter(getActivity(), mDatas, this, "");
        mListView.setAdapter(mCommunitySearchAdapter);
    }

    /**
     * 联动需要请求数据
     *
     * @param mKeyWord
     */
    public void getData(String mKeyWord) {
        // Before onCreateView, mListView is null and the whole call is dropped, including storing
        // the keyword.
        if (mListView != null) {
            mPage = 0;
            this.mKeyWord = mKeyWord;
            // Re-enabled here because an earlier short page may have switched load-more off.
            mListView.setPullLoadEnable(true);
            getPatientAppSearchPost(mKeyWord, mPage, mSize, false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        getPatientAppSearchPost(mKeyWord, mPage, mSize, false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the callbacks decrement it if this page fails.
        mPage++;
        getPatientAppSearchPost(mKeyWord, mPage, mSize, true);
    }

    /**
     * 搜索全部类型帖子
     *
     * @param title
     * @param page
     * @param size
     * @param isLoadMore
     */
    private void getPatientAppSearchPost(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchPost(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> entity) {
                // The list is only updated when the server returns code 200. Any other code
                // stops the loading and shows the server message.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        // Load-more appends the page. Otherwise the server's list replaces the old
                        // one, and setData below gives that new list to the adapter.
                        mDatas.addAll(entity.getData().getContent());
                    } else {
                        mDatas = entity.getData().getContent();
                    }
                    // A page with fewer than 10 items counts as the last one. For example, 7
                    // results turn load-more off and exactly 10 keep it on.
                    if (entity.getData().getContent().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    // Checks the whole accumulated list, so an empty extra page after earlier
                    // results keeps the empty view hidden.
                    if (mDatas.size() == 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    mCommunitySearchAdapter.setData(mDatas, title);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        // Undoes the increment from onLoadMore so the next load-more requests the
                        // same page again.
                        mPage--;
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage--;
                }
            }
        });
    }


    @Override
    public void click(View v) {
        // The adapter stores the row position in the clicked view's tag; only the arrow id is
        // handled.
        int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.iv_post: // 点击帖子右侧箭头弹出PopWindow
                Log.d("abcd", "click03: " + position);
                showPopPost(position);
                break;

        }


    }

    /**
     * 点击帖子右侧箭头弹出PopWindow
     *
     * @param position
     */
    private void showPopPost(int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // measure(0, 0) measures the inflated content with unspecified size before it is shown.
        View view = inflater.inflate(R.layout.dialog_main_pop_post, null);
        view.measure(0, 0);
        TextView tvFeed = view.findViewById(R.id.tv_feed);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Tapping anywhere in the popup content closes it, not only tv_feed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the window before showing; the dismiss listener below restores full opacity, so
        // every way of closing undoes the dim.
        setBackgroundAlpha(0.5f);
        // Focusable so the popup receives key events while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 设置好参数之后再show
        popupWindow.showAtLocation(llAllPostMain, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sets the alpha of the host activity's whole window: 0.5 while the popup is open and 1.0
     * after it closes. The fragment must be attached, because getActivity() is used twice.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
