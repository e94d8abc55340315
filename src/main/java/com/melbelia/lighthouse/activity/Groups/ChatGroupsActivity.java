/*
 * Shows a list of customer-service records and opens a user's profile when a row is tapped.
 * onCreate finds the list view, disables its pull gestures, and binds an adapter to an empty list.
 * Each onResume requests records again and, on a success code, replaces both the field and the
 * adapter's data with the response list. The back row finishes the screen and the settings row
 * opens GroupInfoDetailActivity. Two further private methods submit entities through HttpService
 * and report the result in a toast.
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
import com.melbelia.lighthouse.adapter.ChatGroupsAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CustomerServiceRecordsEntity;
import com.melbelia.lighthouse.entity.FunctionEvaluateEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TalkToCustomerServiceEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the XListView listener, but initView turns off both pull-refresh and load-more, so
 * onRefresh and onLoadMore are left empty.
 */
public class ChatGroupsActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView mHotlyDebatedTopicListView;
    private ChatGroupsAdapter mChatGroupsAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChatGroupsActivity.class);
        context.startActivity(intent);
    }
    /**
     * The adapter is built with this same list in initData, and after a successful fetch the
     * response list is stored here and passed to the adapter, so row taps index the list that is
     * on screen.
     */
    private List<CustomerServiceRecordsEntity> mCustomerServiceRecordsEntities;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_groups_list);
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the records each time the screen comes
        // back to the front, for example after returning from a profile or the group info page.
        getPatientAppHomeCustomerServiceRecords();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView)findViewById(R.id.article_listview);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mHotlyDebatedTopicListView.setOnItemClickListener
                (new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d("abcd", "onClick: " + position);
                        // Header rows count toward position, so they are stepped over first. With
                        // one header, position 0 is the header and returns, and position 1 becomes
                        // index 0.
                        int oneHeaderCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                        if (oneHeaderCount > 0) {
                            if (position + 1 <= oneHeaderCount) {
                                return;
                            }
                            position = position - oneHeaderCount;
                        }
                        // Also rejects positions past the data, such as a footer row, which would
                        // otherwise make get throw.
                        if (position < 0 ||
                                position >= mCustomerServiceRecordsEntities.size()) {
                            return;
                        }
                        PersonalActivity.launch(ChatGroupsActivity.this,
                                mCustomerServiceRecordsEntities.get(position).getUserId(),
                                false);
                    }
                });
    }

    /**
     * Must run after initView, which sets mHotlyDebatedTopicListView, and before onResume, whose
     * callback calls setData on mChatGroupsAdapter.
     */
    private void initData() {
        mCustomerServiceRecordsEntities = new ArrayList<>();
        mChatGroupsAdapter = new ChatGroupsAdapter(this, mCustomerServiceRecordsEntities);
        mHotlyDebatedTopicListView.setAdapter(mChatGroupsAdapter);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            case R.id.rl_setting:
                // Passes 0L as the id argument to GroupInfoDetailActivity.launch.
                GroupInfoDetailActivity.launch(this,0L);
                break;
        }
    }


    private void getPatientAppHomeCustomerServiceRecords(){
        // Calls HttpService with the arguments 0 and 10, so at most the first batch the service
        // returns is shown.
        HttpService.getPatientAppHomeCustomerServiceRecords(0, 10, new
                HttpCallback<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CustomerServiceRecordsEntity>> data) {

                        // On a success code the list is replaced. On any other code the server
                        // message is toasted. A null response does nothing, and the old list stays
                        // on screen.
                        if(data != null &&
                                data.getCode() == HttpStatusCode.SUCCESS){

                            mCustomerServiceRecordsEntities = data.getData();
                            mChatGroupsAdapter.setData(mCustomerServiceRecordsEntities);
                        }else if (data != null){
                            showToast(data.getMsg());
                        }
                    }

                    // A failed request leaves the list and adapter as they were and shows nothing
                    // to the user.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable arg2, String responseBody) {

                    }
                } );
    }


    /**
     * Sends the given entity. A success code shows a fixed confirmation toast and any other code
     * shows the server's message. A failed request is silent.
     */
    private void getPatientAppHomeTalkToCustomerService(TalkToCustomerServiceEntity talkToCustomerServiceEntity){
        HttpService.getPatientAppHomeTalkToCustomerService(talkToCustomerServiceEntity, new
                HttpCallback<SimpleJsonEntity<String>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {

                        if(data.getCode() == HttpStatusCode.SUCCESS){
                            showToast("提交成功");
                        }else{
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable arg2, String responseBody) {

                    }
                } );
    }



    /**
     * 功能评价
     *
     */
    private void getPatientAppHomeFunctionEvaluate(FunctionEvaluateEntity functionEvaluateEntity){
        // Uses the same result handling as getPatientAppHomeTalkToCustomerService: a confirmation
        // toast on a success code, the server message otherwise, and nothing on failure.
        HttpService.getPatientAppHomeFunctionEvaluate(functionEvaluateEntity, new
                HttpCallback<SimpleJsonEntity<String>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {

                        if(data.getCode() == HttpStatusCode.SUCCESS){
                            showToast("提交成功");
                        }else{
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable arg2, String responseBody) {

                    }
                } );
    }




}
