/*
 * Shows a read-only summary of one consultation order: its type, number, price and date, fetched
 * from the order detail service with the id passed in. A loading indicator covers the request, and
 * a failed request closes the screen. Once the detail has loaded, confirm opens the
 * scope-of-visits screen for the order's doctor. Back simply finishes.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.StudyEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 正在进行方案订单详情
 */
public class PlanOrderDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvOrderType,tvOrderNo,tvOrderFee,tvOrderTime;

    private  List<StudyEntity> mArticleDatas;
    private WordWrapLayout wwLAsk,wwLAskDoctor;
    private XListView mHotlyDebatedTopicListView;

    private Button mHotList,mNewList;
    private TextView tvMoreTopic,tvMessageClear;
    private RelativeLayout rlSetting, rlSystem, rlBack;
    private LinearLayout llAsk,llContent, llAll;
    private View mHeaderViewTop;
    private View mFootView;

    /**
     * The value given to launch is sent as the order number of the detail request; it is 1 when
     * the extra is missing.
     */
    private Long mId;
    /**
     * Null until the detail request succeeds; confirm checks it before reading the doctor id.
     */
    private OrderDetailEntity mOrderDetailEntity;

    /**
     * Paging starts at page 1 with 10 items per page.
     */
    private int mPage = 1, mSize = 10;
    /**
     * Holds one of the tab constants below and starts on TAB_HOT.
     */
    private int mType = 1;
    private final static int TAB_HOT = 1; //最热列表
    private final static int TAB_NEW = 2;//最新列表

    public static void launch(Context context,Long doctorId){
        Intent intent = new Intent(context,PlanOrderDetailsActivity.class);
        intent.putExtra("id", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_order_details);

        mId = getIntent().getLongExtra("id",1);
        mActionBar.hide();

        initView();
        initData();
        getPatientAppConsultationOrderDetail(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform_data).setOnClickListener(this);


        tvOrderType = findViewById(R.id.tv_ordertype);
        tvOrderNo = findViewById(R.id.tv_orderno);
        tvOrderFee = findViewById(R.id.tv_orderfee);
        tvOrderTime = findViewById(R.id.tv_ordertime);
    }

    /**
     * Clears the group, then adds five layout_content rows whose number labels read 1 to 5, using
     * i+1 so the count starts at 1.
     */
    private void addContent(ViewGroup viewGroup){
        viewGroup.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_content, null);
            TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
            tv_num.setText((i+1)+"");
            viewGroup.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_conform_data:
                // The scope screen takes the doctor's id, which the order detail holds.
                if (mOrderDetailEntity != null) {
                    // The doctor id comes from the loaded order, not from the intent, which holds
                    // the order number.
                    ScopePhysicianVisitsActivity.launch(this,mOrderDetailEntity.getDoctorInfo().getId());
                }
                break;
        }
    }

    private void initData() {
    }

    //查询订单详情
    private void getPatientAppConsultationOrderDetail(Long orderNo){
        // The loading indicator is removed in both callbacks, so it never stays up after the
        // request ends.
        setLoading();
        HttpService.getPatientAppConsultationOrderDetail(orderNo, new HttpCallback<SimpleJsonEntity<OrderDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<OrderDetailEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mOrderDetailEntity = response.getData();
                    // Each value is shown after a fixed label prefix, and the price also gets a
                    // currency sign.
                    tvOrderType.setText("类型:"+mOrderDetailEntity.getOrderType());
                    tvOrderNo.setText("编号:"+mOrderDetailEntity.getOrderNo());
                    tvOrderFee.setText("价格:￥"+mOrderDetailEntity.getOrderFee());
                    tvOrderTime.setText("日期:"+mOrderDetailEntity.getOrderTime());
                } else {
                    // A non-success code shows the server message and keeps the screen open with
                    // the labels unfilled.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                removeLoading();
                // A network failure closes the screen rather than leaving empty order fields.
                finish();
            }
        });
    }
}
