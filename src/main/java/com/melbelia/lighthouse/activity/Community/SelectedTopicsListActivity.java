/*
 * Shows the items of one selected topic, fetched by the id passed in the launching intent, in a
 * list under a header that carries the passed title. Tapping a row opens that item's detail
 * screen, while either of the two icons that the adapter reports through click opens a bottom
 * popup offering feedback or "not interested". A successful "not interested" request closes the
 * popup and fetches the list again. mDatas is the shared state: the row handler and the popup look
 * items up in it by position, and each successful fetch replaces it.
 */
package com.melbelia.lighthouse.activity.Community;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.SelectedTopicsListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description : 精选专题
 */
public class SelectedTopicsListActivity extends BaseFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener, SelectedTopicsListAdapter.Callback {
    private XListView mSelectedTopicsListView;
    private SelectedTopicsListAdapter mSelectedTopicsListAdapter;
    private List<RecommendInfoEntity> mDatas;
    private View mHeaderViewTop;
    private TextView tvTitle;//标题
    private int popShow=0;
    private RelativeLayout rlAllSelected;

    /**
     * Topic id from the "id" extra; onCreate falls back to 0 when the extra is absent.
     */
    private Long mId;
    private String mTitle;

    /**
     * Callers must go through this so the "id" and "title" keys match what onCreate reads back.
     */
    public static void launch(Context context, Long id, String title) {
        Intent intent = new Intent(context, SelectedTopicsListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * initView must run before initData, which sets the adapter on the list and the text on the
     * header title. The request is started last so the adapter exists when its callback arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_topics_list);
        mId=getIntent().getLongExtra("id",0);
        mTitle = getIntent().getStringExtra("title");
        initActionBar();
        initView();
        initData();
        getPatientAppAuthoritySpecialTopics(mId);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initActionBar() {
        setTitleText("精选专题");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedTopicsListActivity.this.onBackPressed();
            }
        });
    }

    private void initView() {
        mSelectedTopicsListView = findViewById(R.id.article_listview);
        rlAllSelected = findViewById(R.id.rl_all_selected);
        mSelectedTopicsListView.setPullRefreshEnable(false);
        mSelectedTopicsListView.setPullLoadEnable(false);
        mSelectedTopicsListView.setXListViewListener(this);
        mSelectedTopicsListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_selected_hearder_top, null);
        tvTitle=mHeaderViewTop.findViewById(R.id.tv_title);
        // Passing false makes the header unselectable, but it still takes list positions, so the
        // click handler below subtracts the header count.
        mSelectedTopicsListView.addHeaderView(mHeaderViewTop, null, false);
        mSelectedTopicsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, position 0 is the header and returns here, and position 1 maps
                // to mDatas index 0.
                int headViewCount = mSelectedTopicsListView.getHeaderViewsCount();
                if (headViewCount > 0) {
                    if ((position + 1) <= headViewCount) {
                        return;
                    }
                }
                position = position - headViewCount;
                // Positions outside the data range are ignored, so only real rows open a detail
                // screen.
                if (position >= 0 && position < mDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(SelectedTopicsListActivity.this, mDatas.get(position).getId());
                }

            }
        });
    }

    /**
     * The adapter starts on an empty list so the view has something to bind before the response
     * arrives.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mSelectedTopicsListAdapter = new SelectedTopicsListAdapter(this, mDatas,this);
        mSelectedTopicsListView.setAdapter(mSelectedTopicsListAdapter);
        tvTitle.setText(mTitle);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
    /**
     * 精彩专题列表
     */
    private void getPatientAppAuthoritySpecialTopics(Long id) {
        // The loading indicator is removed in both callbacks.
        setLoading();
        HttpService.getPatientAppAuthoritySpecialTopics(id, new HttpCallback<SimpleJsonEntity<List<RecommendInfoEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<RecommendInfoEntity>> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The field itself is replaced, so later clicks and popup actions index into
                    // the new list, which is also handed to the adapter.
                    mDatas=response.getData();
                    mSelectedTopicsListAdapter.setData(mDatas);
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // A network failure closes the screen instead of leaving it empty.
                finish();
            }
        });
    }
    @Override
    public void click(View v) {
        // The adapter must tag each icon with its row index as an Integer, because the tag is cast
        // and unboxed here.
        int position = (Integer) v.getTag();
        switch (v.getId()){
            // Both icons lead to the same popup for the same row.
            case R.id.iv_del:
                Log.d("abcd", "click: "+position);
                showPop(position);
                break;
            case R.id.iv_del_02:
                Log.d("abcd", "click02: "+position);
                showPop(position);

                break;
        }
    }


    /**
     * 创建pop显示布局
     */
    private void showPop(final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popview = layoutInflater.inflate(R.layout.dialog_main_pop_qa, null);
        // Measuring with zero specs, which means unspecified mode, lets the popup size its content
        // before it is shown.
        popview.measure(0, 0);
        TextView tvFeedback = popview.findViewById(R.id.tv_feedback);
        TextView tvBlack = popview.findViewById(R.id.tv_black);
        TextView tvUnlike = popview.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The report screen receives the item's doctor name, summary and content type,
                // plus 0L as its last argument.
                ReportQAActivity.launch(SelectedTopicsListActivity.this,mDatas.get(position).getDoctorName(),mDatas.get(position).getSummary(),mDatas.get(position).getContentType(),0L);
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不感兴趣
                getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getId(),popupWindow);

            }
        });
        // A tap anywhere on the popup's root view dismisses it.
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The window is dimmed while the popup is open, and the dismiss listener restores full
        // alpha. Every dismissal path, including feedback and a successful "not interested",
        // therefore undims it.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // rlAllSelected only supplies the window to attach to, and Gravity.BOTTOM with zero
        // offsets pins the popup to the screen bottom.
        popupWindow.showAtLocation(rlAllSelected, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Changes the alpha of the whole activity window, not of a single view.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 不感兴趣
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id,PopupWindow popWindow){
        HttpService.getPatientAppAuthorityUninterestedInfo(id,new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popWindow.dismiss();
                    // Refetching with the same mId makes the list match the server after the item
                    // is marked.
                    getPatientAppAuthoritySpecialTopics(mId);
                } else if (response != null) {
                    // On an error code the toast shows the server message and the popup stays
                    // open.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

}
