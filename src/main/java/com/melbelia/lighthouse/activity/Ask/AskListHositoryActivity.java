/*
 * Lists question history pages fetched with HttpService.doctorAskHistoryPage and opens
 * ChatAskActivity for a tapped entry with its order id, doctor user id and id. onResume,
 * pull-to-refresh and load-more all load through getPatientAppExpertsDoctors, which either
 * replaces or appends to mDatas. The tv_ask_data button opens AskListActivity.
 */
package com.melbelia.lighthouse.activity.Ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.AskListHositoryAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ExpertsListListAskBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AskListHositoryActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Assigned the current instance in onCreate; being public and static, it can be reached from
     * outside this class.
     */
    public static Activity mActivity;
    /**
     * 返回
     */
    private RelativeLayout rlBack;
    /**
     * 无记录显示
     */
    private LinearLayout emptyLayout;
    /**
     * 热点问题列表
     */
    private XListView mHotlyDebatedTopicListView;
    /**
     * 适配器
     */
    private AskListHositoryAdapter mAskDoctorListAdapter;
    /**
     * Backing list for the adapter; replaced by the response list on a fresh load and appended to
     * on load-more.
     */
    private List<ExpertsListListAskBean> mDatas;


    /**
     * 分页
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private TextView tvAskData;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, AskListHositoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doctor_new_list_hository);
        mActivity = this;
        mActionBar.hide();
        initView();
        // No request is made here: onResume runs right after onCreate and loads the first page, so
        // opening the screen issues a single fetch.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a chat refreshes the list. Paging restarts
        // from the first page, so the list is rebuilt from the beginning.
        pageIndex = 1;
        getPatientAppExpertsDoctors(false, pageIndex, pageSize);

    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        emptyLayout = findViewById(R.id.empty_layout);
        tvAskData = findViewById(R.id.tv_ask_data);
        tvAskData.setOnClickListener(this);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Header rows are counted in position, so it is shifted before indexing mDatas;
                // with one header, position 0 returns early and position 2 maps to index 1.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }
                if (position >= 0 && position < mDatas.size()) {
                    ChatAskActivity.launch(AskListHositoryActivity.this, mDatas.get(position).getOrderId(), mDatas.get(position).getDoctorUserId(), mDatas.get(position).getId());
                }
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();

        mAskDoctorListAdapter = new AskListHositoryAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mAskDoctorListAdapter);

    }

    private void checkBtn(TextView text, ImageView imageView) {
        text.setTextColor(Color.parseColor("#FFAB00"));
        imageView.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ask_data:
                AskListActivity.launch(this);
                break;

        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppExpertsDoctors(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances before the call and is stepped back if the request fails.
        getPatientAppExpertsDoctors(true, ++pageIndex, pageSize);
    }

    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }


    /**
     * Shared load for resume, refresh and load-more; isLoadMore picks append versus replace, and
     * the pageIndex parameter shadows the field.
     */
    private void getPatientAppExpertsDoctors(final boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.doctorAskHistoryPage(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<ExpertsListListAskBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<ExpertsListListAskBean>> simpleJsonEntity) {
                // Both pull indicators stop before the response code is checked, so they end on
                // error codes too.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // Fewer than 10 entries marks the last page and turns load-more off; 4 entries
                    // returned disables it, while 10 keeps it on.
                    if (simpleJsonEntity.getData().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(simpleJsonEntity.getData());
                    } else {
                        // A fresh load drops earlier pages by adopting the response list as
                        // mDatas.
                        mDatas = simpleJsonEntity.getData();
                    }
                    // The empty view appears only when the resulting list has no entries.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mAskDoctorListAdapter.setData(mDatas);
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isLoadMore) {
                    // Qualified with the class name because the pageIndex parameter hides the
                    // field; a failed request for page 3 leaves the field at 2, so the next
                    // load-more asks for page 3 again.
                    AskListHositoryActivity.this.pageIndex--;
                }
                showToast("网络请求失败");
            }
        });

    }
}
