/*
 * Lists the messages of type LIKED, fetched once when the page opens. Pull refresh and load more
 * are turned off, so the listener methods stay empty and the request made in onCreate is the only
 * source of rows. A successful reply replaces the whole list given to the adapter; a network
 * failure closes the page.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.PraiseMeMessageListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 点赞我的
 */
public class PraiseMeMessageListActivity extends BaseFragmentActivity implements XListView.IXListViewListener {

    private XListView mHotlyDebatedTopicListView;
    private List<MessageCommentEntity> mDatas;
    private PraiseMeMessageListAdapter mPraiseMeMessageListAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PraiseMeMessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_me_message_list);
        initActionBar();
        // initView must run before initData, which attaches the adapter to the list view, and both
        // must run before the fetch, whose callback uses the adapter.
        initView();
        initData();
        getPatientAppMessageGetListByType();
    }

    private void initActionBar() {
        setTitleText("点赞我的");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
    }

    private void initData() {
        // Starts as an empty list so the adapter has something to show before the reply arrives.
        mDatas = new ArrayList<MessageCommentEntity>();
        mPraiseMeMessageListAdapter = new PraiseMeMessageListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mPraiseMeMessageListAdapter);
    }

    /**
     * Left empty; initView turns off pull refresh and load more, and no code here calls these
     * methods.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取点赞类消息列表；整表替换
     */
    private void getPatientAppMessageGetListByType() {
        setLoading();
        HttpService.getPatientAppMessageGetListByType("LIKED", new HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MessageCommentEntity>> responseBody) {
                removeLoading();
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The list from the reply replaces the field and goes to the adapter as it is;
                    // the empty list made in initData is dropped.
                    mDatas = responseBody.getData();
                    mPraiseMeMessageListAdapter.setData(mDatas);
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                removeLoading();
                // A network failure closes the page instead of leaving an empty list on screen.
                finish();
            }
        });
    }
}
