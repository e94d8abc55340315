/*
 * Lists the fans of one user, fetched page by page from the server into an XListView; tapping a
 * fan opens that user's personal page. The user id comes from the launch intent, falling back to
 * the logged-in user when the extra is missing or 0. onCreate builds the list and adapter before
 * the first request, because the response callback writes into mFansDatas and the adapter.
 * getPatientAppUserFans either replaces the list (first load, refresh) or appends to it (load
 * more). The size of each page decides whether more can be loaded.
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
import com.melbelia.lighthouse.adapter.FansListAdapter;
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

public class FansListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private List<MyFollowsEntity> mFansDatas;
    private FansListAdapter mFansListAdapter;
    private XListView mHotlyDebatedTopicListView;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Whose fans are listed; a value of 0 means no id was passed.
     */
    private long mId;
    private LinearLayout emptyLayout;


    /**
     * Passes the user id as the "id" extra; passing 0 lists the logged-in user's fans.
     */
    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);

        mId = getIntent().getLongExtra("id", 0);
        if (mId == 0) {
            // getLongExtra returns the default 0 when the extra is missing, so both a missing
            // extra and an explicit 0 fall back to the cached login's id.
            mId = LoginInfoCache.getInstance().getLoginInfo().getId();
        }

        mActionBar.hide();
        initView();
        initData();
        // Requests the first page with isLoadMore false, so the reply replaces the empty list.
        getPatientAppUserFans(false, pageIndex, pageSize);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        emptyLayout = findViewById(R.id.empty_layout);
        // Pull-to-load starts off; a reply turns it on only when a full page arrives.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("abcd", "onClick: " + position);
                // Header rows come first in ListView positions. With two headers, positions 0 and
                // 1 return early and position 5 maps to fan index 3.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {

                        return;
                    } else {

                        position = position - headerViewsCount;
                    }
                }

                if (position >= 0) {
                    if (position < mFansDatas.size()) {
                        // Opens the tapped fan by that fan's own user id, not mId; the false flag
                        // is passed through to PersonalActivity unchanged.
                        PersonalActivity.launch(FansListActivity.this,
                                mFansDatas.get(position).getUserId(), false);

                    }

                }


            }
        });

    }


    private void initData() {
        mFansDatas = new ArrayList<>();
        mFansListAdapter = new FansListAdapter(this, mFansDatas);
        mHotlyDebatedTopicListView.setAdapter(mFansListAdapter);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_back) {
            finish();
        }


    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and replaces the list rather than appending to it.
        pageIndex = 1;
        getPatientAppUserFans(false, pageIndex, pageSize);

    }

    @Override
    public void onLoadMore() {
        // The page counter moves before the request and is not rolled back when it fails;
        // onFailure closes the screen in that case.
        pageIndex++;
        getPatientAppUserFans(true, pageIndex, pageSize);
    }

    /**
     * The parameters shadow the fields of the same names, so the request uses the values passed
     * in, which the callers take from those fields.
     */
    private void getPatientAppUserFans(boolean isLoadMore, int pageIndex, int pageSize) {
        // setLoading is paired with removeLoading in both callbacks, so the indicator is cleared
        // on success and on failure.
        setLoading();
        HttpService.getPatientAppUserFans(mId, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity) {
                removeLoading();
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // Both list spinners are stopped, whichever pull started the call.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // 10 matches pageSize, so a shorter page is taken as the last one. For
                    // example, 7 fans turn pull-to-load off, while exactly 10 keep it on and the
                    // next page may come back empty.
                    if (simpleJsonEntity.getData().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mFansDatas.addAll(simpleJsonEntity.getData());
                    } else {

                        // On a first load or refresh, the reply's own list object takes the place
                        // of mFansDatas, so the next load-more appends into that list.
                        mFansDatas = simpleJsonEntity.getData();
                    }
                    // The empty view is judged on the whole accumulated list, so an empty
                    // load-more page after earlier fans keeps it hidden.
                    if (mFansDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The adapter is handed the current list each time, because the replace branch
                    // changes the reference the adapter was built with.
                    mFansListAdapter.setData(mFansDatas);
                } else {
                    // A reply with a non-success code shows the server's message; a null reply
                    // shows nothing.
                    if (simpleJsonEntity != null) {
                        showToast(simpleJsonEntity.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // A transport failure removes the loading indicator and then closes the screen.
                finish();
            }
        });

    }


}
