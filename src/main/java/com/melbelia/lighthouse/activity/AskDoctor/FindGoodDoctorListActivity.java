/*
 * Shows a paged, pull-to-refresh list of doctors, with a banner carousel and three drop-down
 * filters for ranking type, department and region. onCreate wires the views, then starts four
 * independent HTTP requests: the first doctor page, the department list, the region list and the
 * banners. Each filter popup is built from whatever list has loaded when it opens. Picking an
 * entry stores the filter value in a field, resets pageIndex to 1 and re-requests page one. The
 * fields type, departmentId, province and pageIndex are shared state that every doctor request
 * reads.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.adapter.FindGoodDoctorListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.ExpertsListListBean;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.BannerScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click listener for the back, search and filter bars, and as the XListView
 * listener for refresh and load-more.
 */
public class FindGoodDoctorListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private RelativeLayout rlBack;
    private FindGoodDoctorListAdapter mFindGoodDoctorListAdapter;
    private List<CarouselEntity> mCarouselDatas;
    private List<ExpertsListListBean> mDatas;
    private XListView mHotlyDebatedTopicListView;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;
    private LinearLayout llPai, llKe, llPlace, llLayout;
    private TextView tvTextPai, tvTextKe, tvTextPlace;
    private ImageView ivDown, ivDownKe, ivDownPlace;
    /**
     * Each flag is true while its popup is showing; the popup's dismiss listener clears it, so
     * taps outside the popup also reset it.
     */
    private Boolean showPaiPop = false;
    private Boolean showKePop = false;
    private Boolean showPlacePop = false;
    private LinearLayout emptyLayout;
    private BannerScrollView mBannerScrollView;
    /**
     * Holds the three ranking labels; a label's index plus one becomes the type value sent to the
     * server.
     */
    private List<String> mPaiList = new ArrayList<>();
    private List<HospitalDepartmentEntity> mKeList = new ArrayList<>();
    private List<String> mPlaceList = new ArrayList<>();
    /**
     * Set to index + 1 of the tapped ranking entry, so the values 1 to 3 follow the order of
     * mPaiList.
     */
    private int type; // 医生类型：1-肿瘤好医生 2-学术影响力 3-职称
    /**
     * Stays null until a department is picked from the second popup.
     */
    private Long departmentId = null; // 科室id
    /**
     * Parsed from the picked region's code; set back to null for an entry without a code, such as
     * the nationwide entry added first.
     */
    private Integer province = null; // 省份id
    /**
     * The next page to request; starts at 1, is reset to 1 by refresh and by any filter change,
     * and moves up by one on load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<AreasBean> mAreasBeanList = new ArrayList<>();

    /**
     * Starts this screen with no extras; all filter state starts from the field defaults.
     */
    public static void launch(Context content) {
        Intent newQuestionActivity = new Intent(content, FindGoodDoctorListActivity.class);
        content.startActivity(newQuestionActivity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_good_doctor_list);
        mActionBar.hide();
        // initView must run before initData, because initData sets the adapter on the list view
        // that initView looks up.
        initView();
        initData();
        // Set after initData and before the first request, so the first page is fetched with the
        // second ranking entry.
        type = 2;
        getPatientAppExpertsExperts(false, pageIndex, pageSize);
        getPatientAppExpertsHospitalDepartment();
        getPatientAppClinicalTrialAreas();
        getPatientAppBannerList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        llPai = findViewById(R.id.ll_pai);
        llPai.setOnClickListener(this);
        llKe = findViewById(R.id.ll_ke);
        llKe.setOnClickListener(this);
        llPlace = findViewById(R.id.ll_place);
        llLayout = findViewById(R.id.ll_layout);
        llPlace.setOnClickListener(this);

        tvTextPai = findViewById(R.id.tv_text_pai);
        tvTextKe = findViewById(R.id.tv_text_ke);
        tvTextPlace = findViewById(R.id.tv_text_place);

        ivDown = findViewById(R.id.iv_down);
        ivDownKe = findViewById(R.id.iv_down_ke);
        ivDownPlace = findViewById(R.id.iv_down_place);

        tvTextPai.setTextColor(Color.parseColor("#666666"));
        ivDown.setBackgroundResource(R.mipmap.icon_down);

        tvTextKe.setTextColor(Color.parseColor("#666666"));
        ivDownKe.setBackgroundResource(R.mipmap.icon_down);

        tvTextPlace.setTextColor(Color.parseColor("#666666"));
        ivDownPlace.setBackgroundResource(R.mipmap.icon_down);
        emptyLayout = findViewById(R.id.empty_layout);
        mBannerScrollView = findViewById(R.id.iv_doctor_list);
        // XListView can add header rows, and item positions count them, so the handler converts
        // the position to an index in mDatas first.
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                int headerViews = mHotlyDebatedTopicListView.getHeaderViewsCount();
                // Example with one header: position 0 is the header and returns; position 1
                // becomes index 0 and opens the first doctor.
                if (headerViews > 0) {
                    if (position + 1 <= headerViews) {
                        // 点击了headerView
                        return;
                    }
                    position -= headerViews;
                }
                // The bounds check ignores clicks on footer rows or on positions past the loaded
                // data.
                if (position >= 0 && position < mDatas.size()) {
                    DoctorInformationActivity.launch(FindGoodDoctorListActivity.this, mDatas.get(position).getId());

                }

            }
        });

    }

    /**
     * Creates an empty data list and binds the adapter before any response arrives, and fills the
     * fixed ranking labels.
     */
    private void initData() {

        mDatas = new ArrayList<>();

        mFindGoodDoctorListAdapter = new FindGoodDoctorListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mFindGoodDoctorListAdapter);
        mPaiList.clear();
        mPaiList.add("肿瘤好医生");
        mPaiList.add("学术影响力");
        mPaiList.add("职称");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_doctor_list:
                HospitalListActivity.launch(this);
                break;
            case R.id.rl_back:
                finish();
                break;
            // Each filter bar toggles its own popup; before opening one, it closes the other two
            // so only one list shows at a time.
            case R.id.ll_pai:

                if (showPaiPop) {
                    popupWindow1.dismiss();
                } else {
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }

                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                    }
                    showPai();
                }

                break;
            case R.id.ll_ke:
                if (showKePop) {
                    popupWindow2.dismiss();
                } else {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }

                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                    }
                    showKe();
                }
                break;
            case R.id.ll_place:
                if (showPlacePop) {
                    popupWindow3.dismiss();
                } else {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }

                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }
                    showPlcae();
                }
                break;
            case R.id.rl_search:
                SearchResultForTabActivity.launch(FindGoodDoctorListActivity.this);
                break;
        }
    }

    /**
     * Pull-to-refresh restarts from page 1 and replaces the list rather than appending.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppExpertsExperts(false, pageIndex, pageSize);
    }

    /**
     * pageIndex is increased before the request; if the request fails, onFailure moves it back.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppExpertsExperts(true, pageIndex, pageSize);
    }

    /**
     * Sets the activity window's alpha; 1.0 is fully opaque and lower values dim the whole window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 专家分页列表
     *
     * @param isLoadMore
     * @param page
     * @param size
     */

    private void getPatientAppExpertsExperts(final boolean isLoadMore, final int page, final int size) {
        // Sends the current type, departmentId and province together with the page numbers, so
        // every filter picked so far applies to each page.
        HttpService.getPatientAppExpertsExperts(type, departmentId, province, page, size, new HttpCallback<SimpleJsonEntity<ExpertsListEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertsListEntity> response) {
                // Both loading indicators are stopped whichever action started the request, so the
                // list never stays in a loading state.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A page with fewer than 10 items is treated as the last one: with 7 items,
                    // pull-to-load is turned off until a later full page turns it on again.
                    if (response.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    // Load-more appends to what is shown; refresh and filter changes replace the
                    // whole list with the new page.
                    if (isLoadMore) {
                        mDatas.addAll(response.getData().getList());
                    } else {
                        mDatas = response.getData().getList();
                    }
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The adapter is given the current list after every success, since the
                    // non-append branch swaps in a new list object.
                    mFindGoodDoctorListAdapter.setData(mDatas);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // Rolls back a failed load-more, e.g. page 3 fails so pageIndex goes from 3 to 2
                // and the next pull asks for 3 again; the equality check skips this if a refresh
                // has already reset pageIndex.
                if (isLoadMore && pageIndex == page) {
                    pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    /**
     * 获取科室列表--为筛选使用
     */
    private void getPatientAppExpertsHospitalDepartment() {
        // The result only feeds the department popup; a failure is silent and leaves the popup
        // empty.
        HttpService.getPatientAppExpertsHospitalDepartment(new HttpCallback<SimpleJsonEntity<List<HospitalDepartmentEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<HospitalDepartmentEntity>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Replaces the list outright, so a department popup opened later shows these
                    // entries.
                    mKeList = response.getData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {
            }
        });
    }

    /**
     * A new popup and new rows are built on every open, so the labels always reflect mPaiList at
     * that moment.
     */
    private void showPai() {
        // Set before the popup is built so that the next tap on the bar closes it instead of
        // opening another.
        showPaiPop = true;
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach_min, null);
        contentView.measure(0, 0);
        popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout ll_title = contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = contentView.findViewById(R.id.ll_kong);
        ll_title.removeAllViews();
        for (int i = 0; i < mPaiList.size(); i++) {
            final int index = i;
            View childView = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = childView.findViewById(R.id.tv_text);
            textView.setText(mPaiList.get(i));
            // Tapping a row shows its label on the bar, closes the popup, maps the row to type,
            // highlights the bar and reloads page one.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextPai.setText(textView.getText().toString());
                    popupWindow1.dismiss();
                    type = index + 1;
                    pageIndex = 1;
                    checkBtn(tvTextPai, ivDown);
                    getPatientAppExpertsExperts(false, pageIndex, pageSize);
                }
            });
            ll_title.addView(childView);
        }

        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);
        // 在筛选栏下方弹出，点击外部可关闭
        popupWindow1.showAsDropDown(llLayout, 0, 0);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style_top);
        // Clears the open flag however the popup closes: row tap, outside touch or the blank area.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPaiPop = false;
            }
        });
        // ll_kong is the blank area inside the popup layout; tapping it closes the popup.
        ll_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }


    /**
     * Works like showPai, but uses the department list from the server and stores the picked
     * department's id.
     */
    private void showKe() {
        showKePop = true;
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach, null);
        contentView.measure(0, 0);
        popupWindow2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final LinearLayout ll_title = contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = contentView.findViewById(R.id.ll_kong);
        ll_title.removeAllViews();
        // If the department request has not finished yet, mKeList is still empty and the popup
        // shows no rows.
        for (int i = 0; i < mKeList.size(); i++) {
            final int index = i;
            View childView = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = childView.findViewById(R.id.tv_text);
            textView.setText(mKeList.get(i).getName());
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextKe.setText(textView.getText().toString());
                    popupWindow2.dismiss();
                    // The id is read from mKeList by index when the row is tapped, matching the
                    // list the rows were built from.
                    departmentId = mKeList.get(index).getId();
                    pageIndex = 1;
                    checkBtn(tvTextKe, ivDownKe);
                    getPatientAppExpertsExperts(false, pageIndex, pageSize);
                }
            });
            ll_title.addView(childView);
        }

        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);
        // 在筛选栏下方弹出，点击外部可关闭
        popupWindow2.showAsDropDown(llLayout, 0, 0);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style_top);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showKePop = false;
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
     * Works like the other two popups but lists regions and sets no animation style.
     */
    private void showPlcae() {
        showPlacePop = true;
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_seach, null);
        contentView.measure(0, 0);
        popupWindow3 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout ll_title = contentView.findViewById(R.id.ll_title);
        LinearLayout ll_kong = contentView.findViewById(R.id.ll_kong);
        ll_title.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            final int index = i;
            View childView = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = childView.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextPlace.setText(textView.getText().toString());
                    popupWindow3.dismiss();
                    checkBtn(tvTextPlace, ivDownPlace);

                    // The first entry is the nationwide one, which has no code and clears the
                    // province filter; any other code is parsed as the numeric province id.
                    if (!TextUtils.isEmpty(mAreasBeanList.get(index).getCode())) {
                        province = Integer.parseInt(mAreasBeanList.get(index).getCode());
                    } else {
                        province = null;
                    }
                    pageIndex = 1;
                    getPatientAppExpertsExperts(false, pageIndex, pageSize);
                }
            });
            ll_title.addView(childView);
        }

        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);
        // 在筛选栏下方弹出，点击外部可关闭
        popupWindow3.showAsDropDown(llLayout, 0, 0);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPlacePop = false;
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
     * Marks a filter bar as active with the highlight colour and matching arrow icon; nothing in
     * this class sets it back to grey.
     */
    private void checkBtn(TextView textView, ImageView imageView) {

        textView.setTextColor(Color.parseColor("#FFAB00"));
        imageView.setBackgroundResource(R.mipmap.icon_down_ffab00);

    }

    /**
     * 全国区域查询
     */
    private void getPatientAppClinicalTrialAreas() {
        // The only one of the four startup requests that shows the loading view, and its failure
        // closes the screen.
        setLoading();
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // A nationwide entry with a name and no code is put first, so picking it
                    // removes the province filter.
                    AreasBean areasBean = new AreasBean();
                    areasBean.setName("全国");
                    // The list is cleared before filling so that a repeated fetch does not
                    // duplicate entries.
                    mAreasBeanList.clear();
                    mAreasBeanList.add(areasBean);
                    mAreasBeanList.addAll(response.getData());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {
                removeLoading();
                // On a network failure the screen closes instead of showing a region popup with no
                // entries.
                finish();
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getPatientAppBannerList() {
        // Requests banners for the "EXPERT" category and hands them to the scroll view; a failure
        // is silent and leaves the banner empty.
        HttpService.getPatientAppBannerList("EXPERT", new HttpCallback<SimpleJsonEntity<List<CarouselEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CarouselEntity>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mCarouselDatas = response.getData();
                    mBannerScrollView.addImageView(mCarouselDatas);
                } else {
                    showToast(response.getMsg());

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {
            }
        });
    }
}
