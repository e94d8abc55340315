/*
 * Shows the price list for one drug specification and lets the user switch to another
 * specification through a dropdown. The launch intent carries the starting specification id, its
 * label and the full specification list, and onCreate fetches prices for that id. Tapping the
 * title bar toggles a PopupWindow built from the specification list. Choosing an entry updates mId
 * and the label, then fetches that specification's prices. Refresh and paging are turned off, so
 * each fetch replaces every row.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.CheckCostSearchMedicinePriceListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MedicineSpecPriceBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SpecificationsBean;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CheckCostSearchMedicinePriceDetailActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView mHotlyDebatedTopicListView;
    private List<MedicineSpecPriceBean> mDatas;
    private RelativeLayout rlBack;
    private CheckCostSearchMedicinePriceListAdapter mCheckCostSearchMedicinePriceListAdapter;
    private View mFootView;
    /**
     * Specification id whose prices are shown; it is 0 when the intent lacked the extra.
     */
    private Long mId;
    private LinearLayout llLayout;//title布局
    private TextView tvNorms;//规格
    private TextView tvMoreTopic;

    private PopupWindow popupWindow;

    /**
     * True while the dropdown is showing. showSystem sets it, and only the popup's dismiss
     * listener clears it, so the title tap can tell whether to open or close.
     */
    private Boolean showPop = false;
    /**
     * Specifications offered in the dropdown, taken from the launch intent.
     */
    private List<SpecificationsBean> specificationsBeanList;
    private List<String> specList = new ArrayList<>();
    private String norms;




    /**
     * The list must be Serializable at runtime, such as an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void launch(Context mcontext, Long id, String norms, List<SpecificationsBean> specificationsBeanList) {
        Intent it = new Intent(mcontext, CheckCostSearchMedicinePriceDetailActivity.class);
        it.putExtra("id", id);
        it.putExtra("norms", norms);
        it.putExtra("specificationsBeanList", (Serializable) specificationsBeanList);
        mcontext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_search_medicine_price_detail_list);
        mId = getIntent().getLongExtra("id", 0);
        norms  = getIntent().getStringExtra("norms");
        // Unchecked cast: the result is whatever Serializable list type the caller put in.
        specificationsBeanList = (List<SpecificationsBean>) getIntent().getSerializableExtra("specificationsBeanList");
        mActionBar.hide();
        initView();
        initData();
        getPatientAppCostMedicineSpecPrice(mId);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        tvNorms = (TextView) findViewById(R.id.tv_norms);

        llLayout.setOnClickListener(this);
        rlBack.setOnClickListener(this);

        // Both pull gestures are off, so the empty onRefresh and onLoadMore below never need to
        // load anything.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);///设置是否可以下拉刷新
        mHotlyDebatedTopicListView.setPullLoadEnable(false);///设置是否可以上拉加载
        mHotlyDebatedTopicListView.setXListViewListener(this);//设置下拉回调接口

        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        mFootView = LayoutInflater.from(this).inflate(R.layout.activity_check_cost_price_detail_foot, null);
        // The footer is added as non-selectable, so it gets no item clicks.
        mHotlyDebatedTopicListView.addFooterView(mFootView, null, false);


        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                final int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();//获取headerview的数量
                if (headerViewsCount > 0) {//判断是否有headerview，并且点击的位置是否是headerview的位置
                    if (position + 1 > headerViewsCount) {//如果不是headerview的位置，则点击事件的位置需要减掉headerview的数量,指定点击事件的时候因为可能有footview,但是不用处理
                        position = position - headerViewsCount;
                    } else return;
                }
                // Row taps are mapped past headers and bounds-checked but trigger no action.
                if (position >= 0 && position < mDatas.size()) {
                    //条目点击暂无操作
                }


            }
        });


    }

    private void initData() {
        mDatas = new ArrayList<>();
        mCheckCostSearchMedicinePriceListAdapter = new CheckCostSearchMedicinePriceListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mCheckCostSearchMedicinePriceListAdapter);

        // Shows the starting specification's label before the prices arrive.
        tvNorms.setText(norms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
                this.finish();
                break;
            case R.id.ll_layout:

                // Closed opens a freshly built popup and open dismisses it; the dismiss listener
                // then resets showPop.
                if (!showPop){
                    showSystem();
                }else {
                    popupWindow.dismiss();
                }

                break;
            default:
                break;

        }

    }

    /**
     * 设置屏幕背景透明效果
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * 药品规格价格列表接口
     */
    private void getPatientAppCostMedicineSpecPrice(Long specId) {
        // Shows the loading indicator; both callbacks remove it.
        setLoading();


        HttpService.getPatientAppCostMedicineSpecPrice(specId, new HttpCallback<SimpleJsonEntity<List<MedicineSpecPriceBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MedicineSpecPriceBean>> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The response list replaces all rows, both on the first load and on each
                    // specification switch.
                    mDatas = response.getData();

                    mCheckCostSearchMedicinePriceListAdapter.setData(mDatas);


                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

                // Any request failure closes the screen, including a failed fetch after picking
                // another specification.
                removeLoading();
                finish();
            }
        });


    }


    /**
     * Builds a new dropdown each time it opens. It has one row per specification, a blank area
     * that closes it, and a dismiss listener that clears showPop. The popup spans the full width
     * and drops down directly under the title bar.
     */
    private void showSystem() {
        showPop = true;
        //显示popupWindow  设置layout在PopupWindow中显示的位置
        View view = ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_guidance, null);
        // Measuring with unspecified size (0) lets getMeasuredWidth and getMeasuredHeight report
        // the content's natural size.
        view.measure(0, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //规格列表和空白区域
        LinearLayout tvInform = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout kong = (LinearLayout) view.findViewById(R.id.ll_kong);
        // Clears the container so it holds exactly the specification rows added below.
        tvInform.removeAllViews();

        for (int i = 0; i < specificationsBeanList.size(); i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView text = (TextView) child.findViewById(R.id.tv_text);
            text.setText(specificationsBeanList.get(i).getNorms());
            // Copies the loop index because the click listener can only capture effectively final
            // variables.
            final int finalI = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id and label change before the fetch, so the request uses the newly
                    // chosen specification. The popup then closes and its listener resets showPop.
                    mId = specificationsBeanList.get(finalI).getId();
                    tvNorms.setText(specificationsBeanList.get(finalI).getNorms());
                    getPatientAppCostMedicineSpecPrice(mId);
                    popupWindow.dismiss();
                }
            });
            tvInform.addView(child);
        }


        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();

        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);
        // Anchors the popup's top-left corner at the title bar's bottom-left corner with no
        // offset.
        popupWindow.showAsDropDown(llLayout, 0, 0);

        popupWindow.setFocusable(true);//设置获得焦点
        popupWindow.setOutsideTouchable(true);//设置是否可以点击pop区域外,如果点击外部,pop消失
        //设置popupWindow显示和消失动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style_top);

        // This is the only place showPop returns to false, and it covers row taps, blank-area taps
        // and outside touches alike.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPop = false;
            }
        });

        /**
         * 点击空白区域关闭
         */
        kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }
}
