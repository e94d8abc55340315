/*
 * Shows the user's orders as a paged list with pull-to-refresh, and sends each tapped row to a
 * payment, chat or order-status screen. onResume and pull-down call onRefresh, which reloads page
 * 1. Pull-up calls onLoadMore, which requests the next page and appends it. Both end in the
 * getPatientAppUserOrders callback, which updates the empty view, the load-more switch and the
 * adapter. The adapter reports delete taps through click, which opens a confirmation popup whose
 * confirm button removes the order and then refreshes.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.AskDoctor.CancelOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderNoNActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingConsultingActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.adapter.MyOrderListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.MakeAskPayOrderEntity;
import com.melbelia.lighthouse.entity.OrderBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity itself serves as the back-row click listener, the XListView pull listener and the
 * adapter's Callback. All three are registered in initView and initData.
 */
public class MyOrderListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, MyOrderListAdapter.Callback {

    private RelativeLayout rlBack;
    private XListView mHotlyDebatedTopicListView;
    private LinearLayout emptyLayout;
    /**
     * Built in initData over the same list object as mOrdersListEntityList. After each successful
     * load it is handed the current list through setData.
     */
    private MyOrderListAdapter mMyOrderListAdapter;
    /**
     * Pages are 1-based. onRefresh resets this to 1 and onLoadMore increments it. onResume reloads
     * the list from page 1 through onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Backing rows for the adapter. A refresh replaces the reference with the response list and a
     * load-more appends to it. Item clicks and the delete popup index into this list, so it has to
     * match what the adapter shows.
     */
    private List<OrderBean> mOrdersListEntityList;//数据集合
    /**
     * Reference time in milliseconds. A pay tap on an unpaid ask order sends a request only when
     * more than 3000 ms have passed since this value.
     */
    private long mCurrentTime = 0;
    /**
     * Root layout, used only as the anchor view for the delete popup.
     */
    private LinearLayout llAll;

    /**
     * Starts the screen with no extras.
     */
    public static void launch(final Context context){
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        // The layout supplies its own back row (rl_back), so the base action bar is hidden.
        mActionBar.hide();
        initView();
        // Has to run after initView, because it sets the adapter on the list view that initView
        // looks up.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        rlBack.setOnClickListener(this);
        // Both pulls start enabled. The success callback later turns pull-up off once a page comes
        // back with fewer than 10 rows.
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        //禁用手势
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Click positions include header rows. With one header, position 0 is the header
                // and is ignored, and position 1 maps to row 0.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    //实际数据的position
                    position = position - headerViewsCount;
                }
                // Ignores taps that fall outside the loaded rows, such as a footer row or a
                // position left over after the list changed.
                if (position < 0 || position >= mOrdersListEntityList.size()) {
                    return;
                }
                // ANY_TIME_ASK orders either request payment when unpaid, or open the chat with
                // the order number, doctor user id and doctor id.
                if (mOrdersListEntityList.get(position).getOrderType().equals("ANY_TIME_ASK")) {
                    if (mOrdersListEntityList.get(position).getOrderStatus().equals("NOT_PAY")) {
                        // The pay request goes out only when the offset from mCurrentTime is more
                        // than 3000 ms.
                        long offset = System.currentTimeMillis() - mCurrentTime;
                        if (offset > 3000) {
                            MakeAskPayOrderEntity makeAskPayOrderEntity = new MakeAskPayOrderEntity();
                            makeAskPayOrderEntity.setOrderId(Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()));
                            toPayAskOrder(makeAskPayOrderEntity);
                        }
                    } else {
                        ChatAskActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), Long.valueOf(mOrdersListEntityList.get(position).getDoctorUserId()), Long.valueOf(mOrdersListEntityList.get(position).getDoctorId()));
                    }
                } else {
                    // For every other order type, the order number is saved in ConfigDao as a
                    // string before any screen opens.
                    ConfigDao.getInstance().setOrderId("" + mOrdersListEntityList.get(position).getOrderNo());
                    if (mOrdersListEntityList.get(position).getOrderStatus().equals("NOT_PAY")) {
                        PaymentOrderNoNActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()));
                    } else {
                        // Paid orders choose a screen by getPicTextInfoStatus. 0 opens
                        // PaymentOrderFinishActivity, 1 WaitingConsultingActivity, 2, 3, 4 and 8
                        // PhysicianVisitsDetailActivity, 5 and 6 WaitingRefundActivity, and 7
                        // CancelOrderActivity. Any other value opens nothing.
                        switch (mOrdersListEntityList.get(position).getPicTextInfoStatus()) {
                            case 0:
                                PaymentOrderFinishActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), Long.valueOf(mOrdersListEntityList.get(position).getDoctorId()), false);
                                break;
                            case 1:
                                WaitingConsultingActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), false);
                                break;
                            case 2:
                            case 3:
                            case 8:
                            case 4:
                                PhysicianVisitsDetailActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), false);
                                break;
                            case 5:
                            case 6:
                                WaitingRefundActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), false);
                                break;
                            case 7:
                                CancelOrderActivity.launch(MyOrderListActivity.this, Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()), false);
                                break;
                        }
                    }
                }
            }
        });
    }

    private void initData(){
        // The list is created before the adapter, so the field and the adapter share one instance
        // until the first refresh replaces it.
        mOrdersListEntityList = new ArrayList<>();
        mMyOrderListAdapter = new MyOrderListAdapter(this,mOrdersListEntityList,this);
        mHotlyDebatedTopicListView.setAdapter(mMyOrderListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same MainActivity check as the back row, so destroying this screen while
        // MainActivity is not in the foreground launches MainActivity with argument 3.
        boolean isBack = ActivityCollector.isForeground(this,"com.melbelia.lighthouse.activity.MainActivity");
        if (isBack){
            finish();
        }else {
            Boolean isLink = false;
            if (!isLink) {
                finish();
                MainActivity.launch(this, 3);
                isLink = true;
            }
        }
        Log.d("abcde", "onDestroy: " + "MyOrderListActivity");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // If MainActivity is in the foreground, the screen only finishes. Otherwise it
                // finishes and launches MainActivity with argument 3.
                boolean isBack = ActivityCollector.isForeground(this,"com.melbelia.lighthouse.activity.MainActivity");
                if (isBack){
                    finish();
                }else {
                    Boolean isLink = false;
                    if (!isLink) {
                        finish();
                        MainActivity.launch(this, 3);
                        isLink = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets the counter so that the next load-more asks for page 2.
        pageIndex = 1;
        getPatientAppUserOrders(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request and onFailure undoes it. For example, a failed
        // request for page 3 drops the counter back to 2, so the next pull-up asks for page 3
        // again.
        pageIndex++;
        getPatientAppUserOrders(true, pageIndex, pageSize);
    }

    private void getPatientAppUserOrders(final boolean isload, int pageIndex, int pageSize) {
        HttpService.getPatientAppUserOrders("", pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<OrderBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<OrderBean>> listSimpleJsonEntity) {
                if (listSimpleJsonEntity != null && listSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // Both indicators are stopped whichever pull started the request.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // The empty view is shown only when no rows are loaded at all, so an empty
                    // later page leaves rows already loaded visible.
                    if(listSimpleJsonEntity.getData().size()==0 && (!isload || mOrdersListEntityList.isEmpty())){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // A page with fewer than 10 rows is treated as the last one. For example, 7
                    // rows turns pull-up off, while exactly 10 keeps it on, which can lead to an
                    // empty next page; the empty-view rule above then keeps loaded rows visible.
                    if(listSimpleJsonEntity.getData().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isload) {
                        mOrdersListEntityList .addAll(listSimpleJsonEntity.getData());
                    } else {
                        // A refresh adopts the response list itself as the backing list, so later
                        // load-more rows are appended into that object.
                        mOrdersListEntityList = listSimpleJsonEntity.getData();
                    }
                    // The adapter is given the field after every successful load, whether the rows
                    // were replaced or appended.
                    mMyOrderListAdapter.setData(mOrdersListEntityList);
                } else {
                    showToast(listSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A network failure stops both indicators in the same way as a success does.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isload) {
                    // The parameter pageIndex shadows the field, so the field is reached through
                    // the outer instance.
                    MyOrderListActivity.this.pageIndex--;
                }
                showToast("加载失败");
            }
        });
    }

    /**
     * 支付聊天订单
     */
    private void toPayAskOrder(MakeAskPayOrderEntity makeAskPayOrderEntity) {
        // On a success code, the PayEntity from the response goes to WeChatService.doPay. A
        // transport failure shows nothing.
        HttpService.toPayAskOrder(makeAskPayOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> w) {
                if (null != w && w.getCode() == HttpStatusCode.SUCCESS) {
                    WeChatService.getInstance().doPay(w.getData());
                } else {
                    showToast(w.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });

    }

    @Override
    public void click(View v) {
        // Expects the adapter to have tagged the view with its row index as an Integer. Only the
        // iv_del view is handled.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                showCancel(position);
                break;
        }
    }

    /**
     * 显示是否删除弹窗
     */
    private void showCancel(final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pwView = mLayoutInflater.inflate(R.layout.dialog_order_del, null);
        // Measures the inflated view with unspecified size constraints before it is placed in the
        // popup.
        pwView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View tv_cancel = pwView.findViewById(R.id.tv_cancel);
        View tv_next = pwView.findViewById(R.id.tv_next);
        // tv_cancel is the confirm action. It removes the order at the position captured when the
        // popup was built, then closes the popup.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeAskPayOrderEntity entity = new MakeAskPayOrderEntity();
                entity.setOrderId(Long.valueOf(mOrdersListEntityList.get(position).getOrderNo()));
                removeOrder(entity);
                popupWindow.dismiss();
            }
        });
        // tv_next only closes the popup, and the dismiss listener then restores the background.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the whole window to half alpha. The dismiss listener sets it back to 1, so every
        // way of closing the popup undims the window.
        setBackgroundAlpha(0.5f);
        //设置popwindow出现和消失动画
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Shown centred over llAll.
        popupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
    }

    /**
     * popwindow屏幕背景颜色全屏变灰
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha is a window attribute, so the attributes have to be set again for the change to
        // take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void removeOrder(MakeAskPayOrderEntity entity) {
        // On a success code, shows a toast and reloads from page 1, so the removed row disappears
        // and paging starts over. A transport failure shows nothing.
        HttpService.removeOrder(entity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PayEntity> w) {
                if (null != w && w.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    //刷新列表
                    onRefresh();
                } else {
                    showToast(w.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
}
