/*
 * Lists promotion entries fetched with HttpService.mkCoupon and lets the user submit one with
 * HttpService.addMkCouponCard, handing the submitted entry back to the calling screen. onResume
 * loads page 1 into mDatas, which MkCouponListAdapter displays. A tap on a row's tv_get view comes
 * back through the adapter's Callback into click, which builds an AddMkCouponCardBean from that
 * row. When the server accepts it, the bean, now carrying the returned id, becomes the activity
 * result under "POST_MK" and the screen finishes. The caller must therefore have started it for a
 * result, as launch(Activity, boolean) does.
 */
package com.melbelia.lighthouse.activity.Bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CouponsHistoryListActivity;
import com.melbelia.lighthouse.adapter.MkCouponListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.MkBean;
import com.melbelia.lighthouse.entity.MkCoupListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implementing MkCouponListAdapter.Callback is how button taps inside a row reach click(View).
 */
public class MkCouponListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, MkCouponListAdapter.Callback {


    private List<MkCoupListBean> mDatas;
    private XListView mHotlyDebatedTopicListView;
    private MkCouponListAdapter mMkCouponListAdapter;
    private LinearLayout emptyLayout;
    /**
     * This holds the "focus" extra, which is false when the extra is absent, as it is with
     * launch(Context).
     */
    private Boolean isTrue;

    /**
     * pageIndex is never changed in this class, so every load asks for page 1 with a size of 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void launch(Context context) {
        Intent mIntent = new Intent(context, MkCouponListActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Both extras carry the same boolean. Request code 1 is what the caller's onActivityResult
     * will receive along with the "POST_MK" result.
     */
    public static void launch(Activity activity, boolean focus) {
        Intent mIntent = new Intent(activity, MkCouponListActivity.class);
        mIntent.putExtra("POST_MK", focus);
        mIntent.putExtra("focus", focus);
        activity.startActivityForResult(mIntent, 1);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // This uses the activity_cash_list layout, which must provide article_listview and
        // empty_layout for initView.
        setContentView(R.layout.activity_cash_list);
        isTrue = getIntent().getBooleanExtra("focus", false);
        initActionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because pageIndex stays 1, each resume replaces the list with the first page's rows.
        mkCoupon(false, pageIndex, pageSize);
    }

    private void initActionBar() {
        setTitleText("促销活动");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Header rows are skipped and the position is shifted into an mDatas index. For
                // example, with one header, position 2 becomes index 1.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                if (position >= 0) {
                    if (position >= mDatas.size())
                        return;

                }
            }
        });

    }

    private void initData() {
        mDatas = new ArrayList<>();
        // this is passed twice: once as the Context and once as the Callback that receives row
        // button taps.
        mMkCouponListAdapter = new MkCouponListAdapter(this, mDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mMkCouponListAdapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Leaving through rl_back finishes without a call to setResult, so a caller that used
            // launch(Activity, boolean) receives RESULT_CANCELED.
            case R.id.rl_history:
                CouponsHistoryListActivity.launch(MkCouponListActivity.this);
                break;
        }
    }


    /**
     * onRefresh and onLoadMore are required by IXListViewListener. In this class, the list is
     * loaded only through mkCoupon from onResume.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void mkCoupon(final boolean flag, int page, int size) {
        HttpService.mkCoupon(page, size, new HttpCallback<SimpleJsonEntity<MkBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<MkBean> coupBeanSimpleJsonEntity) {
                if (coupBeanSimpleJsonEntity != null && coupBeanSimpleJsonEntity.getData() != null && coupBeanSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // Ten is the full-page mark: fewer rows mark the last page and turn load-more
                    // off.
                    if (coupBeanSimpleJsonEntity.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (flag) {
                        mDatas.addAll(coupBeanSimpleJsonEntity.getData().getList());
                    } else {
                        // With flag false, as onResume passes, mDatas becomes the response's list,
                        // and the adapter gets it through setData below.
                        mDatas = coupBeanSimpleJsonEntity.getData().getList();
                    }
                    if (mDatas.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }


                    mMkCouponListAdapter.setData(mDatas);
                } else if (coupBeanSimpleJsonEntity != null) {
                    showToast(coupBeanSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    @Override
    public void click(View v) {
        // The tag must be an Integer row index into mDatas. A null tag or a tag of another type
        // makes this unboxing cast throw.
        int position = (int) v.getTag();// 取出tag中存放的值，然后强制类型转换。
        switch (v.getId()) {

            case R.id.tv_get:
                // The bean takes the row's id as couponId; its own id is filled in only after the
                // server answers.
                AddMkCouponCardBean addMkCouponCardBean1 = new AddMkCouponCardBean();
                addMkCouponCardBean1.setCouponId(mDatas.get(position).getId());
                // The caller shows the coupon's name and price and orders with its id.
                addMkCouponCardBean1.setName(mDatas.get(position).getName()).setPromotionPrice(mDatas.get(position).getPromotionPrice());
                addMkCouponCard(addMkCouponCardBean1);

                break;
        }

    }


    private void addMkCouponCard(final AddMkCouponCardBean addMkCouponCardBean) {
        HttpService.addMkCouponCard(addMkCouponCardBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                // Success here depends only on the code; getData is not null-checked. Long.valueOf
                // throws NumberFormatException if the data is null or not decimal text.
                if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // The answer is the id of the coupon the claim made.
                    addMkCouponCardBean.setId(Long.valueOf(stringSimpleJsonEntity.getData()));
                    Intent intent = new Intent();
                    // putExtra accepts the bean only as a Serializable or Parcelable value, so
                    // AddMkCouponCardBean must be one of these.
                    intent.putExtra("POST_MK", addMkCouponCardBean);
                    // setResult must come before finish, so that the caller receives RESULT_OK
                    // with the bean for request code 1.
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (stringSimpleJsonEntity != null) {
                    // A rejected submission keeps the screen open and shows the server's message.
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }


}
