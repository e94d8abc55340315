/*
 * Shows a list of comments fetched from the server page by page, ten rows per request. onCreate
 * builds the list view and an adapter over an empty list, then loads page 1. onRefresh and
 * onLoadMore reset or advance pageIndex and call the same loader, whose boolean flag decides
 * whether a response replaces mDatas or extends it. Pull-to-refresh stays off, and load-more is
 * turned on only after a full page arrives.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.MyCommentsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MyCommentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyCommentsListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView mHotlyDebatedTopicListView;
    private LinearLayout emptyLayout;
    private MyCommentsListAdapter mMyCommentsListAdapter;
    private List<MyCommentEntity> mDatas;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore adds
     * one before fetching.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCommentsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_me_message_list);
        initActionBar();
        initView();
        initData();
        getPatientAppUserComments(false, pageIndex, pageSize);
    }

    private void initActionBar() {
        setTitleText("我的评论");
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
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Both pull gestures start off; a successful response turns load-more on only when it
        // returns a full page.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position ,long l) {
                Log.d("abcd", "onClick: "+position);
                // XListView counts header rows in its positions, so taps on headers are dropped
                // and later positions are shifted. Example: with one header, position 0 returns
                // and position 1 becomes data index 0.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }
                if (position < 0) {
                    return;
                }
                // Positions beyond the loaded rows, such as a footer row, are ignored.
                if (position >= mDatas.size()) {
                    return;
                }
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter starts with this same list; after each load, setData hands it whichever list
        // mDatas then refers to.
        mMyCommentsListAdapter = new MyCommentsListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mMyCommentsListAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserComments(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppUserComments(true, pageIndex, pageSize);
    }

    /**
     * 评论列表
     */
    private void getPatientAppUserComments(final boolean b, int pageIndex, int pageSize) {
        // b is false for the first load or a refresh and true for load-more. The loading indicator
        // shown here is removed in both callbacks.
        setLoading();
        HttpService.getPatientAppUserComments(pageIndex, pageSize,
                new HttpCallback<SimpleJsonEntity<List<MyCommentEntity>>>() {
                    @Override
                    public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<MyCommentEntity>> object) {
                        removeLoading();
                        // Only a success code updates the list. Any other code with a body shows
                        // the server's message, and a null body only clears the loading indicator.
                        if (object != null && object.getCode() == HttpStatusCode.SUCCESS) {
                            mHotlyDebatedTopicListView.stopLoadMore();
                            mHotlyDebatedTopicListView.stopRefresh();
                            // The empty view is shown only when no rows are loaded at all, so an
                            // empty later page leaves rows already loaded visible.
                            if (object.getData().size() == 0 && (!b || mDatas.isEmpty())) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            // A page with fewer than ten rows is taken as the last one. For
                            // example, 10 rows turns load-more on, then a second page of 4 turns
                            // it off. The literal 10 matches the starting pageSize.
                            if (object.getData().size() < 10) {
                                mHotlyDebatedTopicListView.setPullLoadEnable(false);
                            } else {
                                mHotlyDebatedTopicListView.setPullLoadEnable(true);
                            }
                            if (!b) {
                                // A first load or refresh adopts the response's own list object,
                                // and later load-more pages append to that list.
                                mDatas = object.getData();
                            } else {
                                mDatas.addAll(object.getData());
                            }
                            mMyCommentsListAdapter.setData(mDatas);
                        } else if (object != null) {
                            showToast(object.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                        removeLoading();
                        // Any request failure clears the loading indicator and closes the screen.
                        finish();
                    }
                });
    }

}
