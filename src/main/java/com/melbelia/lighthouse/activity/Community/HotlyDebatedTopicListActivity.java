/*
 * Shows the list of hot topics. onCreate() builds an XListView with a header holding the back
 * button and a footer that opens TopicMoreActivity, attaches an adapter over an empty list, and
 * then requests the topics from HttpService. When the response arrives, the list field is replaced
 * by the server data and handed to the adapter. Tapping a row maps the list position past the
 * header and opens TopicDetailActivity with that topic's title.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.HotlyTopicsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 热门话题
 * */
public class HotlyDebatedTopicListActivity extends BaseFragmentActivity implements View.OnClickListener,
        XListView.IXListViewListener{

    private XListView mHotlyDebatedTopicListView;
    private View mHeaderViewTop;
    private View mFootView;
    private List<HotTopicsEntity> mHotTopicsDatas;
    private HotlyTopicsListAdapter mHotlyTopicsListAdapter;
    private TextView tvMoreTopic;
    public Boolean onClickType=false;
    public static void launch(Context context){
        Intent intent=new Intent(context,HotlyDebatedTopicListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotly_topics_list);
        mActionBar.hide();
        // The action bar's setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getActionBar().setElevation(0);
        }
        //设置状态栏颜色
        StatusBarUtils.setStatusBar(this, StatusBarUtils.getStatusBarColor(), true);
        initView();
        initData();
        getPatientAppCommunityHotTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView(){
        mHotlyDebatedTopicListView=(XListView)findViewById(R.id.article_listview);
        // Pull-to-refresh and load-more are both disabled, so onRefresh() and onLoadMore() stay
        // empty.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderViewTop=LayoutInflater.from(HotlyDebatedTopicListActivity.this).inflate(R.layout.activity_hotly_hearder_top,null);

        mFootView=LayoutInflater.from(HotlyDebatedTopicListActivity.this).inflate(R.layout.activity_hotly_foot,null);
        // Header and footer are added as non-selectable rows, but they still take list positions,
        // which the item click handler has to skip.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop,null,false);
        mHotlyDebatedTopicListView.addFooterView(mFootView,null,false);
        tvMoreTopic=(TextView)mFootView.findViewById(R.id.tv_more_topic);
        mHeaderViewTop.findViewById(R.id.rl_back).setOnClickListener(this);
        mFootView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Any tap on the footer row opens the full topic list.
                Log.d("abcd", "onClick: ");
                TopicMoreActivity.launch(HotlyDebatedTopicListActivity.this);
            }
        });
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+position);
                // Positions count header views first: with one header, position 0 is the header
                // and is ignored, and position 3 maps to index 2 of mHotTopicsDatas.
                int count=mHotlyDebatedTopicListView.getHeaderViewsCount();
                if(count>0) {
                    if (position + 1 <= count) {
                        return;
                    }
                    position = position - count;
                }
                // The range check drops any position past the data, such as the footer row.
                if(position>=0&&position<mHotTopicsDatas.size()){
                    String content = mHotTopicsDatas.get(position).getTitle();
                    TopicDetailActivity.launch(HotlyDebatedTopicListActivity.this,content,false);
                }


            }
        });
    }
    /**
     * Creates the empty list and the adapter before the request is sent, so the list view already
     * has an adapter while loading.
     */
    private void initData(){
        mHotTopicsDatas=new ArrayList<>();
        mHotlyTopicsListAdapter=new HotlyTopicsListAdapter(this,mHotTopicsDatas);
        mHotlyDebatedTopicListView.setAdapter(mHotlyTopicsListAdapter);


    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is registered with this listener.
        switch (v.getId()){
            case R.id.rl_back:
                this.finish();
                break;
        }
    }
    /**
     * Shows a loading indicator that both callbacks remove. A success code replaces
     * mHotTopicsDatas with the server list, any other code shows the server message, and a failure
     * closes the screen.
     */
    private void getPatientAppCommunityHotTopics(){
        setLoading();
        HttpService.getPatientAppCommunityHotTopics(new HttpCallback<SimpleJsonEntity<List<HotTopicsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<HotTopicsEntity>> listSimpleJsonEntity) {
                removeLoading();
                if(listSimpleJsonEntity!=null&&listSimpleJsonEntity.getCode()==HttpStatusCode.SUCCESS){
                    mHotTopicsDatas=listSimpleJsonEntity.getData();
                    mHotlyTopicsListAdapter.setData(mHotTopicsDatas);
                }else if(listSimpleJsonEntity!=null){
                    showToast(listSimpleJsonEntity.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                finish();
            }
        });
    }

}
