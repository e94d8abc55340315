/*
 * Lists the patient groups and lets the user enter a group's chat or join it. The list is fetched
 * again on every onResume, and each response replaces mDatas. Both the row click handler and the
 * join button read mDatas by index. A row tap opens ChatActivity only when the group's isJoin flag
 * is set. A row's join button reports through the adapter's Callback, which posts a join request
 * and, on success, opens the chat for that same row.
 */
package com.melbelia.lighthouse.activity.Groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.GroupsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.GroupsGetListBean;
import com.melbelia.lighthouse.entity.JoinGroupEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Passes itself to the adapter as its Callback, so row button taps arrive in click.
 */
public class GroupsListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, GroupsListAdapter.Callback {
    private XListView mHotlyDebatedTopicListView;
    private List<GroupsGetListBean> mDatas;
    private GroupsListAdapter mGroupsListAdapter;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, GroupsListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_list);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("患友群");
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
        // Loading here rather than in onCreate refetches the groups each time the screen returns
        // to the front. onCreate has already run initData by then, so the adapter exists.
        getPatientAppGrouppatientGetList();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);

        //listview
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        // Pull gestures are disabled, so onRefresh and onLoadMore are left empty.
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Log.d("abcd", "onClick: " + position);
                        // Header rows shift positions. With one header, a tap at position 1 maps
                        // to index 0, and a tap on the header gives -1 and returns.
                        position = position
                                - mHotlyDebatedTopicListView
                                .getHeaderViewsCount();
                        if (position < 0 || position >= mDatas.size()) {
                            // 点击到header或footer区域时，直接返回
                            return;
                        } else {
                            // Tapping a group that isn't joined does nothing; joining goes through
                            // the row's join button instead.
                            if (mDatas.get(position).isJoin()) {
                                ChatActivity.launch(GroupsListActivity.this, mDatas.get(position).getId(), mDatas.get(position).getName());
                            }
                        }
                    }
                });

    }

    private void initData() {
        mDatas = new ArrayList<>();
        mGroupsListAdapter = new GroupsListAdapter(this, mDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mGroupsListAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void getPatientAppGrouppatientGetList() {
        setLoading();
        HttpService.getPatientAppGrouppatientGetList(new HttpCallback<SimpleJsonEntity<List<GroupsGetListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<GroupsGetListBean>> responseString) {
                removeLoading();
                // A null data field is also rejected here, so the adapter never receives null.
                // That case falls through to the toast with the server message.
                if (null != responseString && responseString.getData() != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    mDatas = responseString.getData();
                    mGroupsListAdapter.setData(mDatas);
                } else if (null != responseString) {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
                    responseString) {
                removeLoading();
                // A failed load keeps the screen open with whatever list was shown before, plus a
                // toast.
                showToast("加载失败");
            }
        });
    }

    /**
     * position is final so the callback can use it later. mDatas is read when the response
     * arrives, so position must still index the same group then.
     */
    private void getPatientAppGroupJoinGroup(JoinGroupEntity entity, final int position) {
        HttpService.getPatientAppGroupJoinGroup(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                if (null != responseString && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已加入");
                    // The chat opens straight after joining; the list itself is fetched again on
                    // the next onResume.
                    ChatActivity.launch(GroupsListActivity.this, mDatas.get(position).getId(), mDatas.get(position).getName());
                } else if (null != responseString) {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
                    responseString) {
            }
        });
    }

    @Override
    public void click(View v) {
        // The adapter must tag each join button with its row index as an Integer, since the cast
        // relies on it.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.rl_join:
                JoinGroupEntity entity = new JoinGroupEntity();
                // The join request carries only the group id taken from the tapped row.
                entity.setGroupPatientId(mDatas.get(position).getId());
                getPatientAppGroupJoinGroup(entity, position);
                break;
        }
    }
}
