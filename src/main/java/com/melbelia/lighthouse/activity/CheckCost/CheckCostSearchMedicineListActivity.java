/*
 * Searches drug prices by name and shows the results in a paged pull-to-refresh list. The name
 * comes from the launch intent and is put into the search box. Every non-empty edit, pull-down or
 * pull-up calls getPatientAppDrugSearchPrice with the shared mName and pageIndex. A response
 * replaces the list for page 0 or is appended for later pages, and it is dropped if mName has
 * changed since the request was sent. Tapping a row opens the drug detail screen for that row's
 * id.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.adapter.CheckCostSearchMedicineListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ContentPriceBean;
import com.melbelia.lighthouse.entity.PriceBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CheckCostSearchMedicineListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView mHotlyDebatedTopicListView;
    /**
     * Rows shown by the adapter. A first page replaces this field with the response list and later
     * pages extend it, so it is always handed back to the adapter through setData.
     */
    private List<ContentPriceBean> mDatas;
    private RelativeLayout rlBack;
    private CheckCostSearchMedicineListAdapter mCheckCostSearchMedicineListAdapter;
    private ImageView mDeleteSearch;
    private EditText edSearch;
    private LinearLayout emptyLayout;
    /**
     * Zero-based page of the current search. It goes back to 0 when a new query or a pull-down
     * starts over, and only onLoadMore increments it.
     */
    private int pageIndex = 0;
    /**
     * Trimmed query text. Requests send it, and callbacks compare it against the query they
     * captured to detect stale responses.
     */
    private String mName;
    private RelativeLayout mCardView;

    /**
     * The name becomes the initial query; onCreate calls length() on it, so it must not be null.
     */
    public static void launch(Context mcontext, String name) {
        Intent it = new Intent(mcontext, CheckCostSearchMedicineListActivity.class);
        it.putExtra("name", name);
        mcontext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_search_medicine_list);
        mName = getIntent().getStringExtra("name");
        mActionBar.hide();
        initView();
        initData();
        // Setting the text fires the TextWatcher. For a non-empty name, that resets pageIndex and
        // sends a first-page request before the explicit call below runs.
        edSearch.setText(mName);
        // Puts the cursor after the prefilled name so typing continues at its end.
        edSearch.setSelection(mName.length());
        getPatientAppDrugSearchPrice(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        mCardView = (RelativeLayout) findViewById(R.id.view_cardview_free);
        mCardView.setOnClickListener(this);

        mHotlyDebatedTopicListView.setPullRefreshEnable(true);///设置是否可以下拉刷新
        mHotlyDebatedTopicListView.setPullLoadEnable(true);///设置是否可以上拉加载
        mHotlyDebatedTopicListView.setXListViewListener(this);//设置下拉回调接口

        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        edSearch = (EditText) findViewById(R.id.ed_search_medicine);
        mDeleteSearch = (ImageView) findViewById(R.id.delete_search);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mDeleteSearch.setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);//调用人工智能客服

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                final int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();//获取headerview的数量
                // Positions count header views first. With one header, a tap at position 1 maps to
                // row 0, and a tap at position 0 (the header itself) is ignored.
                if (headerViewsCount > 0) {//判断是否有headerview，并且点击的位置是否是headerview的位置
                    if (position + 1 > headerViewsCount) {//如果不是headerview的位置，则点击事件的位置需要减掉headerview的数量,指定点击事件的时候因为可能有footview,但是不用处理
                        position = position - headerViewsCount;
                    } else return;
                }
                // Skips footer taps and any position past the loaded rows.
                if (position >= 0 && position < mDatas.size()) {
                    //跳转药品详情
                    CheckCostSearchMedicalDetailActivity.launch(CheckCostSearchMedicineListActivity.this, mDatas.get(position).getId());
                }


            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text starts a new search from page 0, even text that is only
                // spaces, which trims to an empty mName. Clearing the box only shows the empty
                // view and leaves the previous rows in the adapter.
                if (s.toString().length() > 0) {
                    mDeleteSearch.setVisibility(View.VISIBLE);
                    mName = s.toString().trim();
                    emptyLayout.setVisibility(View.GONE);
                    pageIndex = 0;
                    getPatientAppDrugSearchPrice(false);

                } else {
                    mDeleteSearch.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void initData() {
        mDatas = new ArrayList<>();
        mCheckCostSearchMedicineListAdapter = new CheckCostSearchMedicineListAdapter(this, mDatas, null);
        mHotlyDebatedTopicListView.setAdapter(mCheckCostSearchMedicineListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
                this.finish();
                break;
            case R.id.delete_search:
                // Emptying the text goes through afterTextChanged, which hides this button and
                // shows the empty layout.
                edSearch.setText("");
                break;
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            default:
                break;

        }

    }

    @Override
    public void onRefresh() {
        // Starts over from page 0; false makes the response replace the whole list.
        pageIndex = 0;
        getPatientAppDrugSearchPrice(false);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request so the response is appended; onFailure steps
        // it back if the request fails.
        pageIndex++;
        getPatientAppDrugSearchPrice(true);
    }

    /**
     * 设置屏幕背景透明效果
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The attributes are read, changed and passed back to setAttributes, which is what makes
        // the window apply the new alpha (0 transparent to 1 opaque).
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 药品价格搜索接口，isRefresh 为 true 时追加到当前列表
     */
    private void getPatientAppDrugSearchPrice(boolean isRefresh) {
        // Captures the query this request sends. Callbacks drop results once the query has
        // changed: typing "asp" then "aspi" discards a late "asp" response. Pages of the same
        // query are not told apart.
        final String requestName = mName;
        HttpService.getPatientAppDrugSearchPrice(mName, pageIndex, new HttpCallback<SimpleJsonEntity<PriceBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PriceBean> response) {
                if (!TextUtils.equals(requestName, mName)) {
                    return;
                }

                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // Ten rows count as a full page. Seven rows turns off pull-up loading; exactly
                    // ten keeps it on, even if the next page comes back empty.
                    if (response.getData().getContent().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);   ///如果少于10条，那么没有更多了
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    // true appends the next page, while false makes mDatas the response list
                    // itself.
                    if (isRefresh)
                        mDatas.addAll(response.getData().getContent());
                    else
                        mDatas = response.getData().getContent();


                    // The empty view follows the combined list, so an empty later page does not
                    // show it when earlier rows exist.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mCheckCostSearchMedicineListAdapter.setData(mDatas, mName);

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                if (!TextUtils.equals(requestName, mName)) {
                    return;
                }
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again; for example, a failed page 2 sets pageIndex back to 1. A failed first
                // page leaves pageIndex at 0.
                if (isRefresh && pageIndex > 0) {
                    pageIndex--;
                }
            }
        });


    }
}
