/*
 * Shows a paged, pull-to-refresh list of entries loaded through HttpService.getTrial, beneath a
 * fixed header view. The refresh, load-more and item-click paths share pageIndex and the list
 * mDatas. Refresh reloads page 1 and replaces the list, load-more fetches the next page and
 * appends it, and a tap opens the detail screen for the tapped entry's id. When an item's delete
 * icon is tapped, the adapter calls back into click, which opens a bottom popup; its
 * "uninterested" option reports that entry's id to the server while the window behind it is
 * dimmed.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.TrialListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TrialEntity;
import com.melbelia.lighthouse.entity.TrialListEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommonProblemListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, TrialListAdapter.Callback {
    private XListView mHotlyDebatedTopicListView;
    //头部头图
    private View mHeaderViewTop;
    private List<TrialListEntity> mDatas;
    private TrialListAdapter mSelectedTopicsListAdapter;

    /**
     * Next page to request, counted from 1; onRefresh resets it and onLoadMore advances it.
     */
    private int pageIndex = 1;
    /**
     * Every request asks for 10 entries, and getTrial's end-of-list check compares against the
     * same 10.
     */
    private int pageSize = 10;
    /**
     * Root layout, used only as the anchor for the popup.
     */
    private RelativeLayout rlAllProblem;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CommonProblemListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem_list);
        initActionBar();
        initView();
        initData();
        // The first page is loaded as a refresh, so it replaces the list instead of being appended
        // to it.
        getTrial(false, pageIndex, pageSize);
    }

    private void initActionBar() {
        setTitleText("常见问题");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlAllProblem = (RelativeLayout) findViewById(R.id.rl_all_problem);
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_free_common_problem_header, null);
        // Added as not selectable, so it cannot be clicked as an item, but it still takes list
        // positions that the click listener below must skip.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Positions include header views, so they are shifted by the header count before
                // mDatas is indexed; if two headers were counted, position 2 maps to entry 0 and
                // positions 0 and 1 are ignored.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 > headerViewsCount) {
                        position = position - headerViewsCount;
                    } else {
                        return;
                    }
                }
                // The bounds check also drops taps on rows past the data.
                if (position >= 0 && position < mDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(CommonProblemListActivity.this, mDatas.get(position).getId());
                }
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter starts with this same list object, and each later setData call hands it the
        // current one.
        mSelectedTopicsListAdapter = new TrialListAdapter(this, mDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mSelectedTopicsListAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getTrial(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The index is advanced before the request and rolled back if the request fails.
        pageIndex++;
        getTrial(true, pageIndex, pageSize);
    }

    @Override
    public void click(View v) {
        // The adapter stores the row position as the tag; the cast unboxes it, so the tag must be
        // an Integer.
        int position = (int) v.getTag();
        switch (v.getId()) {
            // Both delete icons open the same popup for that row.
            case R.id.iv_del:
                Log.d("abcd", "click: " + position);
                showPop(position);
                break;
            case R.id.iv_del_02:
                Log.d("abcd", "click02: " + position);
                showPop(position);
                break;
        }
    }

    private void showPop(int position) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = layoutInflater.inflate(R.layout.dialog_main_pop_qa, null);
        // Measuring with an unspecified size lets the content view size itself before the popup is
        // built.
        menuView.measure(0, 0);
        TextView tvFeedback = (TextView) menuView.findViewById(R.id.tv_feedback);
        TextView tvBlack = (TextView) menuView.findViewById(R.id.tv_black);
        TextView tvUnlike = (TextView) menuView.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Feedback only closes the popup.
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up when the option is tapped, so it comes from whatever
                // mDatas holds at that moment; the popup closes only after the server accepts the
                // report.
                getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getId(), popupWindow);

            }
        });
        // Tapping the popup's own background closes it, because outside touches are turned off
        // below.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The dismiss listener undoes the dimming and runs on every dismissal path, so the window
        // does not stay dimmed.
        setBackgroundAlpha(0.5f);
        // A focusable popup takes key events, so the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(rlAllProblem, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The parameters hide the fields of the same name; isLoadMore decides whether the result is
     * appended to the list or replaces it.
     */
    private void getTrial(boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.getTrial(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<TrialEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<TrialEntity> responseData) {
                if (responseData != null && responseData.getCode() == HttpStatusCode.SUCCESS) {

                    // Both indicators are stopped because the same callback serves refresh and
                    // load-more.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();

                    // A page with fewer than 10 entries is taken as the last one: 7 entries turn
                    // load-more off, and a full 10 turn it back on.
                    if (responseData.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    if (isLoadMore) {
                        mDatas.addAll(responseData.getData().getList());
                    } else {
                        // A refresh swaps in the response list itself, so later load-more pages
                        // are appended to that list.
                        mDatas = responseData.getData().getList();
                    }
                    mSelectedTopicsListAdapter.setData(mDatas);
                } else if (responseData != null) {
                    showToast(responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                // A failure also stops both indicators, so neither keeps spinning.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isLoadMore) {
                    // The qualified name is needed because the pageIndex parameter hides the
                    // field; for example, a failed fetch of page 3 brings the field back to 2.
                    CommonProblemListActivity.this.pageIndex--;
                }
            }
        });
    }

    private void getPatientAppAuthorityUninterestedInfo(Long id, PopupWindow popupWindow) {
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseData) {
                if (responseData != null && responseData.getCode() == HttpStatusCode.SUCCESS) {
                    // Success only closes the popup, and its dismiss listener restores the window
                    // alpha; a non-success reply leaves the popup open.
                    popupWindow.dismiss();
                } else {
                    showToast(responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }
}
