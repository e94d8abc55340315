/*
 * Shows a paged list of items the user has liked, fetched from the server, and opens the related
 * community content when a row is tapped. onCreate wires the list view to an adapter over an empty
 * list and then asks for page 1. Each response either replaces or extends that list, turns
 * load-more on only when a full page arrives, and shows the empty layout when the list holds
 * nothing. Refresh resets the page counter to 1, and load-more advances it before requesting.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.adapter.MyPraiseListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我赞过的..界面
 */

public class MyPraiseListActivity extends BaseFragmentActivity implements View.OnClickListener,
        XListView.IXListViewListener, MyPraiseListAdapter.Callback {

    /**
     * Pull-to-refresh stays off; pull-to-load starts off and is switched on only by a response
     * that fills a whole page.
     */
    private XListView mHotlyDebatedTopicListView;
    private RelativeLayout rlAllRecent;
    private LinearLayout emptyLayout;

    private MyPraiseListAdapter mMyPraiseListAdapter;
    private List<LikeMesEntity> mArticleDatas;
    /**
     * One-based page counter, reset by onRefresh and advanced by onLoadMore before its request is
     * sent.
     */
    private int pageIndex = 1;
    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;

    public static void launch(Context context){
        Intent intent = new Intent(context, MyPraiseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_browser_list);

        initActionBar();
        initView();
        initData();
        getPatientAppUserLikes(false, pageIndex, pageSize);
    }

    private void initActionBar(){
        setTitleText("我赞过的");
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

    private void initView(){
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        rlAllRecent = findViewById(R.id.rl_all_recent);
        emptyLayout = findViewById(R.id.empty_layout);
        // Both pull gestures start disabled, so the first load can only come from onCreate.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+position);
                // Positions given to the listener count header rows, so with one header a tap at
                // position 3 maps to data index 2, and a tap on the header itself (position 0)
                // returns early.
                int headerViewCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewCount > 0 ){
                    if (position + 1 > headerViewCount){
                        position  = position - headerViewCount;
                    }else {
                        return;
                    }
                }
                // Bounds check skips taps on footer rows or positions past the data currently
                // held.
                if (position >= 0 && position < mArticleDatas.size()){
                    CommunityListActivity.launch(MyPraiseListActivity.this, mArticleDatas.get(position).getContentId());
                }
            }
        });
    }


    private void initData(){
        // The adapter is built over this same list instance, but a non-load-more response later
        // swaps in a new list, so the adapter must be handed it through setData.
        mArticleDatas  = new ArrayList<>();
        mMyPraiseListAdapter = new MyPraiseListAdapter(this, mArticleDatas, rlAllRecent, this);
        mHotlyDebatedTopicListView.setAdapter(mMyPraiseListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Passing false makes the response replace the list rather than append to it.
        getPatientAppUserLikes(false, 1, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, so the page asked for is always the one
        // after the last page received.
        pageIndex ++;
        getPatientAppUserLikes(true, pageIndex, pageSize);
    }

    /**
     * The pageIndex and pageSize parameters shadow the fields, so the callback's page-size check
     * uses the value passed in.
     */
    private void getPatientAppUserLikes(boolean isLoadMore, int pageIndex, int pageSize){
        // Each response path calls removeLoading, whichever callback fires.
        setLoading();
        HttpService.getPatientAppUserLikes(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<LikeMesEntity>> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS){
                    // Both indicators are stopped whichever gesture started the request, since
                    // only one flag tells them apart.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // With pageSize 10, a page of 7 rows disables load-more, while exactly 10 rows
                    // enables it even if the next page turns out empty.
                    if(entity.getData().size()<pageSize){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else{
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore){
                        mArticleDatas.addAll(entity.getData());
                    }else{
                        mArticleDatas = entity.getData();
                    }
                    if (mArticleDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mMyPraiseListAdapter.setData(mArticleDatas);
                }else if (entity != null){
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                // A failed request closes the screen.
                removeLoading();
                finish();
            }
        });
    }

    @Override
    public void click(View v) {

    }
}
