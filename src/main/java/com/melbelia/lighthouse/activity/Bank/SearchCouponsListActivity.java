/*
 * Coupon picker opened for a result. onCreate reads type, doctor id and service type from the
 * intent, fetches the user's coupons once, and shows them in an XListView through
 * SearchCouponsListAdapter. The adapter calls back into click with a row view whose tag is the row
 * index. Tapping the go button returns that coupon as the result and closes the screen. mDatas is
 * shared between the fetch callback and click, so it must stay the list the adapter displays.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.SearchCouponsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchCouponsListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, SearchCouponsListAdapter.Callback{


    /**
     * Starts with request code 2, so the caller gets the chosen coupon in its result handling
     * under that code, in the extra POST_KY.
     */
    public static void launch(Activity activity,Integer type,Long doctorId,Integer serviceType,boolean isPost) {
        Intent i = new Intent(activity, SearchCouponsListActivity.class);
        i.putExtra("POST_KY",isPost);
        i.putExtra("type",type);
        i.putExtra("doctorId",doctorId);
        i.putExtra("serviceType",serviceType);
        activity.startActivityForResult(i,2);
    }

    private XListView mHotlyDebatedTopicListView;

    private int mPage = 1;
    private int mSize = 10;
    private List<CouponListBean> mDatas; //列表数据源

    private SearchCouponsListAdapter mSearchCouponsListAdapter;

    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout emptyLayout;
    private Button mNewList;
    private Button mHotList;
    private Integer mType;
    private Integer mServiceType;
    private Long mDoctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        // Missing extras read as 0; a service type of 0 is then sent as null rather than 0.
        mType = getIntent().getIntExtra("type",0);
        mDoctorId = getIntent().getLongExtra("doctorId",0);
        mServiceType = getIntent().getIntExtra("serviceType",0);
        initActionBar();
        initView();
        initData();
        if (mServiceType==0){
            getUserCouponCard(mType,mDoctorId,null);
        }else {
            getUserCouponCard(mType,mDoctorId,mServiceType);
        }
    }

    private void initActionBar() {
        setTitleText("优惠券");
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
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        // Both pull gestures start disabled; getUserCouponCard may turn load more back on after a
        // full page.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);

                // XListView positions count header rows first. With one header, position 0 is the
                // header and is ignored, and position 3 becomes list index 2.
                int headerViewCnt = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewCnt > 0) {
                    if (position + 1 <= headerViewCnt)
                        return;
                    else
                        position -= headerViewCnt;
                }
                if (position >= 0 && position < mDatas.size()) {

                }
            }
        });
    }

    private void initData() {
        // The list must exist before the adapter is built, so the adapter starts with an empty
        // list until the fetch returns.
        mDatas = new ArrayList<>();
        mSearchCouponsListAdapter = new SearchCouponsListAdapter(this, this.mDatas,this);
        mHotlyDebatedTopicListView.setAdapter(mSearchCouponsListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no coupon.
            case R.id.rl_back:
                finish();
                break;
        }
    }




    private void getUserCouponCard(int type,Long doctorId,Integer serviceType) {
        HttpService.getUserCouponCard(type,doctorId,serviceType,new HttpCallback<SimpleJsonEntity<List<CouponListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CouponListBean>> response) {
                // The list is used only when the response, its data and code 200 are all present.
                // Otherwise a non-null response shows its message.
                if (response != null && response.getData() != null && response.getCode() == (200)) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A page shorter than pageSize (10) means there are no more items: 7 coupons
                    // disable load more, while 10 enable it.
                    if (response.getData().size() < pageSize) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    // The response list replaces mDatas rather than being appended. click indexes
                    // mDatas, so it must be the same list handed to the adapter next.
                    mDatas = response.getData();

                    if (mDatas.size()==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mSearchCouponsListAdapter.setData(mDatas);
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }

    @Override
    public void click(View v) {
        // The tag must hold the row index as an Integer set by the adapter; the cast unboxes it.
        int position= (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_go:
                Intent i=new Intent();
                // The chosen CouponListBean goes back under POST_KY with RESULT_OK, and request
                // code 2 from launch tells the caller which request it answers.
                i.putExtra("POST_KY",mDatas.get(position));
                SearchCouponsListActivity.this.setResult(RESULT_OK,i);
                finish();

                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
    }
}
