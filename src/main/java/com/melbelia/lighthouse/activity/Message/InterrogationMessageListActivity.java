/*
 * Shows the signed-in patient's messages of the "IMAGE_TEXT_ASK" type in an XListView and opens a
 * detail screen for whichever row is tapped. onCreate sets the title, wires the list, binds an
 * empty adapter and then requests the list from HttpService. A successful reply replaces
 * mOrderMessagesEntities and hands the same list to the adapter, so the tap handler and the
 * adapter index into one list. The tap handler reads each item's getPicTextInfoStatus() to choose
 * which AskDoctor activity to launch. A failed request closes the screen.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.CancelOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingConsultingActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.InterrogationMessageListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class InterrogationMessageListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener{

    private XListView mHotlyDebatedTopicListView;//xlv热点话题

    /**
     * Starts as an empty list in initData and is replaced by the server list on each successful
     * fetch.
     */
    private List<MessageCommentEntity> mOrderMessagesEntities;

    private InterrogationMessageListAdapter mInterrogationMessageListAdapter;

    /**
     * Carries no extras, so this screen always loads the same fixed message type.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, InterrogationMessageListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interrogation_message_list);
        // The order matters: initView finds the list view that initData attaches the adapter to,
        // and the fetch must come last because its success callback calls setData on that adapter.
        initActionBar();
        initView();
        initData();
        getPatientAppMessageGetListByType();
    }

    private void initActionBar() {
        setTitleText("问诊消息");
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
        //设置下拉刷新是否可用
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        //设置上拉加载是否可用
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        //设置监听器
        mHotlyDebatedTopicListView.setXListViewListener(this);
        // Both pull gestures are turned off above, which matches the empty onRefresh and
        // onLoadMore further down.
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("abcd", "onClick: "+position);
                // Adapter-view positions include header rows, so they are shifted to data indexes.
                // For example, with 1 header, a tap at position 0 hits the header and returns,
                // while position 3 becomes index 2.
                int HeaderViewCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (HeaderViewCount > 0) {
                    if ((position + 1) <= HeaderViewCount) {
                        return;
                    } else {
                        position = position - HeaderViewCount;
                    }
                }
                // Positions past the data, such as a footer row, fail this bounds check and are
                // ignored.
                if (position >= 0 && position < mOrderMessagesEntities.size()) {
                    //按订单状态打开对应页面
                    switch (mOrderMessagesEntities.get(position).getPicTextInfoStatus()){
                        case 0:
                            PaymentOrderFinishActivity.launch(InterrogationMessageListActivity.this,
                                    mOrderMessagesEntities.get(position).getSourceId(),
                                    mOrderMessagesEntities.get(position).getDoctorId(),
                                    true);
                            break;
                        case 1:
                            WaitingConsultingActivity.launch(InterrogationMessageListActivity.this,
                                    mOrderMessagesEntities.get(position).getSourceId(),
                                    true);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                            PhysicianVisitsDetailActivity.launch(InterrogationMessageListActivity.this,
                                    mOrderMessagesEntities.get(position).getSourceId(),
                                    true);
                            break;
                        case 5:
                        case 6:
                            WaitingRefundActivity.launch(InterrogationMessageListActivity.this,
                                    mOrderMessagesEntities.get(position).getSourceId(),
                                    true);
                            break;
                        case 7:
                            CancelOrderActivity.launch(InterrogationMessageListActivity.this,
                                    mOrderMessagesEntities.get(position).getSourceId(),
                                    true);
                            break;
                    }
                }

            }
        });
    }



    private void initData() {
        // Because the list starts empty, taps made before the reply arrives fail the size check
        // and do nothing.
        mOrderMessagesEntities = new ArrayList<MessageCommentEntity>();

        mInterrogationMessageListAdapter = new InterrogationMessageListAdapter(InterrogationMessageListActivity.this, mOrderMessagesEntities);
        mHotlyDebatedTopicListView.setAdapter(mInterrogationMessageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    private void getPatientAppMessageGetListByType() {
        // Each setLoading is matched by a removeLoading in both callbacks, so the indicator is
        // cleared whatever the outcome.
        setLoading();
        HttpService.getPatientAppMessageGetListByType("IMAGE_TEXT_ASK", new HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>>() {

            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<MessageCommentEntity>> response) {
                removeLoading();
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        // The field is reassigned and not refilled in place, so the tap handler
                        // sees the same list object the adapter was given.
                        mOrderMessagesEntities = response.getData();
                        mInterrogationMessageListAdapter.setData(mOrderMessagesEntities);
                    } else {
                        // A non-success code from the server keeps the list already shown and
                        // displays the server's message.
                        showToast(response.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String content) {
                removeLoading();
                // A transport-level failure closes the screen instead of leaving an empty list.
                finish();
            }
        });
    }



}
