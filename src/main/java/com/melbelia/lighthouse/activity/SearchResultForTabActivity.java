/*
 * Runs a search screen with three modes switched by view visibility: an idle panel of history,
 * hot-keyword and hot-topic chips loaded at startup, a suggestion list filled as the user types,
 * and a result area where eight tab buttons swap fragments in one container. Each way of starting
 * a search (the IME search action, the search text view, a suggestion row, a keyword chip, or a
 * keyword passed in the launch intent) hides the idle panel and suggestions and reaches search(),
 * which dispatches on mCurrentTab. The all-results tab is fetched by this activity and handed to
 * its fragment, while the other tabs fetch through their own fragment's getData. The isEdt flag
 * lets code fill the edit text without triggering a suggestion request. mTab carries a tab
 * requested by the intent until the first all-results response switches to it.
 */
package com.melbelia.lighthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.adapter.MainMoreSearchAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.SearchKeyEntity;
import com.melbelia.lighthouse.entity.SearchResultAllNewBeanAll;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.fragment.SearchResultAllFragment;
import com.melbelia.lighthouse.fragment.SearchResultAuthorityQAFragment;
import com.melbelia.lighthouse.fragment.SearchResultDoctorFragment;
import com.melbelia.lighthouse.fragment.SearchResultGroupFragment;
import com.melbelia.lighthouse.fragment.SearchResultHospitalFragment;
import com.melbelia.lighthouse.fragment.SearchResultPostFragment;
import com.melbelia.lighthouse.fragment.SearchResultTopicFragment;
import com.melbelia.lighthouse.fragment.SearchResultUserFragment;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.ICallback;
import com.melbelia.lighthouse.view.WordWrapLayoutSearch;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/***
 *  搜索结果类(适用于Tab切换)
 */
public class SearchResultForTabActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Tab identifiers 1 to 8, stored in mCurrentTab and mTab and passed through mCallback; onClick
     * and search() switch on them, and TAB_PRODUCT selects the user-results fragment.
     */
    public static final int TAB_ALL = 1;
    public static final int TAB_QA = 2;
    public static final int TAB_POST = 3;
    public static final int TAB_DOCTOR = 4;
    public static final int TAB_PRODUCT = 5;
    public static final int TAB_GROUP = 6;
    public static final int TAB_TOPIC = 7;
    public static final int TAB_HOSPITAL = 8;

    /**
     * One instance per tab, created once in initFragment and reused, so each tab switch puts the
     * same object back into the container.
     */
    private SearchResultAllFragment mSearchResultAllFragment;
    private SearchResultPostFragment mSearchResultPostFragment;
    private SearchResultUserFragment mSearchResultUserFragment;
    private SearchResultGroupFragment mSearchResultGroupFragment;
    private SearchResultDoctorFragment mSearchResultDoctorFragment;
    private SearchResultAuthorityQAFragment mSearchResultAuthorityQAFragment;
    private SearchResultTopicFragment mSearchResultTopicFragment;
    private SearchResultHospitalFragment mSearchResultHospitalFragment;
    /**
     * changeStyle restyles every one of these eight buttons by name, so a new tab button must be
     * added there as well as in onClick and initView.
     */
    private Button mAll;
    private Button mAppraisalButton;
    private Button mStudyButton;
    private Button mQaButton;
    private Button mProductButton;
    private Button mGroupButton;
    private Button mTopicButton;
    private Button mHospitalButton;
    private EditText mSearchEditText;
    private TextView mCancleTextview;
    /**
     * Tab whose fragment is in the container; search() routes on it. It starts as TAB_ALL to match
     * the fragment onCreate installs.
     */
    private int mCurrentTab = TAB_ALL;
    private Handler mHandler = new Handler();
    private XListView mSearchListView;
    private MainMoreSearchAdapter mMainMoreSearchAdapter;
    private List<SearchKeyEntity> mSearchKeyEntityList;
    private int currIndex = 0;
    private int mFormWhere = 0;
    private View mTabLayout;
    private View mHistoryLayout;
    private View mResultLayout;
    private RelativeLayout mCardView;
    private View mDeleteSearch;
    private View mEmptyLayout;
    /**
     * Last all-results data received, also passed straight to the all-results fragment.
     */
    private List<SearchResultAllNewBeanAll> searchResultAllBean;
    private WordWrapLayoutSearch mWwlHistorySearch;
    private WordWrapLayoutSearch mWwlHotSearch;
    private WordWrapLayoutSearch mWwlHotTopicSearch;
    /**
     * Tab requested by the launch intent, defaulting to TAB_ALL. It is consumed once: after the
     * first all-results response, success or failure, TAB_HOSPITAL or TAB_DOCTOR clicks the
     * matching button and mTab is reset to TAB_ALL.
     */
    private int mTab;
    private List<String> mHotList = new ArrayList<>();
    private List<String> mHistoryList = new ArrayList<>();
    private String mKeyWord;
    private View mHotSearchLayout;
    private View mHistorySearchLayout;
    /**
     * Current suggestion strings. The list click handler indexes into it, so it must hold the same
     * data the adapter shows; getPatientAppSearchAssociative replaces both together.
     */
    private List<String> mainKeyList = new ArrayList<>();
    private List<HotTopicsEntity> mHotTopicsDatas;
    private View rlHistory;
    private View rlHotSearch;
    private View rlHotTopicSearch;
    /**
     * When false, the next afterTextChanged skips the suggestion request and sets it back to true.
     * It is cleared just before programmatic setText calls so filling in a chosen keyword does not
     * reopen the suggestion list.
     */
    private Boolean isEdt = true;

    /**
     * Starts with no keyword, so the screen opens on the idle panel with the all tab.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchResultForTabActivity.class));
    }

    public static void launch(Context context, int formWhere) {
        Intent intent = new Intent(context, SearchResultForTabActivity.class);
        intent.putExtra("formWhere", formWhere);
        context.startActivity(intent);
    }

    /**
     * Opens straight into results for keyWord; tab is acted on only for TAB_HOSPITAL and
     * TAB_DOCTOR, once the first all-results response arrives.
     */
    public static void launch(Context context, String keyWord, int tab) {
        Intent intent = new Intent(context, SearchResultForTabActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_for_tab);
        mKeyWord = getIntent().getStringExtra("keyWord");
        mTab = getIntent().getIntExtra("tab", TAB_ALL);
        initActionBar();
        initFragment();
        initView();
        // initFragment and initView must both run first: the fragment must exist and setFragment
        // reads mSearchEditText. The text is still empty here, so no search runs yet.
        setFragment(mSearchResultAllFragment);
        // Needs mSearchListView, which initView looks up.
        initData();
        // A launch keyword skips the idle panel and goes directly to result mode.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mHistoryLayout.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            // Suppresses the suggestion request that the setText on the next line would otherwise
            // fire from afterTextChanged.
            isEdt = false;
            mSearchEditText.setText(mKeyWord);
            mSearchEditText.setSelection(mKeyWord.length());
            // mCurrentTab is still TAB_ALL here, so this is the same request search() would make.
            getPatientAppSearchAppName(mKeyWord);
        }
        // The three idle-panel loads run with or without a keyword; only the hot-keyword load
        // shows a loading indicator and closes the screen on failure.
        getPatientAppSearchHotKeys();
        getPatientAppSearchHistoryKeys();
        getPatientAppCommunityHotTopics();
    }

    // 初始化ActionBar
    private void initActionBar() {
        setTitleText("搜索");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initFragment() {
        mSearchResultAllFragment = SearchResultAllFragment.newInstance();
        // Only the all-results fragment gets mCallback, which lets it ask this activity to switch
        // tabs.
        mSearchResultAllFragment.setCallback(mCallback);
        mSearchResultAuthorityQAFragment = SearchResultAuthorityQAFragment.newInstance();
        mSearchResultPostFragment = SearchResultPostFragment.newInstance();
        mSearchResultDoctorFragment = SearchResultDoctorFragment.newInstance();
        mSearchResultHospitalFragment = SearchResultHospitalFragment.newInstance();
        mSearchResultTopicFragment = SearchResultTopicFragment.newInstance();
        mSearchResultUserFragment = SearchResultUserFragment.newInstance();
        mSearchResultGroupFragment = SearchResultGroupFragment.newInstance();
    }

    // 初始化view
    private void initView() {
        mAll = findViewById(R.id.all);
        mAll.setOnClickListener(this);
        mAppraisalButton = findViewById(R.id.appraisal);
        mAppraisalButton.setOnClickListener(this);
        mStudyButton = findViewById(R.id.study);
        mStudyButton.setOnClickListener(this);
        mQaButton = findViewById(R.id.qa);
        mQaButton.setOnClickListener(this);
        mProductButton = findViewById(R.id.product);
        mProductButton.setOnClickListener(this);
        mGroupButton = findViewById(R.id.group);
        mGroupButton.setOnClickListener(this);
        mTopicButton = findViewById(R.id.topic);
        mTopicButton.setOnClickListener(this);
        mHospitalButton = findViewById(R.id.hospital);
        mHospitalButton.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tab_layout);
        mHistoryLayout = findViewById(R.id.history_layout);
        mResultLayout = findViewById(R.id.result_layout);
        mDeleteSearch = findViewById(R.id.delete_search);
        mDeleteSearch.setOnClickListener(this);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mCardView = findViewById(R.id.search_layout);

        mSearchEditText = findViewById(R.id.search_edittext);
        mSearchListView = findViewById(R.id.listview_search);
        // Pull refresh and load more are both turned off, matching the empty onRefresh and
        // onLoadMore below.
        mSearchListView.setPullRefreshEnable(false);
        mSearchListView.setPullLoadEnable(false);
        mSearchListView.setXListViewListener(this);
        mSearchListView.setGestureDetectorDisable(true);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows. Example: with one header, position 0 is
                // the header and is ignored, and position 3 maps to mainKeyList index 2.
                int headerViewsCount = mSearchListView.getHeaderViewsCount();//获取headerview的个数
                if (headerViewsCount > 0) {
                    //有headerview
                    if (position + 1 <= headerViewsCount) {
                        //点击在了headerview
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                if (position >= 0) {
                    String keyword = mainKeyList.get(position);
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                        hideSoftInput();
                        mHistoryLayout.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.GONE);
                        mResultLayout.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.VISIBLE);
                        // Cleared before setText so filling in the chosen suggestion does not
                        // request suggestions for it again.
                        isEdt = false;
                        mSearchEditText.setText(keyword);
                        mSearchEditText.setSelection(keyword.length());
                    }
                }
            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed and returns true; other editor actions
                // return false and are handled elsewhere.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mHistoryLayout.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    // No setText follows here, so the flag stays armed for further typing.
                    isEdt = true;
                    String keyword = mSearchEditText.getText().toString();
                    // An empty keyword still switches to result mode above but runs no search;
                    // unlike the search text view, this keyword is not trimmed.
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                        hideSoftInput();
                    }
                    return true;
                }
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear button and, unless a programmatic setText cleared
                // isEdt, asks the server for suggestions.
                if (s.toString().length() > 0) {
                    mDeleteSearch.setVisibility(View.VISIBLE);
                    if (isEdt) {
                        getPatientAppSearchAssociative(s.toString());
                    } else {
                        isEdt = true;
                    }

                } else {
                    // Emptied text hides suggestions, returns to the idle panel and re-arms isEdt,
                    // so the next typed character requests suggestions again.
                    mDeleteSearch.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    isEdt = true;
                }
            }
        });

        mCancleTextview = findViewById(R.id.search_textview);
        mCancleTextview.setOnClickListener(this);
        mWwlHotSearch = findViewById(R.id.wwl_hot_search);
        // Each chip layout gets a spacing of 30 between rows and between columns.
        mWwlHotSearch.setRowmargin(30);
        mWwlHotSearch.setColumnMargin(30);
        mWwlHistorySearch = findViewById(R.id.wwl_history_search);
        mWwlHistorySearch.setRowmargin(30);
        mWwlHistorySearch.setColumnMargin(30);
        mWwlHotTopicSearch = findViewById(R.id.wwl_hot_topic_search);
        mWwlHotTopicSearch.setRowmargin(30);
        mWwlHotTopicSearch.setColumnMargin(30);
        findViewById(R.id.clear_history_imageview).setOnClickListener(this);
        mHotSearchLayout = findViewById(R.id.hot_search_layout);
        mHistorySearchLayout = findViewById(R.id.history_search_layout);
        rlHistory = findViewById(R.id.rl_history);
        rlHotSearch = findViewById(R.id.rl_hot_search);
        rlHotTopicSearch = findViewById(R.id.rl_hot_topic_search);
    }

    private void initData() {

        mainKeyList = new ArrayList<>();
        mMainMoreSearchAdapter = new MainMoreSearchAdapter(this, mainKeyList);
        mSearchListView.setAdapter(mMainMoreSearchAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets mCurrentTab before setFragment, because setFragment ends by calling
        // search(), which routes on mCurrentTab; in the other order the keyword would go to the
        // previous tab.
        switch (v.getId()) {
            case R.id.all:
                mCurrentTab = TAB_ALL;
                setFragment(mSearchResultAllFragment);
                changeStyle(mAll);
                break;
            case R.id.appraisal:
                mCurrentTab = TAB_QA;
                setFragment(mSearchResultAuthorityQAFragment);
                changeStyle(mAppraisalButton);
                break;
            case R.id.study:
                mCurrentTab = TAB_POST;
                setFragment(mSearchResultPostFragment);
                changeStyle(mStudyButton);
                break;
            case R.id.qa:
                mCurrentTab = TAB_DOCTOR;
                setFragment(mSearchResultDoctorFragment);
                changeStyle(mQaButton);
                break;
            case R.id.product:
                mCurrentTab = TAB_PRODUCT;
                setFragment(mSearchResultUserFragment);
                changeStyle(mProductButton);
                break;
            case R.id.group:
                mCurrentTab = TAB_GROUP;
                setFragment(mSearchResultGroupFragment);
                changeStyle(mGroupButton);
                break;
            case R.id.topic:
                mCurrentTab = TAB_TOPIC;
                setFragment(mSearchResultTopicFragment);
                changeStyle(mTopicButton);
                break;
            case R.id.hospital:
                mCurrentTab = TAB_HOSPITAL;
                setFragment(mSearchResultHospitalFragment);
                changeStyle(mHospitalButton);
                break;
            case R.id.delete_search:
                // Setting empty text goes through afterTextChanged's empty branch, which hides
                // suggestions and shows the idle panel.
                mSearchEditText.setText("");
                break;
            case R.id.search_textview:
                // The keyword is trimmed here, so input of only spaces shows a toast instead of
                // searching.
                String keyword = mSearchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    mHistoryLayout.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    isEdt = true;
                    search(keyword);
                    hideSoftInput();
                } else {
                    showToast("搜索内容不能为空");
                }
                break;
            case R.id.clear_history_imageview:
                // Hides the history section at once, before the server confirms the clear.
                mHistorySearchLayout.setVisibility(View.GONE);
                getPatientAppSearchClearHistoryKey();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all eight buttons to the unselected style (white background, 13sp, dark grey text),
     * then gives the passed button the selected background, 17sp and amber text. The reset must
     * come first, or it would overwrite the highlight on the chosen button.
     */
    private void changeStyle(Button button) {

        mAll.setBackgroundResource(R.color.ui_lib_common_white);
        mAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mAll.setTextColor(Color.parseColor("#333333"));

        mAppraisalButton.setBackgroundResource(R.color.ui_lib_common_white);
        mAppraisalButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mAppraisalButton.setTextColor(Color.parseColor("#333333"));

        mStudyButton.setBackgroundResource(R.color.ui_lib_common_white);
        mStudyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mStudyButton.setTextColor(Color.parseColor("#333333"));

        mQaButton.setBackgroundResource(R.color.ui_lib_common_white);
        mQaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mQaButton.setTextColor(Color.parseColor("#333333"));

        mProductButton.setBackgroundResource(R.color.ui_lib_common_white);
        mProductButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mProductButton.setTextColor(Color.parseColor("#333333"));

        mGroupButton.setBackgroundResource(R.color.ui_lib_common_white);
        mGroupButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mGroupButton.setTextColor(Color.parseColor("#333333"));

        mTopicButton.setBackgroundResource(R.color.ui_lib_common_white);
        mTopicButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTopicButton.setTextColor(Color.parseColor("#333333"));

        mHospitalButton.setBackgroundResource(R.color.ui_lib_common_white);
        mHospitalButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHospitalButton.setTextColor(Color.parseColor("#333333"));

        button.setBackgroundResource(R.mipmap.bg_chat_list_user_selected);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(Color.parseColor("#FFAB00"));
    }

    /**
     * Replaces the container's fragment and runs the transaction at once with
     * executePendingTransactions, so the new fragment is attached before search() calls into it.
     * It then re-runs the current keyword on the new tab. commitAllowingStateLoss lets this commit
     * even after the activity state has been saved.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        String keyword = mSearchEditText.getText().toString();

        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    /**
     * Fetches all-results for key and gives them to the all-results fragment. Either outcome also
     * consumes mTab: the matching button click runs onClick, setFragment and search()
     * synchronously, and mTab is reset to TAB_ALL only afterwards.
     */
    private void getPatientAppSearchAppName(final String key) {
        HttpService.getPatientAppSearchAppName(key, new HttpCallback<SimpleJsonEntity<List<SearchResultAllNewBeanAll>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<SearchResultAllNewBeanAll>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    searchResultAllBean = entity.getData();
                    mSearchResultAllFragment.getData(key, searchResultAllBean);
                    if (mTab == TAB_HOSPITAL) {
                        mHospitalButton.performClick();
                        mTab = TAB_ALL;
                    } else if (mTab == TAB_DOCTOR) {
                        mQaButton.performClick();
                        mTab = TAB_ALL;
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // Failure still performs the requested switch, so the intent's tab opens even
                // without all-results data.
                if (mTab == TAB_HOSPITAL) {
                    mHospitalButton.performClick();
                    mTab = TAB_ALL;
                } else if (mTab == TAB_DOCTOR) {
                    mQaButton.performClick();
                    mTab = TAB_ALL;
                }
            }
        });
    }

    /**
     * Sends a keyword to the current tab: TAB_ALL is fetched by this activity and every other tab
     * by its fragment's getData. An unknown tab value does nothing.
     */
    private void search(String key) {
        switch (mCurrentTab) {
            case TAB_ALL:
                getPatientAppSearchAppName(key);
                break;
            case TAB_QA:
                mSearchResultAuthorityQAFragment.getData(key);
                break;
            case TAB_POST:
                mSearchResultPostFragment.getData(key);
                break;
            case TAB_DOCTOR:
                Log.d("abcd", "search: " + mTab);
                // mTab equals TAB_DOCTOR only during the first switch triggered by a launch
                // intent, as traced in getPatientAppSearchAppName.
                if (mTab == TAB_DOCTOR) {
                    mSearchResultDoctorFragment.getData(key, 4);
                } else {
                    mSearchResultDoctorFragment.getData(key);
                }
                break;
            case TAB_PRODUCT:
                mSearchResultUserFragment.getData(key);
                break;
            case TAB_GROUP:
                mSearchResultGroupFragment.getData(key);
                break;
            case TAB_TOPIC:
                mSearchResultTopicFragment.getData(key);
                break;
            case TAB_HOSPITAL:
                mSearchResultHospitalFragment.getData(key);
                break;
            default:
                break;
        }
    }

    /**
     * Loads hot keywords, passing 10 to the service, and turns them into chips.
     */
    private void getPatientAppSearchHotKeys() {
        // The only startup request that shows the loading indicator, so both callbacks remove it.
        setLoading();
        HttpService.getPatientAppSearchHotKeys(10, new HttpCallback<SimpleJsonEntity<List<String>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotList = entity.getData();
                    // Chips are appended; children the layout already holds are kept.
                    addSearchHot(mWwlHotSearch, mHotList);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // A failed hot-keyword load closes the whole screen.
                finish();
            }
        });
    }

    private void getPatientAppSearchHistoryKeys() {
        HttpService.getPatientAppSearchHistoryKeys(10, new HttpCallback<SimpleJsonEntity<List<String>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mHistoryList = entity.getData();
                    // A null or empty list hides the whole history section instead of showing an
                    // empty header.
                    if (mHistoryList == null || mHistoryList.size() == 0) {
                        mHistorySearchLayout.setVisibility(View.GONE);
                    } else {
                        addSearchHistory(mWwlHistorySearch, mHistoryList);
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Inflates one chip per string and appends it to viewGroup. Tapping a chip switches to result
     * mode, fills the edit text with the chip's label and searches it on the current tab.
     */
    private void addSearchHot(ViewGroup viewGroup, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            View truckView = LayoutInflater.from(this).inflate(R.layout.search_you_like, null);
            final TextView likeTextview = truckView.findViewById(R.id.like_textview);
            likeTextview.setText(list.get(i));
            truckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHistoryLayout.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    // Cleared so the setText below does not request suggestions for the chip's
                    // keyword.
                    isEdt = false;
                    mSearchEditText.setText(likeTextview.getText().toString());
                    mSearchEditText.setSelection(likeTextview.getText().toString().length());
                    search(likeTextview.getText().toString());
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            viewGroup.addView(truckView, layoutParams);
        }
    }

    /**
     * Same chip building and tap behaviour as addSearchHot, applied to the history list.
     */
    private void addSearchHistory(ViewGroup viewGroup, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            View truckView = LayoutInflater.from(this).inflate(R.layout.search_you_like, null);
            final TextView likeTextview = truckView.findViewById(R.id.like_textview);
            likeTextview.setText(list.get(i));
            truckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHistoryLayout.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    isEdt = false;
                    mSearchEditText.setText(likeTextview.getText().toString());
                    mSearchEditText.setSelection(likeTextview.getText().toString().length());
                    search(likeTextview.getText().toString());
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            viewGroup.addView(truckView, layoutParams);
        }
    }

    /**
     * Topic chips show each entity's title and, when tapped, open TopicDetailActivity with that
     * title instead of running a search.
     */
    private void addSearchHotTopic(ViewGroup viewGroup, List<HotTopicsEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            View truckView = LayoutInflater.from(this).inflate(R.layout.search_you_like, null);
            final TextView likeTextview = truckView.findViewById(R.id.like_textview);
            likeTextview.setText(list.get(i).getTitle());
            // The listener reads list.get(finalI) at tap time, so it gets whatever entity sits at
            // that index when the chip is tapped.
            final int finalI = i;
            truckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicDetailActivity.launch(SearchResultForTabActivity.this, list.get(finalI).getTitle(), false);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            viewGroup.addView(truckView, layoutParams);
        }
    }

    private void getPatientAppCommunityHotTopics() {
        HttpService.getPatientAppCommunityHotTopics(new HttpCallback<SimpleJsonEntity<List<HotTopicsEntity>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<HotTopicsEntity>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotTopicsDatas = entity.getData();
                    addSearchHotTopic(mWwlHotTopicSearch, mHotTopicsDatas);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Fetches suggestions for the typed text; on success the suggestion list replaces the idle
     * panel and shows the new keywords.
     */
    private void getPatientAppSearchAssociative(String key) {
        HttpService.getPatientAppSearchAssociative(key, new HttpCallback<SimpleJsonEntity<List<String>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    mHistoryLayout.setVisibility(View.GONE);
                    // mainKeyList and the adapter receive the same list, keeping click positions
                    // aligned with the shown rows.
                    mainKeyList = entity.getData();
                    mMainMoreSearchAdapter.setData(mainKeyList);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Asks the server to clear history; onClick has already hidden the section, and it stays
     * hidden whatever the outcome.
     */
    private void getPatientAppSearchClearHistoryKey() {
        HttpService.getPatientAppSearchClearHistoryKey(new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    // 滑动到底部加载更多
    @Override
    public void onLoadMore() {

    }

    // 下拉刷新
    @Override
    public void onRefresh() {

    }

    /**
     * Lets the all-results fragment switch tabs by value. Each case clicks the matching button so
     * the whole onClick path runs: mCurrentTab, fragment swap, re-search and styling. TAB_ALL and
     * any other value match no case and change nothing.
     */
    public ICallback<Integer> mCallback = new ICallback<Integer>() {

        @Override
        public void doCallback(Integer data) {
            switch (data) {
                case TAB_QA:
                    mAppraisalButton.performClick();
                    break;
                case TAB_POST:
                    mStudyButton.performClick();
                    break;
                case TAB_DOCTOR:
                    mQaButton.performClick();
                    break;
                case TAB_PRODUCT:
                    mProductButton.performClick();
                    break;
                case TAB_GROUP:
                    mGroupButton.performClick();
                    break;
                case TAB_TOPIC:
                    mTopicButton.performClick();
                    break;
                case TAB_HOSPITAL:
                    mHospitalButton.performClick();
                    break;
            }
        }
    };
}
