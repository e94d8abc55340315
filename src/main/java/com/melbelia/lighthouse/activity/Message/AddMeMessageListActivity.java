/*
 * Screen listing messages that mention the user. onCreate sets up an XListView with
 * pull-to-refresh and load-more turned off, binds an adapter to an empty list, then fetches the
 * list once. The loading indicator is shown for the request and removed in both callbacks. A
 * successful response replaces mDatas and pushes it to the adapter, while a network failure closes
 * the screen.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.AddMeMessageListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AtMesEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 提到我的
 */
public class AddMeMessageListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView mHotlyDebatedTopicListView;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddMeMessageListActivity.class));
    }

    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    /**
     * Page and page size for loading more; onLoadMore bumps the page and drops the size from 10 to
     * 5.
     */
    private int mPage = 1;
    private int mSize = 10;


    private Button mNewList;
    private Button mHotList;



    private List<AtMesEntity> mDatas;
    private View mFootView;
    private View mHeaderViewTop;
    private TextView tvMoreTopic;
    private AddMeMessageListAdapter mAddMeMessageListAdapter;


    private int mType = TAB_HOT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_me_message_list);
        initActionBar();
        initView();
        initData();
        // Requests the first batch of ten items as soon as the list and adapter exist.
        getPatientAppMessageAtMes(0,10);
    }

    private void initActionBar() {
        setTitleText("提到我的");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+ position);
                int index = position;
                // Header rows are counted in position, so they are subtracted to get an index into
                // mDatas. Example with one header: position 0 is the header and returns early,
                // while position 3 becomes index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {

                    if (index + 1 <= headerViewsCount) {
                        return;
                    }
                    index -= headerViewsCount;
                }
                if (index>=0){
                    if(index<mDatas.size()){

                    }
                }

            }
        });

    }


    private void initData() {
        mDatas = new ArrayList<AtMesEntity>();
        // The adapter starts with this empty list; the response's list is later handed over
        // through setData rather than by filling this one.
        mAddMeMessageListAdapter = new AddMeMessageListAdapter(AddMeMessageListActivity.this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mAddMeMessageListAdapter);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {


        }
    }

    @Override public void onRefresh() {

    }

    @Override public void onLoadMore() {
        // Moves to the next page and uses a page size of 5 from then on.
        mPage++;
        mSize = 5;



    }

    /**
     * 获取提到我的消息
     */

    private void getPatientAppMessageAtMes(int page, int size) {
        // Shows the loading indicator; each callback below removes it.
        setLoading();
        HttpService.getPatientAppMessageAtMes(0, 10, new HttpCallback<SimpleJsonEntity<List<AtMesEntity>>>() {
            @Override public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AtMesEntity>> responseBody) {
                removeLoading();
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The server's list replaces the field outright, so mDatas and the adapter's
                    // data come from the same response.
                    mDatas = responseBody.getData();
                    mAddMeMessageListAdapter.setData(mDatas);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
               // A failed request leaves nothing to show, so the screen closes.
               removeLoading();
               finish();
            }
        });
    }

}
