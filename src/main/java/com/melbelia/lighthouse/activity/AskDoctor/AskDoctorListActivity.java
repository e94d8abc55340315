/*
 * Shows a paged, filterable list of experts that the user can browse, search and open. onCreate
 * builds the views and the adapter, then starts three independent requests: the first page of
 * experts, the area list and the department list. The two lists fill the place and department
 * drop-downs, and picking an entry in any of the three drop-downs stores a filter field and
 * reloads page one. Pull-to-refresh and load-more share the fields pageIndex, level, departmentId
 * and province with every request. Every expert fetch goes through getPatientAppExpertsDoctors,
 * whose callback either replaces or appends to mDatas.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.adapter.AskDoctorListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.ExpertsListListBean;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the click handler for its own views and as the list's refresh and load-more listener, so
 * the XListView callbacks land in onRefresh and onLoadMore below.
 */
public class AskDoctorListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout rlBack;
    private XListView mHotlyDebatedTopicListView;
    private LinearLayout llPai;
    private LinearLayout llKe;
    private LinearLayout llPlace;
    private TextView tvTextPai;
    private LinearLayout llLayout;
    private TextView tvTextKe;
    private TextView tvTextPlace;
    private ImageView ivDown;
    private ImageView ivDownKe;
    private ImageView ivDownPlace;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;
    /**
     * Each flag is true while its drop-down is showing. The show method sets it and the popup's
     * dismiss listener clears it. onClick reads it to choose between opening and closing the
     * popup.
     */
    private Boolean showPaiPop = false;
    private Boolean showKePop = false;
    private Boolean showPlacePop = false;
    private AskDoctorListAdapter mAskDoctorListAdapter;
    /**
     * Holds the sort labels. An entry's index plus one becomes the level sent to the server.
     */
    private List<String> mPaiList = new ArrayList<>();
    private List<HospitalDepartmentEntity> mKeList = new ArrayList<>();
    private List<String> mPlaceList = new ArrayList<>();
    private LinearLayout emptyLayout;
    /**
     * Sort level sent with every expert request. It starts at 1, and showPai sets it to the tapped
     * index plus one, so the value is 1, 2 or 3.
     */
    private int level = 1;
    /**
     * Filters stay null until the user picks a department or place, and null is passed as-is to
     * the request.
     */
    private Long departmentId = null;
    private Integer province = null;
    /**
     * One-based page number. onRefresh and every filter choice reset it to 1, and onLoadMore
     * advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Backing list for the adapter and for item-click lookups. A non-load-more response replaces
     * it with the server's list.
     */
    private List<ExpertsListListBean> mDatas;
    private EditText searchEdittext;
    private ImageView delete;
    /**
     * Stays null until the area request succeeds, which is why showPlcae guards against null.
     */
    private List<AreasBean> mAreasBeanList;

    /**
     * Starts this screen from any Context with a plain explicit Intent and no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,AskDoctorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doctor_list);
        mActionBar.hide();
        initView();
        initData();
        // Fetches page one with the initial filters (level 1, no department, no province). The
        // area and department requests run alongside it, and the drop-downs use whatever has
        // arrived by the time they are opened.
        getPatientAppExpertsDoctors(false, pageIndex, pageSize);
        getPatientAppClinicalTrialAreas();
        getPatientAppExpertsHospitalDepartment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.search_textview).setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // Enables both pull-down refresh and pull-up load-more. The success callback later
        // switches load-more off once a short page arrives.
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);

        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        llPai = (LinearLayout) findViewById(R.id.ll_pai);
        llPai.setOnClickListener(this);
        llKe = (LinearLayout) findViewById(R.id.ll_ke);
        llKe.setOnClickListener(this);
        llPlace = (LinearLayout) findViewById(R.id.ll_place);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        llPlace.setOnClickListener(this);
        tvTextPai = (TextView) findViewById(R.id.tv_text_pai);
        tvTextKe = (TextView) findViewById(R.id.tv_text_ke);
        tvTextPlace = (TextView) findViewById(R.id.tv_text_place);
        ivDown = (ImageView) findViewById(R.id.iv_down);
        ivDownKe = (ImageView) findViewById(R.id.iv_down_ke);
        ivDownPlace = (ImageView) findViewById(R.id.iv_down_place);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        searchEdittext = (EditText) findViewById(R.id.search_edittext);
        delete = (ImageView) findViewById(R.id.delete_search);
        delete = (ImageView) findViewById(R.id.delete_search);
        delete.setOnClickListener(this);


        // Resets all three filter labels and arrows to the grey, unselected look. checkBtn later
        // switches one to the orange, selected look.
        tvTextPai.setTextColor(Color.parseColor("#666666"));
        ivDown.setBackgroundResource(R.mipmap.icon_down);
        tvTextKe.setTextColor(Color.parseColor("#666666"));
        ivDownKe.setBackgroundResource(R.mipmap.icon_down);
        tvTextPlace.setTextColor(Color.parseColor("#666666"));
        ivDownPlace.setBackgroundResource(R.mipmap.icon_down);
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box has text, and hides it again when it
                // is emptied, including through delete_search.
                if (s.toString().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action opens the search screen, passing the typed key
                // and tab index 4. Empty text does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdittext.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        SearchResultForTabActivity.launch(AskDoctorListActivity.this,key, 4);
                        AskDoctorListActivity.this.hideSoftInput();
                    }
                    // Returning true consumes the search action even when the text is empty. Any
                    // other action is left to the default handling.
                    return true;
                }
                return false;
            }
        });
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // The click position counts header rows, so it has to be shifted to a data index.
                // With one header, position 0 is the header and is ignored, and position 3 maps to
                // mDatas index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {//在listview中添加有HeaderView
                    if (position + 1 <= headerViewsCount) {//点击了headerView
                        return;
                    } else {//点击了item
                        position = position - headerViewsCount;//这个位置就是对应到数据的位置，直接取mDatas取出数据即可
                    }
                }
                // Rejects positions outside mDatas, such as footer rows or a negative index,
                // before the expert id is read.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                DoctorInformationActivity.launch(AskDoctorListActivity.this,mDatas.get(position).getId());

            }
        });

    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter starts with the same empty list. Later responses are pushed to it through
        // setData.
        mAskDoctorListAdapter = new AskDoctorListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mAskDoctorListAdapter);
        mPaiList.clear();
        mPaiList.add("综合排序");
        mPaiList.add("职称");
        mPaiList.add("价格");
    }

    /**
     * Marks a filter as chosen by turning its label orange and swapping in the orange arrow.
     * Nothing in this class turns it back to grey.
     */
    private void checkBtn(TextView textView, ImageView imageView) {
        textView.setTextColor(Color.parseColor("#FFAB00"));
        imageView.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_about_us://专业指导
                ProfessionalInstructionsActivity.launch(AskDoctorListActivity.this);
                break;
            // Opening one drop-down first dismisses the other two if they exist, so at most one is
            // visible. A second tap while it is open closes it, and its dismiss listener then
            // clears the flag.
            case R.id.ll_pai:
                if (!showPaiPop) {
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }
                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                    }
                    showPai();
                } else {
                    // popupWindow1 is non-null here because showPaiPop only becomes true inside
                    // showPai, which creates it.
                    popupWindow1.dismiss();
                }
                break;
            case R.id.ll_ke:
                if (!showKePop) {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                    }
                    showKe();
                } else {
                    popupWindow2.dismiss();
                }

                break;
            case R.id.ll_place:
                if (!showPlacePop) {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }
                    showPlcae();
                } else {
                    popupWindow3.dismiss();
                }
                break;
            case R.id.rl_search:
                // Opens the search screen on tab 4 without a key. The search_textview branch below
                // passes the typed text instead.
                SearchResultForTabActivity.launch(this,4);
                break;
            case R.id.search_textview://搜索
                String s = searchEdittext.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    SearchResultForTabActivity.launch(this,s, 4);
                    hideSoftInput();
                }
                break;
            case R.id.delete_search:
                // Clearing the text fires afterTextChanged, which hides this clear button.
                searchEdittext.setText("");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page one with the current filters. A non-load-more fetch replaces
        // the list instead of appending to it.
        pageIndex = 1;
        getPatientAppExpertsDoctors(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request. The failure callback steps it back so
        // the same page can be retried.
        pageIndex++;
        getPatientAppExpertsDoctors(true, pageIndex, pageSize);
    }

    /**
     * Sets the whole window's alpha, where 1.0 is opaque and smaller values fade the screen.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the current level, departmentId and province with the given page. isLoadMore decides
     * whether the result is appended to or replaces mDatas.
     */
    private void getPatientAppExpertsDoctors(final boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.getPatientAppExpertsDoctors(level, departmentId, province, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<ExpertsListEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertsListEntity> response) {
                // Both indicators are stopped first, so the list never stays in a loading state,
                // even when the response is rejected below.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (response == null || response.getCode() != HttpStatusCode.SUCCESS) {
                    if (response != null) {
                        showToast(response.getMsg());
                    }
                    return;
                }
                // A page with fewer than 10 entries is treated as the last one. For example, with
                // 23 experts, pages 1 and 2 return 10 each and leave load-more on, while page 3
                // returns 3 and turns it off.
                if (response.getData().getList().size() < 10) {
                    mHotlyDebatedTopicListView.setPullLoadEnable(false);
                } else {
                    mHotlyDebatedTopicListView.setPullLoadEnable(true);
                }
                // Load-more appends to the existing list. A refresh or filter change swaps in the
                // server's list, so old rows from another filter never mix with new ones.
                if (isLoadMore) {
                    mDatas.addAll(response.getData().getList());
                } else {
                    mDatas = response.getData().getList();
                }
                // The empty view is driven by the whole list, not by this page, so an empty extra
                // page does not hide rows already shown.
                if (mDatas.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Hands the possibly new list object to the adapter, so it and the item-click
                // handler read the same data.
                mAskDoctorListAdapter.setData(mDatas);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // Undoes the increment from onLoadMore, so the next pull asks for the same page
                // again. A failed refresh leaves pageIndex at 1.
                if (isLoadMore) {
                    AskDoctorListActivity.this.pageIndex--;
                }
            }
        });
    }

    private void showPai() {
        // Set before the popup is built, so a tap on ll_pai while it is open takes the dismiss
        // branch.
        showPaiPop = true;
        //利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_pop_seach_min, null);
        // Measuring with unspecified specs gives the inflated layout a size before it is attached
        // to any window.
        view.measure(0, 0);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout layoutKong = (LinearLayout) view.findViewById(R.id.ll_kong);
        layoutTitle.removeAllViews();
        // Builds one row per sort label. Each row's listener captures its own index in finalI,
        // because the loop variable cannot be captured.
        for (int i = 0; i < mPaiList.size(); i++) {
            View titleView = LayoutInflater.from(this).inflate(
                    R.layout.topic_more_title, null);
            final TextView textView = (TextView) titleView.findViewById(R.id.tv_text);
            textView.setText(mPaiList.get(i));
            final int finalI = i;
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextPai.setText(textView.getText().toString());
                    popupWindow1.dismiss();
                    checkBtn(tvTextPai, ivDown);
                    // Turns the tapped index into the sort level, so the three labels give levels
                    // 1, 2 and 3, and then reloads page one with the new level.
                    level = finalI + 1;
                    pageIndex = 1;
                    getPatientAppExpertsDoctors(false, pageIndex, pageSize);
                }
            });
            layoutTitle.addView(titleView);
        }


        // 控件的宽度
        int width = view.getMeasuredWidth();
        // 控件的高度
        int height = view.getMeasuredHeight();
        //获取位置
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);

        // Anchors the popup directly under the filter bar ll_layout, at full width, with no
        // offset.
        popupWindow1.showAsDropDown(llLayout, 0, 0);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // Clears the flag however the popup closes, whether by a row tap, a tap on ll_kong, an
        // outside touch or a dismiss from onClick.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPaiPop = false;
            }
        });
        // ll_kong acts as a tap-to-close area inside the popup layout.
        layoutKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }

    private void showKe() {
        showKePop = true;
        //利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_pop_seach, null);
        view.measure(0, 0);
        popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout layoutKong = (LinearLayout) view.findViewById(R.id.ll_kong);
        layoutTitle.removeAllViews();
        // Reads mKeList when the popup opens. Until the department request succeeds it is still
        // the initial empty list, so the popup then has no rows.
        for (int i = 0; i < mKeList.size(); i++) {
            View titleView = LayoutInflater.from(this).inflate(
                    R.layout.topic_more_title, null);
            final TextView textView = (TextView) titleView.findViewById(R.id.tv_text);
            textView.setText(mKeList.get(i).getName());
            final int finalI = i;
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextKe.setText(textView.getText().toString());
                    popupWindow2.dismiss();
                    checkBtn(tvTextKe, ivDownKe);
                    // Stores the tapped department's id as the filter. A department choice never
                    // clears the level or province already set.
                    departmentId = mKeList.get(finalI).getId();
                    pageIndex = 1;
                    getPatientAppExpertsDoctors(false, pageIndex, pageSize);
                }
            });
            layoutTitle.addView(titleView);
        }


        // 控件的宽度
        int width = view.getMeasuredWidth();
        // 控件的高度
        int height = view.getMeasuredHeight();
        //获取位置
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);

        popupWindow2.showAsDropDown(llLayout, 0, 0);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showKePop = false;
            }
        });
        layoutKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
    }

    private void showPlcae() {
        showPlacePop = true;
        //利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_pop_seach, null);
        view.measure(0, 0);
        popupWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout layoutKong = (LinearLayout) view.findViewById(R.id.ll_kong);
        layoutTitle.removeAllViews();
        // the area list arrives asynchronously and may not be loaded yet
        for (int i = 0; mAreasBeanList != null && i < mAreasBeanList.size(); i++) {
            View titleView = LayoutInflater.from(this).inflate(
                    R.layout.topic_more_title, null);
            final TextView textView = (TextView) titleView.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            final int finalI = i;
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextPlace.setText(textView.getText().toString());
                    popupWindow3.dismiss();
                    checkBtn(tvTextPlace, ivDownPlace);
                    // The area code is parsed as a decimal integer to form the province filter, so
                    // a non-numeric code throws NumberFormatException.
                    province = Integer.parseInt(mAreasBeanList.get(finalI).getCode());
                    pageIndex = 1;
                    getPatientAppExpertsDoctors(false, pageIndex, pageSize);
                }
            });
            layoutTitle.addView(titleView);
        }


        // 控件的宽度
        int width = view.getMeasuredWidth();
        // 控件的高度
        int height = view.getMeasuredHeight();
        //获取位置
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);

        popupWindow3.showAsDropDown(llLayout, 0, 0);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPlacePop = false;
            }
        });
        layoutKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }

    private void getPatientAppClinicalTrialAreas() {
        // Only this request shows the loading indicator, and both callbacks remove it.
        setLoading();
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> response) {
                removeLoading();
                if (response == null || response.getCode() != HttpStatusCode.SUCCESS) {
                    if (response != null) {
                        showToast(response.getMsg());
                    }
                    return;
                }
                // Storing the list is all this does. showPlcae reads it the next time the place
                // drop-down opens.
                mAreasBeanList = response.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // A transport failure on the area request closes the whole screen, unlike the
                // department request, whose failure is ignored.
                finish();
            }
        });
    }

    /**
     * 获取所有科室
     */
    private void getPatientAppExpertsHospitalDepartment() {
        // Fills mKeList for the department drop-down. An unsuccessful code shows the server's
        // message, and a failure leaves the list empty.
        HttpService.getPatientAppExpertsHospitalDepartment(new HttpCallback<SimpleJsonEntity<List<HospitalDepartmentEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<HospitalDepartmentEntity>> response) {
                if (response == null || response.getCode() != HttpStatusCode.SUCCESS) {
                    if (response != null) {
                        showToast(response.getMsg());
                    }
                    return;
                }
                // Replaces the initial empty list, so only popups opened after this point show
                // departments.
                mKeList = response.getData();
            }

            // A failure here has no visible effect, and the department drop-down simply stays
            // empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
}
