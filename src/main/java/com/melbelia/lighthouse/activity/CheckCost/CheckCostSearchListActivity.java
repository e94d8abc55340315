/*
 * Runs a keyword search for medicines. The keyword either arrives with the launching intent or is
 * typed into the search box. Each non-blank keyword is sent to the suggestion service, and a
 * successful reply replaces mDatas and refreshes the adapter. A header row above the results
 * offers two shortcuts built from the same searchWord. One opens the medicine list for the word.
 * The other closes this screen and posts an EventBus4 carrying the word. Tapping a result opens
 * the medicine list for that item's name. searchWord and mDatas are the state shared between the
 * text watcher, the network callback and the click handlers.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.CheckCostSearchListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ExamsBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBus4;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 查费用
 */
public class CheckCostSearchListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * List of the server's suggestions, shown under a non-selectable header row that holds the two
     * search shortcuts.
     */
    private XListView mHotlyDebatedTopicListView;
    private View mHeaderView;


    /**
     * Current suggestions. Each successful response replaces the whole list, and the item click
     * handler reads it to map a tapped row to a name.
     */
    private List<ExamsBean> mDatas;
    /**
     * Keyword passed in by the two-argument launch. It is null when the activity starts without
     * it, which keeps the list hidden until the user types.
     */
    private String name;
    private RelativeLayout rlBack;
    private RelativeLayout mCardView;
    private LinearLayout llCancer;
    private LinearLayout llAllCancer;
    private LinearLayout llHeader;
    private LinearLayout llPop;
    /**
     * Trimmed keyword of the latest request; the header texts and both header shortcuts use it.
     */
    private String searchWord;
    private LinearLayout emptyLayout;
    private EditText edSearch;
    private ImageView mDeleteSearch;
    private TextView tvContent;
    private TextView tvContentPlan;

    private CheckCostSearchListAdapter mCheckCostSearchListAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CheckCostSearchListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Prefills the search box with name, so a search starts as soon as the screen opens.
     */
    public static void launch(Context context, String name) {
        Intent intent = new Intent(context, CheckCostSearchListActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_search_list);
        name = getIntent().getStringExtra("name");
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout)findViewById(R.id.rl_back);//返回

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        llAllCancer = (LinearLayout) findViewById(R.id.ll_all_cancer);

        rlBack.setOnClickListener(this);

        mCardView = (RelativeLayout)findViewById(R.id.view_cardview_free);
        llPop = (LinearLayout)findViewById(R.id.ll_pop);

        mCardView.setOnClickListener(this);

        // Pull-to-refresh and load-more are both switched off, so the list never drives onRefresh
        // or onLoadMore.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_hearder_check_search, null);
        // Added with isSelectable false, so the header row is not itself a clickable item; its two
        // inner rows get their own click handlers below.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderView,null,false);
        edSearch = (EditText)findViewById(R.id.ed_search);
        mDeleteSearch = (ImageView)findViewById(R.id.delete_search);
        mDeleteSearch.setOnClickListener(this);

        tvContent = (TextView)mHeaderView.findViewById(R.id.tv_content_search);
        tvContentPlan = (TextView)mHeaderView.findViewById(R.id.tv_content_search_plan);
        llHeader = (LinearLayout)mHeaderView.findViewById(R.id.ll_header);
        mHeaderView.findViewById(R.id.rl_content_search).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rl_content_search_plan).setOnClickListener(this);
        // The text watcher is attached further down, so this setText does not fire it. The request
        // for a prefilled keyword therefore has to be started by hand here, with the cursor placed
        // after the text.
        if (!TextUtils.isEmpty(name)){
            edSearch.setText(name);
            edSearch.setSelection(name.length());
            mDeleteSearch.setVisibility(View.VISIBLE);
            mHotlyDebatedTopicListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            searchWord = edSearch.getText().toString().trim();
            getPatientAppDrugSearchSuggest();
        }else {
            mHotlyDebatedTopicListView.setVisibility(View.GONE);
        }
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row. With one header, position 0 is the header and
                // returns early, while position 1 maps to mDatas index 0.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }

                Log.d("abcd", "onClick: " + position);

                // The bounds check drops taps whose position no longer fits the current list.
                if (position >= 0 && position < mDatas.size()) {
                    CheckCostSearchMedicineListActivity.launch(CheckCostSearchListActivity.this,mDatas.get(position).getName());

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
                // Every edit that leaves non-blank text sends a new request with the trimmed text.
                // Clearing the box, including through the delete icon, hides the list and the
                // delete icon and shows the empty layout.
                if (s.toString().trim().length() > 0){
                    mDeleteSearch.setVisibility(View.VISIBLE);
                    mHotlyDebatedTopicListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    searchWord = s.toString().trim();
                    getPatientAppDrugSearchSuggest();
                }else {
                    mDeleteSearch.setVisibility(View.GONE);
                    mHotlyDebatedTopicListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Wraps every occurrence of searchWord in content in a coloured font tag and parses the result
     * with Html.fromHtml; null arguments become empty strings. For example, content 搜索药物【abc】 with
     * word abc becomes 搜索药物【<font …>abc</font>】, so only abc is coloured.
     */
    private Spanned replaceSearchWord(String content,String searchWord) {
        String s;
        if (content == null){
            content = "";
        }
        if (searchWord == null){
            searchWord = "";
        }
        s = content.replace(searchWord, "<font color=\"#FFAB00\">"+searchWord+"</font>");

        return Html.fromHtml(s);
    }


    /**
     * Runs after initView, so the adapter exists only from here on. The response handler of
     * getPatientAppDrugSearchSuggest calls setData on it.
     */
    private void initData() {
        mDatas = new ArrayList<ExamsBean>();
        mCheckCostSearchListAdapter  = new CheckCostSearchListAdapter(this, mDatas,null);
        mHotlyDebatedTopicListView.setAdapter(mCheckCostSearchListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opens the medicine list for the last searched keyword.
            case R.id.rl_content_search:
                CheckCostSearchMedicineListActivity.launch(this,searchWord);
                break;
            case R.id.delete_search:
                edSearch.setText("");
                break;
            // With or without a passed-in name, this closes the screen and posts an EventBus4
            // carrying the current search word.
            case R.id.rl_content_search_plan:
                if (!TextUtils.isEmpty(name)){
                    finish();
                    EventBus.getDefault().post(new EventBus4(searchWord));
                }else {
                    finish();
                    EventBus.getDefault().post(new EventBus4(searchWord));
                }


                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Sets the alpha of the whole window, where 1 is opaque and 0 is fully transparent.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends searchWord to the suggestion service. A transport failure does nothing, so the
     * previous results stay on screen.
     */
    private void getPatientAppDrugSearchSuggest() {
        HttpService.getPatientAppDrugSearchSuggest(searchWord, new HttpCallback<SimpleJsonEntity<java.util.List<ExamsBean>>>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<java.util.List<ExamsBean>> entity) {
                // On a success code the adapter gets the new list together with the keyword. A
                // non-empty result shows the header with the keyword coloured in both lines. An
                // empty result hides the header and the list and shows the empty layout. A reply
                // with any other code only shows its message.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mDatas = entity.getData();
                    mCheckCostSearchListAdapter.setData(mDatas,searchWord);
                    if (mDatas != null && mDatas.size() >0){
                        llHeader.setVisibility(View.VISIBLE);
                        tvContent.setText(replaceSearchWord("搜索药物【"+searchWord+"】",searchWord));
                        tvContentPlan.setText(replaceSearchWord("搜索包含【"+searchWord+"】的方案",searchWord));
                    }else {
                        llHeader.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        mHotlyDebatedTopicListView.setVisibility(View.GONE);

                    }
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }

            }

        });
    }
}
