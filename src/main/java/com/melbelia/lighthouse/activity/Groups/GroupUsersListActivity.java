/*
 * Shows the members of one patient group in a list. launch puts the group id into the intent, and
 * onCreate reads it back, giving 0 if it is absent. onCreate then attaches an empty list and
 * adapter and asks the server for the members once. A successful response replaces mDatas and
 * hands it to the adapter. Tapping a row opens that member's personal page by indexing mDatas, so
 * the click handler and the adapter must keep pointing at the same list.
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
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.adapter.GroupsUsersListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GroupUsersListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView mHotlyDebatedTopicListView;
    private List<TopGroupUsersBean> mDatas;
    private GroupsUsersListAdapter mGroupsUsersListAdapter;
    /**
     * Id of the group whose members are shown, read from the "groupPatientId" extra; 0 when the
     * extra is missing.
     */
    private long groupPatientId;

    /**
     * The extra key here must match the one read in onCreate, or the request goes out for group 0.
     */
    public static void launch(Context activity, long groupPatientId) {
        Intent intent = new Intent(activity, GroupUsersListActivity.class);
        intent.putExtra("groupPatientId", groupPatientId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_user_list);
        groupPatientId = getIntent().getLongExtra("groupPatientId", 0);
        initActionBar();
        initView();
        // initData must run before the request, because the response handler calls setData on the
        // adapter it creates.
        initData();
        getPatientAppGroupGroupUsers(groupPatientId);
    }

    private void initActionBar() {
        setTitleText("群成员列表");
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

        //listview
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Log.d("abcd", "onClick: " + position);
                        // Adapter positions include header rows. With one header, a tap reported
                        // at position 3 maps to mDatas index 2, while a tap on the header itself
                        // gives -1 and is ignored.
                        position = position
                                - mHotlyDebatedTopicListView
                                .getHeaderViewsCount();
                        if (position < 0 || position >= mDatas.size()) {
                            // 点击到header或footer区域时，直接返回
                            return;
                        } else {
                            // Opens the tapped member's personal page by their patient id.
                            PersonalActivity.launch(GroupUsersListActivity.this, mDatas.get(position).getPatientId(), false);
                        }
                    }
                });

    }

    private void initData() {
        // Starting with an empty list lets the adapter be attached before any data arrives, and
        // clicks made before loading see size 0 and return.
        mDatas = new ArrayList<>();
        mGroupsUsersListAdapter = new GroupsUsersListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mGroupsUsersListAdapter);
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

    private void getPatientAppGroupGroupUsers(long groupPatientId) {
        // Shows a loading indicator that both callbacks remove.
        setLoading();
        HttpService.getPatientAppGroupGroupUsers(groupPatientId, new HttpCallback<SimpleJsonEntity<List<TopGroupUsersBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<TopGroupUsersBean>> responseString) {
                removeLoading();
                if (null != responseString && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    // Reassigning mDatas keeps item clicks indexing the same rows the adapter now
                    // shows.
                    mDatas = responseString.getData();
                    mGroupsUsersListAdapter.setData(mDatas);
                } else if (null != responseString) {
                    showToast(responseString.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
                    responseString) {
                removeLoading();
                // On a failed request the screen closes instead of staying open with an empty
                // list.
                finish();
            }
        });
    }

}
