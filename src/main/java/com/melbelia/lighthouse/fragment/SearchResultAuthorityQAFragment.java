/*
 * Shows authoritative-answer search results in a paged XListView and opens an answer's detail
 * screen when a row is tapped. A search starts at getData, which resets to page 0 and asks
 * HttpService for the first page; onLoadMore then asks for the next page with the stored keyword.
 * One reply handler replaces the list on a first page and appends to it on load-more, toggles the
 * empty layout and pull-to-load, and passes the list to QuestionSearchAdapter. The adapter calls
 * back into click for its delete icons, which open a bottom popup that dims the activity window
 * until it is dismissed.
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
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.adapter.QuestionSearchAdapter;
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

public class SearchResultAuthorityQAFragment extends BaseFragment implements XListView.IXListViewListener, QuestionSearchAdapter.Callback {

    private View mView;
    private View mEmptyLayout;
    private XListView mListView;
    private QuestionSearchAdapter mQuestionSearchAdapter;
    /**
     * The adapter shows this list and the item click handler indexes it. A first-page reply swaps
     * in a new list object, so setData must keep the two in step.
     */
    private List<ContentBeanX> mDatas;
    private LinearLayout llAllQaMain;
    /**
     * Keyword of the last getData call, reused by refresh and load-more so later pages match the
     * first.
     */
    private String mKeyWord;
    /**
     * Zero-based page counter: getData and onRefresh reset it to 0, and onLoadMore raises it by
     * one.
     */
    private int mPage = 0;
    private int mSize = 10;

    /**
     * The Bundle is left empty; the keyword reaches the fragment only through getData.
     */
    public static SearchResultAuthorityQAFragment newInstance() {
        SearchResultAuthorityQAFragment fragment = new SearchResultAuthorityQAFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_result_appraisa, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (XListView) mView.findViewById(R.id.listview);
        mEmptyLayout = (LinearLayout) mView.findViewById(R.id.empty_layout);
        llAllQaMain = (LinearLayout) mView.findViewById(R.id.ll_all_qa_main);
        // Only pull-to-load is enabled, and the fragment listens for both gestures itself.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // List positions count header views first. With one header, position 0 is the
                // header and is ignored, and position 3 maps to mDatas index 2.
                int mCount = mListView.getHeaderViewsCount();
                int mPosition2 = mPosition;
                if (mCount > 0) {
                    if (mPosition + 1 <= mCount) {
                        return;
                    }
                    mPosition2 = mPosition - mCount;
                }
                // Positions past the loaded data, such as any view after the last row, open
                // nothing.
                if (mPosition2 >= mDatas.size()) {
                    return;
                }
                AuthoritativeAnswersDetailActivity.launch(getActivity(), mDatas.get(mPosition2).getId());
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter starts on the same empty list and gets this fragment as its Callback for row
        // icon clicks.
        mQuestionSearchAdapter = new QuestionSearchAdapter(getActivity(), mDatas, this, "");
        mListView.setAdapter(mQuestionSearchAdapter);
    }

    /**
     * Does nothing until onCreateView has set mListView, so a search sent before the view exists
     * is dropped. Load-more is turned back on here because a short page in an earlier search may
     * have turned it off.
     */
    public void getData(String mKeyWord) {
        if (mListView != null) {
            mPage = 0;
            this.mKeyWord = mKeyWord;
            mListView.setPullLoadEnable(true);
            getPatientAppSearchAuthority(mKeyWord, mPage, mSize, false);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        // Asks for page 0 again with the stored keyword; pull-to-refresh is turned off in
        // initView.
        getPatientAppSearchAuthority(mKeyWord, 0, mSize, false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back if the call fails or returns
        // a non-200 code.
        mPage = mPage + 1;
        getPatientAppSearchAuthority(mKeyWord, mPage, mSize, true);
    }

    /**
     * isLoadMore decides whether the reply is appended or replaces the list, and whether a failure
     * rolls mPage back. title is the keyword this request was made with, not mKeyWord at the time
     * of the reply.
     */
    private void getPatientAppSearchAuthority(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchAuthority(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> msg) {
                if (msg != null) {
                    if (msg.getCode() == HttpStatusCode.SUCCESS) {
                        // Both loading indicators are stopped on every reply and in onFailure.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mDatas.addAll(msg.getData().getContent());
                        } else {
                            // A first page takes the reply's own list as mDatas, so a later
                            // load-more appends into that list.
                            mDatas = msg.getData().getContent();
                        }
                        // A page of fewer than 10 entries is treated as the last: 10 results keep
                        // load-more on, and 7 turn it off. The test uses the literal 10, which
                        // matches mSize.
                        if (msg.getData().getContent().size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // The check is on the whole list, not this page, so an empty load-more
                        // page after earlier rows keeps the empty layout hidden.
                        if (mDatas.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        // The list is passed together with the keyword the request used.
                        mQuestionSearchAdapter.setData(mDatas, title);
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
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage = mPage - 1;
                }
                showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void click(View v) {
        // The tag must hold an Integer row position, or the unboxing cast throws.
        int position = (int) v.getTag();
        // Both delete icons open the same popup.
        switch (v.getId()) {
            case R.id.iv_del:
                Log.d("abcd", "click: " + position);
                showPop(position);
                break;
            //点击删除更多图标
            case R.id.iv_del_02:
                Log.d("abcd", "click02: " + position);
                showPop(position);
                break;
            default:
                break;
        }
    }

    private void showPop(int position) {
        //初始化
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.dialog_main_pop, null);
        v.measure(0, 0);

        TextView tvFeedback = (TextView) v.findViewById(R.id.tv_feedback);
        // The popup is full width with content height, and it is placed at the bottom of the
        // window further down.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping the feedback text or anywhere on the popup's own view closes it, and each
        // dismissal runs the listener set below.
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //popupWindow弹出背景半透明
        setBackgroundAlpha(0.5f);

        // The popup is made focusable so it receives input while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Restores full window opacity however the popup is closed, undoing the 0.5 dim set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                setBackgroundAlpha(1.0f);
            }
        });

        // llAllQaMain only supplies the window. Gravity.BOTTOM with zero offsets puts the popup at
        // the window's bottom edge.
        popupWindow.showAtLocation(llAllQaMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment. The fragment
        // must be attached, because getActivity() is called twice.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
