/*
 * Shows a paged list of diet guidance rows from HttpService under a header strip of special
 * topics, which is fetched by a separate call. onCreate finds the views, binds the adapter to
 * mDatas, then requests page 1 and the special topics. Pull-to-refresh, load-more and the
 * "uninterested" action all go through getPatientAppAuthorityDietList, which either replaces
 * mDatas or appends to it and then hands it to the adapter. The adapter's Callback.click opens a
 * bottom popup for one row, and the window is dimmed while that popup is open.
 */
package com.melbelia.lighthouse.activity.Diet;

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
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Community.SelectedTopicsListActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.adapter.DietListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.DietBean;
import com.melbelia.lighthouse.entity.DietListBean;
import com.melbelia.lighthouse.entity.DietListSpecialBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DietReportActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener,DietListAdapter.Callback {
    /**
     * Stays null until the special-item request succeeds; addCampus reads it only after that
     * assignment.
     */
    private List<DietListSpecialBean> mDietListSpecialBeanList;
    private XListView mListView;
    private DietListAdapter mDietListAdapter;
    /**
     * Rows behind the adapter, indexed directly by the item-click handler and by the popup
     * actions, so its order must match what the adapter shows. A refresh swaps in the server's
     * list object and a later load-more appends to that object.
     */
    private List<DietBean> mDatas;
    private Long mId;

    /**
     * Starts the screen with no extras, so onCreate reads 0 for "id".
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DietReportActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_report);
        initActionBar();
        // getLongExtra returns the 0L default when the "id" extra is absent.
        mId = getIntent().getLongExtra("id", 0L);
        // initView must run before initData, which sets the adapter on the mListView found here.
        initView();
        initData();
        // Uses the field values at this point, page 1 with 10 rows.
        getPatientAppAuthorityDietList(false, pageIndex, pageSize);
        getPatientAppAuthorityDietListSpecialItem();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        setTitleText("饮食指导");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View mHeaderViewTop;
    /**
     * One-based page number. getPatientAppAuthorityDietList has parameters with the same names, so
     * assignments to the field happen only in the callers.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout llDiet;
    private LinearLayout rlAllDietDetail;

    private void initView() {
        mListView = (XListView) findViewById(R.id.article_listview);
        rlAllDietDetail = (LinearLayout) findViewById(R.id.rl_all_diet_detail);
        findViewById(R.id.rl_search).setOnClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        // Inflated without a parent; its ll_diet container is filled later by addCampus.
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_diet_report_hearder, null);
        llDiet = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_diet);
        // Passing false for isSelectable keeps the header from acting as a selectable list item.
        mListView.addHeaderView(mHeaderViewTop, null, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              Log.d("abcd","onClick: "+position);
                // Positions passed to the listener count header rows first, so they are shifted to
                // data indexes. With one header, position 0 is the header and returns early, and
                // position 3 becomes mDatas index 2.
                int count = mListView.getHeaderViewsCount();
                if (count > 0) {
                    if ((position + 1) <= count) {
                        return;
                    }
                    position = position - count;
                }
                // Rejects positions beyond the data, such as any row the list adds after the
                // adapter's items.
                if (position >= 0 && position < mDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(DietReportActivity.this, mDatas.get(position).getId());
                }
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mDietListAdapter = new DietListAdapter(DietReportActivity.this, mDatas,this);
        mListView.setAdapter(mDietListAdapter);
    }

    /**
     * Rebuilds the header strip from scratch, one inflated view per special topic. Backgrounds
     * follow the index for the first four items and fall back to the first image after that, so
     * six items get 01, 02, 03, 04, 01, 01.
     */
    private void addCampus(ViewGroup llDiet) {
        llDiet.removeAllViews();
        for (int i = 0; i < mDietListSpecialBeanList.size(); i++) {
            View serverView = LayoutInflater.from(this).inflate(R.layout.layout_diet, null);
            TextView tvName = (TextView) serverView.findViewById(R.id.tv_name);
            LinearLayout llItem = (LinearLayout) serverView.findViewById(R.id.ll_diet);
            if (i == 0) {
                llItem.setBackgroundResource(R.mipmap.bg_diet_01);
            } else if (i == 1) {
                llItem.setBackgroundResource(R.mipmap.bg_diet_02);
            } else if (i == 2) {
                llItem.setBackgroundResource(R.mipmap.bg_diet_03);
            } else if (i == 3) {
                llItem.setBackgroundResource(R.mipmap.bg_diet_04);
            } else {
                llItem.setBackgroundResource(R.mipmap.bg_diet_01);
            }
            tvName.setText(mDietListSpecialBeanList.get(i).getTitle());
            // Copies the loop index so each click listener opens the topic it was built for.
            int finalI = i;
            serverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedTopicsListActivity.launch(DietReportActivity.this, mDietListSpecialBeanList.get(finalI).getId(), mDietListSpecialBeanList.get(finalI).getTitle());
                }
            });
            llDiet.addView(serverView);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                SearchResultForTabActivity.launch(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and asks for page 1 without load-more, so the result replaces mDatas.
        pageIndex = 1;
        getPatientAppAuthorityDietList(false, 1, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; the load-more flag makes the result append.
        pageIndex++;
        getPatientAppAuthorityDietList(true, pageIndex, pageSize);
    }

    /**
     * Changes the alpha of the whole activity window: showPop sets 0.5 and the popup's dismiss
     * listener restores 1.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The parameters shadow the paging fields. The loading indicator shown here is removed in both
     * callbacks.
     */
    private void getPatientAppAuthorityDietList(boolean isLoadMore, int pageIndex, int pageSize) {
        setLoading();
        HttpService.getPatientAppAuthorityDietList(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<DietListBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<DietListBean> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Stops both pull indicators whichever one started the request.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A page with fewer than 10 rows is treated as the last one and turns
                    // load-more off. For example, 7 rows on page 3 disables it, while exactly 10
                    // rows leaves it on.
                    if (entity.getData().getList().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(entity.getData().getList());
                    } else {
                        // Replaces the reference instead of clearing the list, so setData below
                        // points the adapter at the new list.
                        mDatas = entity.getData().getList();
                    }
                    mDietListAdapter.setData(mDatas);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                // Any failed request closes the activity, including a failed refresh or load-more.
                removeLoading();
                finish();
            }
        });
    }
    /**
     * A failed request is ignored, so the header strip stays empty.
     */
    private void getPatientAppAuthorityDietListSpecialItem() {
        HttpService.getPatientAppAuthorityDietListSpecialItem(new HttpCallback<SimpleJsonEntity<List<DietListSpecialBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<DietListSpecialBean>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mDietListSpecialBeanList = entity.getData();
                    addCampus(llDiet);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    @Override
    public void click(View v) {
        int position = (int) v.getTag();//通过item的Tag,获取相应Item的position
        // Both delete icons open the same popup for the row whose position comes from the tag.
        switch (v.getId()) {
            case R.id.iv_del:
                Log.d("abcd","click: "+position);
                showPop(position);
                break;
            case R.id.iv_del_02:
                Log.d("abcd","click02: "+position);
                showPop(position);
                break;


        }
    }
    /**
     * position is read from mDatas only when an action is tapped, so a reload between opening the
     * popup and tapping would point at the reloaded data. The view is measured with unspecified
     * specs before the popup is built.
     */
    private void showPop(final int position){
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_qa, null);
        view.measure(View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TextView tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
        TextView tvUnlike = (TextView) view.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Sends the row's doctor name, summary, content type and user id to the report
                // screen.
                ReportQAActivity.launch(DietReportActivity.this,mDatas.get(position).getDoctorName(),mDatas.get(position).getSummary(),mDatas.get(position).getContentType(),mDatas.get(position).getUserId());
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Dismissing first restores the window alpha through the dismiss listener before
                // the request starts.
                getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getId(),popupWindow);

            }
        });
        // A tap anywhere on the popup's own content, outside the two actions, closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        // Being focusable lets the popup take key events such as back, which dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // rlAllDietDetail only supplies the window token; the popup is placed at the bottom of the
        // window with no offset.
        popupWindow.showAtLocation(rlAllDietDetail, Gravity.BOTTOM,
                0, 0);

    }
    /**
     * A non-success reply with a body shows the server's message, and a network failure is silent.
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, PopupWindow popupWindow) {
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已操作");
                    // This reloads from the first page, as a refresh does, so a later load-more
                    // asks for page 2 again.
                    pageIndex = 1;
                    getPatientAppAuthorityDietList(false,1,pageSize);
                } else if (entity != null) {
                   showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }

        });

    }
}
