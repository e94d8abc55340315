/*
 * Lists doctors fetched page by page, ten per request, and opens a doctor's detail screen when a
 * row is tapped. The action bar is hidden and a back control in the layout finishes the activity
 * instead. onCreate prepares the list view and its adapter and then loads page 1. onRefresh and
 * onLoadMore reuse one loader whose flag chooses between replacing the rows and appending to them.
 * The empty view follows the merged list.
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
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.MyDoctorsAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MyDoctorsBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyDoctorListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView mHotlyDebatedTopicListView;
    private MyDoctorsAdapter mMyDoctorsAdapter;
    private List<MyDoctorsBean> mDatas;
    private LinearLayout emptyLayout;
    private RelativeLayout rlBack;
    /**
     * One-based page number; onRefresh resets it to 1 and onLoadMore adds one before the request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDoctorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor_list);
        // The layout supplies its own back control, rl_back, which is handled in onClick.
        mActionBar.hide();
        initView();
        initData();
        getPatientAppMedServiceMyDoctors(false, pageIndex, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        rlBack.setOnClickListener(this);

        // Both pull gestures start off; load-more is enabled later, only after a full page
        // arrives.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position ,long l) {
                Log.d("abcd", "onClick: "+position);
                // Header rows come first in XListView positions. Example: with two headers,
                // positions 0 and 1 return and position 2 maps to data index 0.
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
                // A tap past the loaded rows, such as on a footer, opens nothing.
                if (position >= mDatas.size()) {
                    return;
                }
                // Opens the detail screen with the id taken from the tapped row's entry.
                DoctorInformationActivity.launch(MyDoctorListActivity.this,mDatas.get(position).getId());

            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mMyDoctorsAdapter = new MyDoctorsAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mMyDoctorsAdapter);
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
        getPatientAppMedServiceMyDoctors(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppMedServiceMyDoctors(true, pageIndex, pageSize);
    }

    /**
     * 医生列表
     */
    private void getPatientAppMedServiceMyDoctors(final boolean b, int pageIndex, int pageSize) {
        // b is false for the first load or a refresh and true for load-more; both callbacks remove
        // the loading indicator.
        setLoading();
        HttpService.getPatientAppMedServiceMyDoctors(pageIndex, pageSize,
                new HttpCallback<SimpleJsonEntity<List<MyDoctorsBean>>>() {
                    @Override
                    public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<MyDoctorsBean>> object) {
                        removeLoading();
                        // A success code with null data does not count as success here; it goes to
                        // the branch that shows the server's message.
                        if (object != null && object.getData() != null && object.getCode() == HttpStatusCode.SUCCESS) {
                            mHotlyDebatedTopicListView.stopLoadMore();
                            mHotlyDebatedTopicListView.stopRefresh();
                            // Fewer than ten rows marks the last page: a full page of 10 enables
                            // load-more, and a later page of 3 disables it.
                            if (object.getData().size() < 10) {
                                mHotlyDebatedTopicListView.setPullLoadEnable(false);
                            } else {
                                mHotlyDebatedTopicListView.setPullLoadEnable(true);
                            }
                            if (!b) {
                                // A first load or refresh takes the response's list object as
                                // mDatas; load-more pages then append to it.
                                mDatas = object.getData();
                            } else {
                                mDatas.addAll(object.getData());
                            }

                            // The check runs after merging, so a load-more that returns 0 rows
                            // after earlier rows keeps the list visible; only a fully empty list
                            // shows the empty view.
                            if (mDatas.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }

                            mMyDoctorsAdapter.setData(mDatas);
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
