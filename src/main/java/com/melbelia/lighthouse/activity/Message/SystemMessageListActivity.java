/*
 * Lists the messages of type SYSTEM, fetched once in onCreate and shown through
 * SystemMessageListAdapter. Both pull gestures are disabled, so the refresh and load-more
 * callbacks do nothing and nothing is paged. A success code swaps in the server's list; an error
 * code shows the server message over the empty list; a network failure closes the page.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.SystemMessageListAdapter;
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
 * 系统消息
 */
public class SystemMessageListActivity extends BaseFragmentActivity implements XListView.IXListViewListener {

    private XListView mSystemMessageListView;
    private List<MessageCommentEntity> mDatas;
    private SystemMessageListAdapter mSystemMessageListAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SystemMessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        initActionBar();
        initView();
        initData();
        // The order matters: the list view must exist before the adapter is set, and the adapter
        // must exist before the reply's callback uses it.
        getPatientAppMessageGetListByType();
    }

    private void initActionBar() {
        setTitleText("系统消息");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mSystemMessageListView = (XListView) findViewById(R.id.system_message_listview);
        mSystemMessageListView.setPullRefreshEnable(false);
        mSystemMessageListView.setPullLoadEnable(false);
        mSystemMessageListView.setXListViewListener(this);
        mSystemMessageListView.setGestureDetectorDisable(true);
    }

    private void initData() {
        // Empty until the request returns, so the list starts blank instead of null.
        mDatas = new ArrayList<MessageCommentEntity>();
        mSystemMessageListAdapter = new SystemMessageListAdapter(this, mDatas);
        mSystemMessageListView.setAdapter(mSystemMessageListAdapter);
    }

    /**
     * Intentionally does nothing; pull refresh and load more are switched off in initView, and
     * nothing else calls these methods.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取系统类消息列表；整表替换
     */
    private void getPatientAppMessageGetListByType() {
        setLoading();
        HttpService.getPatientAppMessageGetListByType("SYSTEM", new HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MessageCommentEntity>> responseBody) {
                removeLoading();
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The whole list is replaced by the reply, not appended to.
                    mDatas = responseBody.getData();
                    mSystemMessageListAdapter.setData(mDatas);
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                removeLoading();
                // A network failure ends the page rather than showing an empty list.
                finish();
            }
        });
    }
}
