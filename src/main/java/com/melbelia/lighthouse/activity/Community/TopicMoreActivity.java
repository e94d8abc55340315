/*
 * Lists community topics grouped into catalog tabs and lets the user search them by keyword. With
 * an empty search box, the full topic list is fetched, its catalog names are collected and
 * deduplicated into a row of tabs, and the first tab's topics are shown. Any typed text switches
 * to a second list filled with keyword matches from the same service call. Tapping a topic in
 * either list returns its title to the caller when started with isPost, or else opens the topic
 * detail screen. mSearchTopicsEntityList holds the full fetch, catList the tab names, and
 * topicList and topicKeyList the rows of the two lists.
 */
package com.melbelia.lighthouse.activity.Community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.TopicMoreAdapter;
import com.melbelia.lighthouse.adapter.TopicMoreSearchAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.SearchTopicsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description : 更多话题
 */
public class TopicMoreActivity extends BaseFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private LinearLayout emptyLayout;
    private XListView mCommunityListView, mSearchListView;
    private TopicMoreAdapter mTopicMoreAdapter;
    private TopicMoreSearchAdapter mTopicMoreSearchAdapter;
    private int mPage = 1;
    private int mSize = 10;
    private int mType = TAB_HOT;
    private View mHeaderViewTop;
    private LinearLayout mLLNoSearch;//推荐话题界面
    private LinearLayout mLLTitle;//标题
    private EditText mSearchEdittext;

    /**
     * When true, picking a topic finishes with its title as the result instead of opening the
     * detail screen.
     */
    private boolean isPost;
    private View mFootView;

    /**
     * The last full fetch, with any missing catalog names already replaced, filtered by search for
     * each tab.
     */
    private List<SearchTopicsEntity> mSearchTopicsEntityList;
    private List<SearchTopicsEntity> topicList = new ArrayList<>();
    private List<SearchTopicsEntity> topicKeyList = new ArrayList<>();//联想搜索的
    /**
     * Distinct catalog names in first-seen order. The index of each name is its tab index and the
     * argument to search.
     */
    private List<String> catList = new ArrayList<>();
    /**
     * Tab containers in the same order as catList, so topicTitleOnClick can reset all their
     * backgrounds.
     */
    private List<View> mTextViewList = new ArrayList<>();
    private Button mHotList;
    private Button mNewList;

    public static void launch(Context context) {
        Intent intent = new Intent(context, TopicMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always starts for result with request code 3; the requestCode argument travels only as the
     * FOCUS_POS_INT extra.
     */
    public static void launch(Activity activity, int requestCode, boolean isPost) {
        Intent intent = new Intent(activity, TopicMoreActivity.class);
        intent.putExtra("isPost", isPost);
        intent.putExtra("FOCUS_POS_INT", requestCode);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * initView must precede initData because the adapters are set on views found there, and the
     * fetch comes last so both adapters exist when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_more);
        isPost = getIntent().getBooleanExtra("isPost", false);
        initActionBar();
        initView();
        initData();
        getPatientAppCommunitySearchTopics();
    }

    private void initActionBar() {
        setTitleText("话题");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicMoreActivity.this.onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mCommunityListView = findViewById(R.id.article_listview);
        mCommunityListView.setPullRefreshEnable(false);
        mCommunityListView.setPullLoadEnable(false);
        mCommunityListView.setXListViewListener(this);
        mCommunityListView.setGestureDetectorDisable(true);
        mLLTitle = findViewById(R.id.ll_title);
        mSearchListView = findViewById(R.id.listview_search);
        mSearchListView.setPullRefreshEnable(false);
        mSearchListView.setPullLoadEnable(false);
        mSearchListView.setXListViewListener(this);
        mSearchListView.setGestureDetectorDisable(true);
        mLLNoSearch = findViewById(R.id.ll_no_search);
        mSearchEdittext = findViewById(R.id.search_edittext);
        emptyLayout = findViewById(R.id.empty_layout);
        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request. Clearing the box refetches the full list, which
                // restores the tab panel and rebuilds the tabs.
                if(s.toString().isEmpty()){
                    getPatientAppCommunitySearchTopics();
                }else {
                    getPatientAppCommunitySearchTopics3(s.toString());
                }

            }
        });
        mCommunityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the search list below, header rows take list positions: with one header,
                // position 1 becomes topicList index 0 and position 0 returns.
                int headViewCount = mCommunityListView.getHeaderViewsCount();
                if (headViewCount > 0) {
                    if ((position + 1) <= headViewCount) {
                        return;
                    }
                }
                position = position - headViewCount;
                if (position >= 0 && position < topicList.size()) {
                    Log.d("abcd", "onItemClick: ");
                    // The title travels under "POST_TOPIC_RETURN_STRING" with RESULT_OK. Otherwise
                    // the detail screen is opened by title with false as its flag.
                    if (isPost) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("POST_TOPIC_RETURN_STRING", topicList.get(position).getTitle());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        TopicDetailActivity.launch(TopicMoreActivity.this, topicList.get(position).getTitle(), false);
                    }
                }
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headViewCount = mSearchListView.getHeaderViewsCount();
                if (headViewCount > 0) {
                    if ((position + 1) <= headViewCount) {
                        return;
                    }
                }
                position = position - headViewCount;
                // The bounds are checked against topicKeyList, which the keyword response
                // replaces, not against the tab list.
                if (position >= 0 && position < topicKeyList.size()) {
                    if (isPost) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("POST_TOPIC_RETURN_STRING", topicKeyList.get(position).getTitle());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        TopicDetailActivity.launch(TopicMoreActivity.this, topicKeyList.get(position).getTitle(), false);
                    }
                }
            }
        });
    }

    /**
     * Both lists are replaced with fresh ones before the adapters are built on them.
     */
    private void initData() {
        topicList = new ArrayList<>();
        mTopicMoreAdapter = new TopicMoreAdapter(this, topicList);
        mCommunityListView.setAdapter(mTopicMoreAdapter);
        topicKeyList = new ArrayList<>();
        mTopicMoreSearchAdapter = new TopicMoreSearchAdapter(this, topicKeyList);
        mSearchListView.setAdapter(mTopicMoreSearchAdapter);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Clearing the old tabs and mTextViewList first lets a refetch rebuild the row without
     * duplicates. The loop makes one tab per catList entry.
     */
    private void topicTitle(final ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < catList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            TextView textView = view.findViewById(R.id.tv_text);
            textView.setText(catList.get(i));
            final LinearLayout ll_text = view.findViewById(R.id.ll_text);
            mTextViewList.add(ll_text);
            // When the first tab is added it is the only entry in mTextViewList, so this just
            // marks it white as the initially selected tab.
            if (i == 0) {
                topicTitleOnClick(ll_text);
            }
            // The index is copied to a final local so the click listener can capture it.
            final int finalI = i;
            ll_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick(ll_text);
                    search(finalI);

                }
            });

            viewGroup.addView(view);
        }
    }

    /**
     * Every tab is reset to the unselected color first, so exactly one tab appears selected
     * afterwards.
     */
    private void topicTitleOnClick(ViewGroup ll_text) {
        for (int j = 0; j < mTextViewList.size(); j++) {
            mTextViewList.get(j).setBackgroundResource(R.color.text_f8f8f8);
        }
        ll_text.setBackgroundResource(R.color.bg_white);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Only bumps the mPage and mSize counters; pull-to-load is disabled on both lists in initView.
     */
    @Override
    public void onLoadMore() {
        mPage++;
        mSize = 5;
    }

    /**
     * 更多话题界面
     */
    private void getPatientAppCommunitySearchTopics() {
        setLoading();
        // The tab panel is shown and the search list hidden before the request, so the screen does
        // not wait for the response to switch views.
        mLLNoSearch.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.GONE);
        // An empty key asks the same endpoint used for keyword search to return all topics.
        HttpService.getPatientAppCommunitySearchTopics("", new HttpCallback<SimpleJsonEntity<List<SearchTopicsEntity>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<SearchTopicsEntity>> response) {
                removeLoading();
                if (response != null && response.getData() != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mSearchTopicsEntityList = response.getData();
                    mLLNoSearch.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    catList.clear();
                    for (int i = 0; i < mSearchTopicsEntityList.size(); i++) {
                        // Entries without a catalog are swapped for new entities under "其他" that
                        // carry over only the title and id. This gives every entry a non-null
                        // catalog name for the equals calls later.
                        if (mSearchTopicsEntityList.get(i).getCatalogName() == null) {
                            SearchTopicsEntity searchTopicsEntity = new SearchTopicsEntity();
                            searchTopicsEntity.setTitle(mSearchTopicsEntityList.get(i).getTitle());
                            searchTopicsEntity.setId(mSearchTopicsEntityList.get(i).getId());
                            searchTopicsEntity.setCatalogName("其他");
                            mSearchTopicsEntityList.set(i, searchTopicsEntity);
                        }
                    }
                    for (int i = 0; i < mSearchTopicsEntityList.size(); i++) {
                        catList.add(mSearchTopicsEntityList.get(i).getCatalogName());
                    }
                    // Scanning backwards from the end keeps indices valid after each removal and
                    // keeps the first occurrence. For example, [A,B,A,C,B] becomes [A,B,C,B] when
                    // i is 0, then [A,B,C] when i is 1.
                    for (int i = 0; i < catList.size() - 1; i++) {
                        for (int j = catList.size() - 1; j > i; j--) {
                            if (catList.get(j).equals(catList.get(i))) {
                                catList.remove(j);
                            }
                        }
                    }
                    // The tabs are rebuilt, and the first catalog's topics are shown to match the
                    // tab highlighted in topicTitle.
                    topicTitle(mLLTitle);
                    search(0);
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A failed full fetch closes the screen.
                removeLoading();
                finish();
            }

        });


    }

    //title切换
    private void search(int i) {
        // Clearing first makes each tab switch replace the rows rather than append. The matches
        // are copied as new entities holding only title, id and catalog name.
        topicList.clear();
        for (int j = 0; j < mSearchTopicsEntityList.size(); j++) {
            if (catList.get(i).equals(mSearchTopicsEntityList.get(j).getCatalogName())) {
                SearchTopicsEntity searchTopicsEntity = new SearchTopicsEntity();
                searchTopicsEntity.setTitle(mSearchTopicsEntityList.get(j).getTitle());
                searchTopicsEntity.setId(mSearchTopicsEntityList.get(j).getId());
                searchTopicsEntity.setCatalogName(mSearchTopicsEntityList.get(j).getCatalogName());
                topicList.add(searchTopicsEntity);
            }
        }
        mTopicMoreAdapter.setData(topicList);
    }

    /**
     * 联想搜索
     */
    private void getPatientAppCommunitySearchTopics3(String key) {
        // No loading indicator is used here, and the search list is shown at once while the
        // request is pending.
        mLLNoSearch.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);
        HttpService.getPatientAppCommunitySearchTopics(key, new HttpCallback<SimpleJsonEntity<List<SearchTopicsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<SearchTopicsEntity>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mLLNoSearch.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);
                    // The field is replaced, so item clicks in the search list read the new
                    // results. A null or empty result shows the empty layout instead.
                    topicKeyList = response.getData();
                    if (topicKeyList != null && topicKeyList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    mTopicMoreSearchAdapter.setData(topicKeyList);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A failed keyword request falls back to the tab panel but leaves the search box
                // text as typed.
                mLLNoSearch.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
            }
        });

    }

}
