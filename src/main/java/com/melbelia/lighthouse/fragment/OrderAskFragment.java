/*
 * Shows the user's orders of a second category in the same paged pull-to-refresh list. A tap on an
 * unpaid order starts payment directly, and a tap on any other order opens a chat screen.
 * getPatientAppUserOrders loads a page, replaces or extends mDatas, and passes the result to the
 * adapter. The shared pageIndex cursor is reset by onResume, onRefresh and a successful removal,
 * and is advanced by onLoadMore. Payment taps are throttled by the mCurrentTime timestamp, and
 * deletion goes through the adapter's click callback, a confirmation popup and removeOrder, which
 * reloads page 1 on success.
 */
package com.melbelia.lighthouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.adapter.MyOrderListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MakeAskPayOrderEntity;
import com.melbelia.lighthouse.entity.OrderBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Registers itself as the list listener and as the adapter's row-button callback, matching the
 * wiring in initUI and initAppraisal.
 */
public class OrderAskFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, MyOrderListAdapter.Callback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private List<TextView> mTable;
    private LinearLayout mLayout;
    private View mRootView;

    private TextView mTvAllHot;
    private TextView mTextView;
    private CardView mCardView;
    private LinearLayout emptyLayout;
    private RelativeLayout rlAll;

    private XListView mListView;
    private View mHeaderView;
    private View mFooterView;
    private MyOrderListAdapter mMyOrderListAdapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<OrderBean> mDatas;

    private String mParam1, mParam2;

    /**
     * Time in milliseconds when the last payment request was sent; because it starts at 0, the
     * first tap always passes the 3-second check.
     */
    private long mCurrentTime = 0;


    public static OrderAskFragment newInstance(String param1, String param2) {
        OrderAskFragment fragment = new OrderAskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initUI must come before initData, whose adapter setup uses the mListView that initUI
        // finds.
        mRootView = inflater.inflate(R.layout.fragment_order_medicine, container, false);
        initUI();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, replacing the list.
        pageIndex = 1;
        getPatientAppUserOrders(false, pageIndex, pageSize);
    }

    private void initUI() {
        mListView = (XListView) mRootView.findViewById(R.id.list_community);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
        rlAll = (RelativeLayout) mRootView.findViewById(R.id.rl_all);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows come first in adapter positions: with two headers, taps at 0 and 1
                // are ignored, and position 2 becomes index 0.
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    position -= headerViewsCount;
                }
                // Rejects the footer row and any position past the loaded orders.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }

                if (mDatas.get(position).getOrderStatus().equals("NOT_PAY")) {
                    //防止重复点击，3秒内只发起一次支付请求
                    if (System.currentTimeMillis() - mCurrentTime > 3000) {
                        mCurrentTime = System.currentTimeMillis();
                        MakeAskPayOrderEntity mOrderEntity=new MakeAskPayOrderEntity();
                        mOrderEntity.setOrderId(mDatas.get(position).getOrderNo());
                        toPayAskOrder(mOrderEntity);
                    }
                } else {
                    // Paid orders open the chat screen with the order number, the doctor's user id
                    // and the doctor id, in that order.
                    ChatAskActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), mDatas.get(position).getDoctorUserId(), mDatas.get(position).getDoctorId());
                }
            }
        });
    }

    private void initData() {
        initAppraisal();
    }

    private void initAppraisal() {
        mDatas = new ArrayList<>();
        mMyOrderListAdapter = new MyOrderListAdapter(mActivity, mDatas, this);
        mListView.setAdapter(mMyOrderListAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserOrders(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and reverted if it fails or gets a non-200 reply.
        pageIndex++;
        getPatientAppUserOrders(true, pageIndex, pageSize);
    }

    private void getPatientAppUserOrders(boolean isAdd, int pageIndex, int pageSize) {
        // The parameters shadow the fields, so cursor changes must target
        // OrderAskFragment.this.pageIndex; the captured isAdd selects append or replace.
        HttpService.getPatientAppUserOrders("ANY_TIME_ASK", pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<OrderBean>>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<OrderBean>> listSimpleJsonEntity) {
                if (listSimpleJsonEntity == null || listSimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isAdd) {
                        OrderAskFragment.this.pageIndex--;
                    }
                    showToast(listSimpleJsonEntity.getMsg());
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // The empty layout is shown only when no orders are loaded at all, so an
                    // empty later page leaves orders already listed visible.
                    if (listSimpleJsonEntity.getData().size() == 0 && (!isAdd || mDatas.isEmpty())) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // Compared with the literal 10, the default pageSize: 7 returned orders turn
                    // pull-to-load off, and 10 keep it on so another page can be requested.
                    if (listSimpleJsonEntity.getData().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }

                    // Replace mode adopts the response's list object as mDatas, so later appends
                    // extend that same list.
                    if (isAdd) {
                        mDatas.addAll(listSimpleJsonEntity.getData());
                    } else {
                        mDatas = listSimpleJsonEntity.getData();
                    }
                    mMyOrderListAdapter.setData(mDatas);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isAdd) {
                    OrderAskFragment.this.pageIndex--;
                }
                // A server error code shows the server's message, whereas a transport failure
                // shows this fixed text.
                showToast("加载失败");
            }
        });
    }




    /**
     * Requests payment data for the order and hands it to WeChatService.doPay when the reply has
     * the success code; transport failures show nothing.
     */
    private void toPayAskOrder(MakeAskPayOrderEntity makeAskPayOrderEntity) {
        HttpService.toPayAskOrder(makeAskPayOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<PayEntity> payEntitySimpleJsonEntity) {

                if (null == payEntitySimpleJsonEntity || payEntitySimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(payEntitySimpleJsonEntity.getMsg());
                } else {
                        WeChatService.getInstance().doPay(payEntitySimpleJsonEntity.getData());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    @Override
    public void click(View v) {
        // Expects the adapter to tag the button with its row position as an Integer; only the
        // delete icon acts.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                showCancel(position);
                break;
            default:
                break;
        }
    }


    /**
     * Full-width confirmation popup for the row at position; mDatas is read only when confirm is
     * pressed, some time after the popup opened.
     */
    private void showCancel(final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.dialog_order_del, null);
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Confirm starts the removal request and closes the popup at once; the list reloads later,
        // from removeOrder's success callback.
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeAskPayOrderEntity mOrderEntity=new MakeAskPayOrderEntity();
                mOrderEntity.setOrderId(mDatas.get(position).getOrderNo());
                removeOrder(mOrderEntity);
                popupWindow.dismiss();
            }
        });

        mView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //调节透明度
        setBackgroundAlpha(0.5f);
        // The dimming set just above is undone in the dismiss listener, which each dismiss() call
        // from either button triggers.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Centres the popup in the window that rlAll belongs to.
        popupWindow.showAtLocation(rlAll, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets alpha on the activity's whole window: 0.5f dims it while the popup is open, and 1f
        // restores full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Removal request: an error code shows the server's message, and a transport failure shows
     * nothing.
     */
    private void removeOrder(MakeAskPayOrderEntity makeAskPayOrderEntity) {
        HttpService.removeOrder(makeAskPayOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<PayEntity> payEntitySimpleJsonEntity) {

                if (null == payEntitySimpleJsonEntity || payEntitySimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(payEntitySimpleJsonEntity.getMsg());
                } else {
                        showToast("操作成功");
                        // Reloads from page 1 in replace mode after a successful removal.
                        pageIndex = 1;
                        getPatientAppUserOrders(false, pageIndex, pageSize);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
