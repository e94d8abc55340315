/*
 * Shows a paged, searchable list of clinical-trial entries fetched from HttpService and filtered
 * by a keyword, a disease name, an area code and a stage. The filter values live in the fields
 * key, diseaseName, areaCode and stage. Any change to them resets pageIndex to 1 and refetches,
 * replacing the list, while pull-up load-more advances the page and appends. onCreate also fetches
 * the disease and area option lists, which fill drop-down PopupWindows built fresh each time a
 * filter header is tapped. Opening one drop-down dismisses the other two, and tapping a row opens
 * FreeMedicalDetailActivity with that row's id.
 */
package com.melbelia.lighthouse.activity.FreeMedical;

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
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.adapter.FreeMedicalListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.ListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FreeMedicalListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener{

    private XListView mHotlyDebatedTopicListView;
    private List<ListBean> mDatas;
    private FreeMedicalListAdapter mFreeMedicalListAdapter;
    private EditText searchEdittext;
    private ImageView mDeleteSearch;
    private TextView tvTextDiseasename;
    private ImageView ivDown;
    /**
     * True from the moment showDiseasename builds its popup until that popup's dismiss listener
     * clears it; onClick reads it to decide between opening and closing.
     */
    private Boolean showDiseasenamePop = false;
    private TextView tvTextPlace;
    private ImageView ivDownPlace;
    private Boolean showPlacePop = false;
    /**
     * Starts empty and is replaced by the server list on success, so the disease popup has no rows
     * if it is opened before that response arrives.
     */
    private List<String> mDiseasenameList = new ArrayList<>();
    private PopupWindow popupWindow1;
    private LinearLayout llDiseasename;
    private LinearLayout llPlace;
    private List<HospitalDepartmentEntity> mPlaceList = new ArrayList<>();
    /**
     * Filled with six fixed labels in initData; the chosen label string is sent to the server
     * unchanged as the stage filter.
     */
    private List<String> mStageList = new ArrayList<>();
    private LinearLayout  emptyLayout;
    private LinearLayout llLayout;
    private LinearLayout llStage;
    private TextView tvTextStage;
    private ImageView ivDownStage;
    private Boolean showStagePop = false;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;
    private int level = 1;
    private Integer departmentId = null;
    /**
     * The four filter values are sent with every list request; an empty string is what is sent for
     * a filter the user has not chosen.
     */
    private String diseaseName="";
    private String areaCode="";
    private String stage="";
    private String key="";
    private RelativeLayout mCardView;
    private RelativeLayout rlBack;
    private List<AreasBean> mAreasBeanList = new ArrayList<>();
    /**
     * One-based page number shared by all list requests: set to 1 by refresh, search and every
     * filter change, and incremented only by onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Its value matches the literal 10 that the success handler compares the page length against
     * to decide whether load-more stays enabled.
     */
    private int pageSize = 10;

    /**
     * Starts the screen with no extras; nothing in this class reads intent data.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FreeMedicalListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData sets the adapter on the list view
        // that initView looks up. Both must run before the first list request, because its
        // callback uses that adapter. The three requests are not ordered relative to each other.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_medical_list);
        mActionBar.hide();
        initView();
        initData();
        getPatientAppClinicalTrialList(false,pageIndex,pageSize);
        getPatientAppClinicalTrialAreas();
        getPatientAppclinicalTrialDiseases();
    }

    /**
     * Adds nothing beyond the superclass, so returning from the detail screen does not refresh the
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        findViewById(R.id.iv_call).setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);
        rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        mCardView = findViewById(R.id.view_cardview_free);
        mCardView.setOnClickListener(this);
        // Refresh and load-more both start enabled; each successful list response then re-decides
        // whether load-more stays on.
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        llDiseasename = findViewById(R.id.ll_diseasename);
        llDiseasename.setOnClickListener(this);
        llPlace = findViewById(R.id.ll_place);
        llPlace.setOnClickListener(this);
        llStage = findViewById(R.id.ll_stage);
        llLayout = findViewById(R.id.ll_layout);
        llStage.setOnClickListener(this);
        tvTextDiseasename = findViewById(R.id.tv_text_diseasename);
        tvTextPlace = findViewById(R.id.tv_text_place);
        tvTextStage = findViewById(R.id.tv_text_stage);
        ivDown = findViewById(R.id.iv_down);
        ivDownPlace = findViewById(R.id.iv_down_place);
        ivDownStage = findViewById(R.id.iv_down_stage);
        // All three filter headers start grey with the plain down arrow; checkBtn switches a
        // header to the highlighted look once a value is picked, and nothing switches it back.
        tvTextDiseasename.setTextColor(Color.parseColor("#666666"));
        ivDown.setBackgroundResource(R.mipmap.icon_down);
        tvTextPlace.setTextColor(Color.parseColor("#666666"));
        ivDownPlace.setBackgroundResource(R.mipmap.icon_down);
        tvTextStage.setTextColor(Color.parseColor("#666666"));
        ivDownStage.setBackgroundResource(R.mipmap.icon_down);
        searchEdittext = findViewById(R.id.search_edittext);
        mDeleteSearch = findViewById(R.id.delete_search);
        emptyLayout = findViewById(R.id.empty_layout);
        mDeleteSearch.setOnClickListener(this);
        //设置软件盘的搜索键的响应
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text makes no request but
                // still returns true, so the action is consumed. The text watcher below has
                // already fetched for the current text, so this repeats that request and then
                // hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchEdittext.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        key = searchText;
                        pageIndex = 1;
                        getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                        hideSoftInput();
                    }
                    return true;
                }
                return false;
            }
        });
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear done by the delete button, resets to page 1 and
                // refetches with the new key. The else branch is how an empty key reaches the
                // server, and it also hides the clear button.
                if (s.toString().length() > 0) {
                    mDeleteSearch.setVisibility(View.VISIBLE);
                    key = s.toString();
                    pageIndex = 1;
                    getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                } else {
                    mDeleteSearch.setVisibility(View.GONE);
                    key = "";
                    pageIndex = 1;
                    getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                }
            }
        });

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+position);
                // Adapter positions from the list view count header rows first. For example, with
                // one header, position 0 is the header and is ignored, and position 3 becomes
                // index 2 in mDatas.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if(headerViewsCount > 0) {
                    if(position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }

                // Drops taps on rows past the loaded data, such as a footer row, so mDatas.get
                // cannot go out of range.
                if(position <0|| position >=mDatas.size()){
                    return;
                }

                FreeMedicalDetailActivity.launch(FreeMedicalListActivity.this,mDatas.get(position).getId());
            }
        });

    }

    /**
     * The adapter is created over an empty list; later responses hand it the new list through
     * setData rather than mutating this one.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mFreeMedicalListAdapter = new FreeMedicalListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mFreeMedicalListAdapter);
        // Clearing first keeps the stage labels from being added twice if this method runs again.
        mStageList.clear();
        mStageList.add("全部分期");
        mStageList.add("无分期");
        mStageList.add("I期");
        mStageList.add("II期");
        mStageList.add("III期");
        mStageList.add("IV期");
    }

    @Override
    public void onClick(View v) {
        // Each filter header acts as a toggle. If its popup is not showing, the other two popups
        // are dismissed and a new one is built; otherwise its own popup is dismissed, and that
        // popup's listener clears the flag.
        int vId = v.getId();
        switch (vId) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_call:
                PhoneInfoUtils.call("10000000000");
                break;
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            case R.id.delete_search:
                // Setting empty text fires the text watcher's else branch, which hides this button
                // and reloads page 1 with an empty key.
                searchEdittext.setText("");
                break;
            case R.id.ll_diseasename:
                // The popup field is only dereferenced here in the else branch, when the flag says
                // it was shown, so it has been assigned by then.
                if (!showDiseasenamePop){
                    if (popupWindow2 != null){
                        popupWindow2.dismiss();
                    }
                    if (popupWindow3!=null){
                        popupWindow3.dismiss();
                    }
                    showDiseasename();
                }else{
                    popupWindow1.dismiss();
                }
                break;
            case R.id.ll_place:
                if (!showPlacePop){
                    if (popupWindow1 != null){
                        popupWindow1.dismiss();
                    }
                    if (popupWindow3!=null){
                        popupWindow3.dismiss();
                    }
                    showPlace();
                }else{
                    popupWindow2.dismiss();
                }
                break;
            case R.id.ll_stage:
                if (!showStagePop){
                    if (popupWindow1 != null){
                        popupWindow1.dismiss();
                    }
                    if (popupWindow2!=null){
                        popupWindow2.dismiss();
                    }
                    showStage();
                }else{
                    popupWindow3.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Keeps every current filter and replaces the list with page 1.
        pageIndex=1;
        getPatientAppClinicalTrialList(false,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request. For example, after the first page
        // pageIndex becomes 2, and that page's rows are appended to mDatas.
        pageIndex++;
        getPatientAppClinicalTrialList(true,pageIndex,pageSize);
    }

    // 设置屏幕背景透明效果
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取临床试验列表
     */
    private void getPatientAppClinicalTrialList(boolean isLoadMore,int pageIndex,int pageSize) {
        // The loading indicator shown here is removed in both the success and failure callbacks.
        setLoading();
        HttpService.getPatientAppClinicalTrialList(key,diseaseName,areaCode,stage,pageIndex,pageSize,new HttpCallback<SimpleJsonEntity<List<ListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<ListBean>> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A page shorter than 10 is taken as the last page, so load-more is turned
                    // off. For example, with 25 matching trials the pages hold 10, 10 and 5 rows,
                    // and the third page disables load-more. If the total is an exact multiple of
                    // 10, the following empty page is what disables it.
                    if(entity.getData().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else{
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    // Load-more appends to the existing list; any other request makes mDatas the
                    // response list itself. Either way the adapter and the item-click handler read
                    // the same list object afterwards.
                    if(isLoadMore){
                        mDatas.addAll(entity.getData());
                    }else{
                        mDatas = entity.getData();
                    }
                    // The empty layout depends on the whole list after appending, not on the size
                    // of this page.
                    if(mDatas.size()==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mFreeMedicalListAdapter.setData(mDatas);
                }else{
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // On a network failure the indicator is cleared and the activity closes, whether
                // the request came from a refresh, a search, a filter or load-more.
                removeLoading();
                finish();
            }
        });
    }
    /**
     * Builds a new disease popup from the current mDatas-independent option list mDiseasenameList,
     * with one row per name, and anchors it directly below llLayout. Choosing a row shows the name
     * in the header, highlights the header, stores the name as diseaseName and reloads page 1.
     * Because the popup is rebuilt on every open, it always shows the latest list received.
     */
    private void showDiseasename() {
        showDiseasenamePop = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach,
                null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置弹出窗体的View
        popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_title = (LinearLayout) contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = (LinearLayout) contentView.findViewById(R.id.ll_kong);
        // Removes whatever the layout itself placed in the container, so it holds only the
        // generated option rows.
        ll_title.removeAllViews();
        for (int i = 0; i < mDiseasenameList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mDiseasenameList.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own text is both the header label and the value sent as
                    // diseaseName.
                    tvTextDiseasename.setText(textView.getText().toString());
                    popupWindow1.dismiss();
                    checkBtn(tvTextDiseasename,ivDown);
                    diseaseName = textView.getText().toString();
                    pageIndex = 1;
                    getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                }
            });
            ll_title.addView(inflate);
        }
        // 获取弹出窗体的宽
        int width = contentView.getMeasuredWidth();
        // 获取弹出窗体的高
        int height = contentView.getMeasuredHeight();
        //获取第一个控件距离屏幕左上角的距离
        final int[] location1 = new int[2];
        llLayout.getLocationOnScreen(location1);
        popupWindow1.showAsDropDown(llLayout, 0, 0);
        popupWindow1.setFocusable(true);// 取得焦点
        popupWindow1.setOutsideTouchable(true);// 点击其他地方消失
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style_top);
        // Runs for every way the popup closes: picking a row, touching outside, tapping ll_kong,
        // tapping the header again, or another header opening. After any of these the next header
        // tap opens a fresh popup.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showDiseasenamePop = false;
            }
        });
        // ll_kong is the area of the popup layout outside the option rows; tapping it closes the
        // popup without changing any filter.
        ll_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }
    /**
     * Works like showDiseasename, but builds its rows from mAreasBeanList and sets areaCode
     * instead.
     */
    private void showPlace() {
        showPlacePop = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach,
                null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置弹出窗体的View
        popupWindow2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_title = (LinearLayout) contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = (LinearLayout) contentView.findViewById(R.id.ll_kong);
        ll_title.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            // The index is captured so the click handler can look up the matching area's code when
            // the row is tapped.
            final int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextPlace.setText(textView.getText().toString());
                    popupWindow2.dismiss();
                    checkBtn(tvTextPlace,ivDownPlace);
                    // The header shows the area's name, but the code is what goes into the
                    // request.
                    areaCode = mAreasBeanList.get(finalI).getCode();
                    pageIndex = 1;
                    getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                }
            });
            ll_title.addView(inflate);
        }
        // 获取弹出窗体的宽
        int width = contentView.getMeasuredWidth();
        // 获取弹出窗体的高
        int height = contentView.getMeasuredHeight();
        //获取第一个控件距离屏幕左上角的距离
        final int[] location1 = new int[2];
        llLayout.getLocationOnScreen(location1);
        popupWindow2.showAsDropDown(llLayout, 0, 0);
        popupWindow2.setFocusable(true);// 取得焦点
        popupWindow2.setOutsideTouchable(true);// 点击其他地方消失
        popupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style_top);
        // Clearing showPlacePop here lets the place header toggle open again after any kind of
        // dismissal.
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPlacePop = false;
            }
        });
        ll_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
    }
    /**
     * Works like showDiseasename, but builds its rows from the six fixed labels in mStageList, so
     * this popup never depends on a server response.
     */
    private void showStage() {
        showStagePop = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach,
                null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置弹出窗体的View
        popupWindow3 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_title = (LinearLayout) contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = (LinearLayout) contentView.findViewById(R.id.ll_kong);
        ll_title.removeAllViews();
        for (int i = 0; i < mStageList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mStageList.get(i));
            final int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextStage.setText(textView.getText().toString());
                    popupWindow3.dismiss();
                    checkBtn(tvTextStage,ivDownStage);
                    // Whichever of the six labels is picked, including the first, is sent as stage
                    // exactly as shown; no value maps back to an empty filter.
                    stage = mStageList.get(finalI);
                    pageIndex = 1;
                    getPatientAppClinicalTrialList(false,pageIndex,pageSize);
                }
            });
            ll_title.addView(inflate);
        }
        // 获取弹出窗体的宽
        int width = contentView.getMeasuredWidth();
        // 获取弹出窗体的高
        int height = contentView.getMeasuredHeight();
        //获取第一个控件距离屏幕左上角的距离
        final int[] location1 = new int[2];
        llLayout.getLocationOnScreen(location1);
        popupWindow3.showAsDropDown(llLayout, 0, 0);
        popupWindow3.setFocusable(true);// 取得焦点
        popupWindow3.setOutsideTouchable(true);// 点击其他地方消失
        popupWindow3.setAnimationStyle(R.style.mypopwindow_anim_style_top);
        // Clearing showStagePop here lets the stage header toggle open again after any kind of
        // dismissal.
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showStagePop = false;
            }
        });
        ll_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }

    /**
     * Marks a header as having a chosen value by changing its text colour and swapping its arrow
     * icon for the matching amber one.
     */
    private void checkBtn(TextView mTextView, ImageView mImageView) {
        mTextView.setTextColor(Color.parseColor("#FFAB00"));
        mImageView.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }


    /**
     * Runs once, from onCreate. On success it replaces mAreasBeanList with the server list, which
     * the place popup reads the next time it opens. The failure callback does nothing, so the list
     * keeps its earlier contents, which start out empty.
     */
    private void getPatientAppClinicalTrialAreas() {
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList = entity.getData();
                }else{
                    showToast(entity.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    /**
     * Runs once, from onCreate. On success it replaces mDiseasenameList, which the disease popup
     * reads the next time it opens. As with the areas request, a failure leaves the list as it
     * was.
     */
    private void getPatientAppclinicalTrialDiseases() {
        HttpService.getPatientAppclinicalTrialDiseases(new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mDiseasenameList = entity.getData();
                }else{
                    showToast(entity.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }


}
