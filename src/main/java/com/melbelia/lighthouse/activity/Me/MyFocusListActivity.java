/*
 * Shows the accounts a user follows, fetched page by page with ten per request, and opens a
 * personal page when a row is tapped. The user is chosen once in onCreate from the "id" extra, and
 * falls back to the logged-in account when that is 0. onCreate prepares the list and adapter and
 * loads page 1. onRefresh and onLoadMore reuse one loader whose flag replaces or appends rows, and
 * the empty view follows the merged list.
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
import com.melbelia.lighthouse.adapter.MyFocusListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyFocusListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView mHotlyDebatedTopicListView;
    private MyFocusListAdapter mMyFocusListAdapter;
    private List<MyFollowsEntity> mMyFollowsEntityList;
    private LinearLayout emptyLayout;
    /**
     * Id of the user whose follows are listed; it is set once in onCreate and sent with every page
     * request, so all pages come from the same user.
     */
    private long mId;
    /**
     * One-based page number; it is reset to 1 by onRefresh and advanced by onLoadMore before each
     * request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, MyFocusListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus_list);
        mId = getIntent().getLongExtra("id", 0);
        // 0 is the default passed to getLongExtra, so a missing extra and an explicit 0 both
        // select the id of the logged-in user from LoginInfoCache.
        if (mId == 0) {
            mId = LoginInfoCache.getInstance().getLoginInfo().getId();
        }
        // The action bar is hidden; rl_back in the layout, wired in initView, finishes the
        // activity instead.
        mActionBar.hide();
        initView();
        initData();
        getPatientAppUserFollows(false, pageIndex, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Both pull gestures start off; a full page of results later enables load-more.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position ,long l) {
                Log.d("abcd", "onClick: "+position);
                // XListView positions include header rows. Example: with one header, position 0 is
                // ignored and position 3 becomes data index 2.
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
                // Positions past the loaded rows, such as a footer row, do nothing.
                if (position >= mMyFollowsEntityList.size()) {
                    return;
                }

                // Opens PersonalActivity with the user id taken from the tapped row.
                PersonalActivity.launch(MyFocusListActivity.this,mMyFollowsEntityList.get(position).getUserId(),false);

            }
        });
    }

    private void initData() {
        mMyFollowsEntityList = new ArrayList<>();
        mMyFocusListAdapter = new MyFocusListAdapter(this, mMyFollowsEntityList);
        mHotlyDebatedTopicListView.setAdapter(mMyFocusListAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserFollows(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppUserFollows(true, pageIndex, pageSize);
    }

    /**
     * 关注列表
     */
    private void getPatientAppUserFollows(final boolean b, int pageIndex, int pageSize) {
        // b is false for the first load or a refresh and true for load-more; the loading indicator
        // is removed in both callbacks.
        setLoading();
        HttpService.getPatientAppUserFollows(mId, pageIndex, pageSize,
                new HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>>() {
                    @Override
                    public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<MyFollowsEntity>> object) {
                        removeLoading();
                        // A 200 reply with no data is treated as an empty list.
                        if (object != null && object.getCode() == HttpStatusCode.SUCCESS) {
                            List<MyFollowsEntity> data = object.getData() != null ? object.getData() : new ArrayList<MyFollowsEntity>();
                            mHotlyDebatedTopicListView.stopLoadMore();
                            mHotlyDebatedTopicListView.stopRefresh();
                            // Fewer than ten rows, including the zero rows of a missing list,
                            // marks the last page and disables load-more; exactly 10 keeps it
                            // enabled.
                            if (data.size() < 10) {
                                mHotlyDebatedTopicListView.setPullLoadEnable(false);
                            } else {
                                mHotlyDebatedTopicListView.setPullLoadEnable(true);
                            }
                            if (!b) {
                                // A first load or refresh replaces the list with this page's list,
                                // which can be the new empty list built above.
                                mMyFollowsEntityList = data;
                            } else {
                                mMyFollowsEntityList.addAll(data);
                            }
                            // The check runs after merging, so an empty load-more page keeps
                            // earlier rows visible; the empty view appears only when no rows are
                            // held at all.
                            if (mMyFollowsEntityList.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mMyFocusListAdapter.setData(mMyFollowsEntityList);
                        } else if (object != null) {
                            showToast(object.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                        removeLoading();
                        // On any request failure the loading indicator is cleared and the screen
                        // closes.
                        finish();
                    }
                });
    }

}
