/*
 * Shows one category of the user's orders in a paged pull-to-refresh list, and opens a different
 * screen for a tapped order depending on whether it is paid and on its status code.
 * getPatientAppUserOrders fetches one page. On success it either replaces mDatas with the returned
 * list or appends to it, then hands mDatas to the adapter. The field pageIndex is the shared
 * paging cursor: onResume, onRefresh and a successful removeOrder reset it to 1, and onLoadMore
 * advances it. A delete icon in a row reaches click through the adapter callback, which opens a
 * confirmation popup; on confirm it calls removeOrder, whose success triggers a reload.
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
import com.melbelia.lighthouse.activity.AskDoctor.CancelOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderNoNActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingConsultingActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own list listener for pull-refresh and load-more, and as the adapter's row-button
 * callback, which is why initAppraisal builds the adapter with this fragment.
 */
public class OrderAskDoctorFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, MyOrderListAdapter.Callback {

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
    /**
     * Page number for the next request, starting at 1; the request method receives it as a
     * parameter, so the field changes only where it is assigned or rolled back in onFailure.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<OrderBean> mDatas;

    private String mParam1, mParam2;


    /**
     * The two strings go into the arguments bundle, which Android keeps when it re-creates the
     * fragment, so onCreate can read them back.
     */
    public static OrderAskDoctorFragment newInstance(String param1, String param2) {
        OrderAskDoctorFragment fragment = new OrderAskDoctorFragment();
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
        mRootView = inflater.inflate(R.layout.fragment_order_medicine, container, false);
        // initUI must run before initData because initAppraisal attaches the adapter to the
        // mListView that initUI looks up; each new view starts with a fresh empty mDatas until a
        // response arrives.
        initUI();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail or payment screen reloads the list. It
        // restarts at page 1 and replaces the whole list with it.
        pageIndex = 1;
        getPatientAppUserOrders(false, pageIndex, pageSize);
    }

    private void initUI() {
        mListView = mRootView.findViewById(R.id.list_community);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);
        rlAll = mRootView.findViewById(R.id.rl_all);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Adapter positions count header rows first: with one header, a tap at position 0
                // is the header and is ignored, and position 1 maps to mDatas index 0.
                int headerViewsCount = mListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    position -= headerViewsCount;
                }
                // Also rejects taps past the loaded orders, such as the load-more footer row, so
                // mDatas.get never gets an out-of-range index.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }


                // The order number is stored through ConfigDao as a String, by concatenation,
                // before any branch runs, so it is recorded even when the status below matches no
                // case.
                ConfigDao.getInstance().setOrderId(mDatas.get(position).getOrderNo() + "");
                // Unpaid orders always go to the payment screen; only paid orders are dispatched
                // on the status code.
                if (mDatas.get(position).getOrderStatus().equals("NOT_PAY")) {
                    PaymentOrderNoNActivity.launch(getActivity(), mDatas.get(position).getOrderNo());
                } else {
                    // Codes 2, 3, 4 and 8 share the detail screen, and 5 and 6 share the refund
                    // screen; a code not listed launches nothing.
                    switch (mDatas.get(position).getPicTextInfoStatus()) {
                        case 0:
                            PaymentOrderFinishActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), mDatas.get(position).getDoctorId(), true);
                            break;
                        case 1:
                            WaitingConsultingActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), true);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                            PhysicianVisitsDetailActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), true);
                            break;
                        case 5:
                        case 6:
                            WaitingRefundActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), true);
                            break;
                        case 7:
                            CancelOrderActivity.launch(getActivity(), mDatas.get(position).getOrderNo(), true);
                            break;
                    }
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
        // pageIndex advances before the request and is rolled back in onFailure if the request
        // fails.
        pageIndex++;
        getPatientAppUserOrders(true, pageIndex, pageSize);
    }

    private void getPatientAppUserOrders(boolean isAdd, int pageIndex, int pageSize) {
        // The parameters pageIndex and pageSize shadow the fields, so the callbacks write
        // OrderAskDoctorFragment.this.pageIndex to move the cursor; the captured isAdd chooses
        // append or replace.
        HttpService.getPatientAppUserOrders("IMAGE_TEXT_ASK", pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<OrderBean>>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<OrderBean>> listSimpleJsonEntity) {
                if (listSimpleJsonEntity == null || listSimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    showToast(listSimpleJsonEntity.getMsg());
                } else {
                    // Both indicators are stopped on every response and in onFailure.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // The threshold is the literal 10, the default pageSize. A page of 7 orders
                    // turns pull-to-load off, while a full page of 10 keeps it on, so one more
                    // page can be requested and the next short page turns it off.
                    if (listSimpleJsonEntity.getData().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }

                    // In replace mode mDatas becomes the response's own list object, and later
                    // appends add into that list. The empty check below runs on the combined list,
                    // so an empty later page leaves the loaded orders visible.
                    if (isAdd) {
                        mDatas.addAll(listSimpleJsonEntity.getData());
                    } else {
                        mDatas = listSimpleJsonEntity.getData();
                    }

                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mMyOrderListAdapter.setData(mDatas);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Only append requests moved the cursor, so only they roll it back. For example,
                // load-more from page 1 asked for page 2, and a failure returns pageIndex to 1 so
                // the next pull retries page 2.
                if (isAdd) {
                    OrderAskDoctorFragment.this.pageIndex--;
                }
            }
        });
    }



    /**
     * Sends a pay request for the order. When the reply carries the success code, the returned
     * payment data goes to WeChatService.doPay; a transport failure shows nothing.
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
        // The adapter is expected to tag the row's button with its row position as an Integer;
        // only the delete icon is handled.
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
     * Builds a full-width confirmation popup for the row at position; the order number is read
     * from mDatas only when confirm is pressed.
     */
    private void showCancel(final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.dialog_order_del, null);
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Confirm starts the removal request and closes the popup at once; the list reloads later,
        // in removeOrder's success callback.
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
        // The dimming set just above is undone only in the dismiss listener, which each dismiss()
        // call from either button triggers, so the window returns to full opacity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Centres the popup in the window that rlAll belongs to, with zero offsets.
        popupWindow.showAtLocation(rlAll, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets alpha on the activity's whole window, not only this fragment's views; 0.5f dims it
        // and 1f restores full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Asks the server to remove the order; an error code shows the server's message, and a
     * transport failure shows nothing.
     */
    private void removeOrder(MakeAskPayOrderEntity makeAskPayOrderEntity) {
        HttpService.removeOrder(makeAskPayOrderEntity, new HttpCallback<SimpleJsonEntity<PayEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<PayEntity> payEntitySimpleJsonEntity) {

                if (null == payEntitySimpleJsonEntity || payEntitySimpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(payEntitySimpleJsonEntity.getMsg());
                } else {
                        showToast("操作成功");
                        // After removal, the list is reloaded from page 1 in replace mode.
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
