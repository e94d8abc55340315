/*
 * Shows a paged, pull-to-refresh list of hospitals with a banner carousel above it, filtered by
 * region and by disease. onCreate sets up the views and adapter, then sends four independent
 * requests: the first page of hospitals, the disease list, the region list and the banner images.
 * The two filter lists fill drop-down popups anchored under llLayout. Picking an entry stores the
 * filter in province or diseaseId and reloads from page 1. Every page request sends both current
 * filters with pageIndex and pageSize; its callback either replaces mDatas or appends to it before
 * passing it to the adapter, and tapping a row opens that hospital's detail screen by id.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.melbelia.lighthouse.adapter.HospitalListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.DiseasesListBean;
import com.melbelia.lighthouse.entity.HospitalListBean;
import com.melbelia.lighthouse.entity.HospitalsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.BannerScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//医院列表
public class HospitalListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * List view whose refresh and load-more callbacks come back to this activity; any header rows
     * it adds shift the positions passed to the item click listener.
     */
    private XListView mHotlyDebatedTopicListView;
    private RelativeLayout rlBack;
    private TextView tvPlace, tvDisease;
    private ImageView ivPlace, ivDisease;
    private LinearLayout llLayout;
    /**
     * Disease filter entries, empty until the disease request succeeds, so a disease popup opened
     * before then has no rows; after a success, index 0 is the synthetic "all" entry.
     */
    private List<DiseasesListBean> mDiseaseDatas = new ArrayList<>();
    private LinearLayout emptyLayout;
    /**
     * True while the matching popup is showing: set when the popup is built and cleared by its
     * dismiss listener; onClick reads them to decide whether a tap opens or closes.
     */
    private Boolean showPlacePop = false, showDiseases = false;
    /**
     * One-based page number: reset to 1 on refresh and on every filter change, and advanced by
     * onLoadMore.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private HospitalListAdapter mHospitalListAdapter;
    /**
     * The list the adapter shows; a first-page response replaces it with the response's own list,
     * so other code must read it through this field rather than hold an older reference.
     */
    private List<HospitalListBean> mDatas;
    /**
     * popupWindow1 holds the disease popup and popupWindow3 the region popup; each is created anew
     * every time it opens.
     */
    private PopupWindow popupWindow1, popupWindow3;
    private List<AreasBean> mAreasBeanList = new ArrayList<>();
    /**
     * Null means no region filter (and, for diseaseId, no disease filter); both are sent as they
     * stand with every page request.
     */
    private Integer province = null;
    private Long diseaseId = null;
    private BannerScrollView mBannerScrollView;
    private List<CarouselEntity> mCarouselDatas;

    /**
     * Starts the screen without extras; everything it shows is loaded over the network in
     * onCreate.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HospitalListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        mActionBar.hide();

        // The views and the adapter must exist before the requests go out, because the callbacks
        // write into them; the four requests are independent and their callbacks may arrive in any
        // order.
        initView();
        initData();
        getPatientAppExpertsHospitals(false, pageIndex, pageSize);
        getPatientAppGuideDiseases();
        getPatientAppClinicalTrialAreas();
        getPatientAppBannerList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        findViewById(R.id.rl_history).setOnClickListener(this);
        findViewById(R.id.ll_disease).setOnClickListener(this);
        findViewById(R.id.ll_place).setOnClickListener(this);
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        tvPlace = (TextView) findViewById(R.id.tv_place);
        ivPlace = (ImageView) findViewById(R.id.iv_place);
        tvDisease = (TextView) findViewById(R.id.tv_disease);
        ivDisease = (ImageView) findViewById(R.id.iv_disease);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mBannerScrollView = (BannerScrollView) findViewById(R.id.iv_doctor_list);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Positions count header rows as well; with one header, tapping position 0 is
                // ignored and position 1 maps to mDatas index 0.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        position -= headerViewsCount;
                    }
                }
                // Rows past the data, such as a footer, give an index of at least mDatas.size()
                // and are ignored.
                if (position >= 0 && position < mDatas.size()) {
                    HospitalDetailActivity.launch(HospitalListActivity.this, mDatas.get(position).getId());
                }
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mHospitalListAdapter = new HospitalListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mHospitalListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            case R.id.ll_place:
                // Opening the region popup first closes the disease popup so that only one
                // drop-down shows at a time; a tap while showPlacePop is true closes the region
                // popup instead.
                if (!showPlacePop) {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    showPlcae();
                } else {
                    popupWindow3.dismiss();
                }
                break;
            case R.id.ll_disease:
                // Mirrors the region case: the region popup is closed before the disease popup is
                // built, and a tap while showDiseases is true closes the disease popup.
                if (!showDiseases) {
                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                    }
                    showDiseases();
                } else {
                    popupWindow1.dismiss();
                }
                break;
            case R.id.rl_history:
                //搜索
                SearchResultForTabActivity.launch(HospitalListActivity.this);
                break;
        }
    }

    /**
     * Marks a filter as chosen by turning its label amber and swapping in the amber arrow icon;
     * nothing in this class turns it back.
     */
    private void checkBtn(TextView textview, ImageView image) {
        textview.setTextColor(Color.parseColor("#FFAB00"));
        image.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 with the current filters, and the callback replaces the list instead
        // of appending to it.
        pageIndex = 1;
        getPatientAppExpertsHospitals(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request; a network failure rolls it back, an error
        // code does not.
        pageIndex++;
        getPatientAppExpertsHospitals(true, pageIndex, pageSize);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void getPatientAppExpertsHospitals(final boolean isLoadMore, int pageIndex, int pageSize) {
        // The pageIndex and pageSize parameters shadow the fields, so the rollback in onFailure
        // has to name the field through HospitalListActivity.this.
        setLoading();
        HttpService.getPatientAppExpertsHospitals(diseaseId, province, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<HospitalsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<HospitalsEntity> responseBody) {
                removeLoading();
                // Both indicators are stopped whichever kind of request this was, so the active
                // one always ends.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the list as it was.
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The empty view shows only when no hospitals are listed; a load-more that
                    // returns nothing keeps it hidden while earlier pages are shown.
                    if (responseBody.getData().getList().size() == 0 && (!isLoadMore || mDatas.isEmpty())) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // A page shorter than 10 rows is taken as the last page and turns load-more
                    // off; 10 matches pageSize. With 23 hospitals the pages hold 10, 10 and 3
                    // rows, and the third page disables further loading.
                    if (responseBody.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(responseBody.getData().getList());
                    } else {
                        // After a refresh the response's own list becomes mDatas, and later
                        // load-more pages are appended to that list.
                        mDatas = responseBody.getData().getList();
                    }
                    mHospitalListAdapter.setData(mDatas);
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // The loading indicator is removed before anything else, including the early
                // finish below.
                removeLoading();
                // A network failure of the first load closes the screen, which has nothing to
                // show. Later ones keep the shown list and filters and say so; a failed
                // load-more asks for the same page on the next try.
                if (mDatas == null) {
                    finish();
                    return;
                }
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isLoadMore) {
                    // If onLoadMore moved the page from 2 to 3 and this request fails, the field
                    // returns to 2, so the next pull requests page 3 again.
                    HospitalListActivity.this.pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    private void getPatientAppGuideDiseases() {
        HttpService.getPatientAppGuideDiseases(new HttpCallback<SimpleJsonEntity<List<DiseasesListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<DiseasesListBean>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // Clearing first keeps a repeated success from duplicating entries.
                    mDiseaseDatas.clear();

                    // A synthetic "all cancers" entry with id 0 is put first, so popup index 0
                    // stands for no disease filter.
                    DiseasesListBean diseasesListBean = new DiseasesListBean();
                    diseasesListBean.setDiseaseName("全部癌种");
                    diseasesListBean.setId(0l);
                    mDiseaseDatas.add(diseasesListBean);

                    mDiseaseDatas.addAll(responseBody.getData());
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            // A failed request is silent, and the disease list stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    private void showPlcae() {
        showPlacePop = true;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup is rebuilt from mAreasBeanList on every opening, so it shows the regions from
        // the latest successful load.
        View popView = mLayoutInflater.inflate(R.layout.layout_pop_seach, null);// 引入窗口配置文件
        popView.measure(0, 0);
        popupWindow3 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llTitle = (LinearLayout) popView.findViewById(R.id.ll_title);
        LinearLayout llKong = (LinearLayout) popView.findViewById(R.id.ll_kong);
        llTitle.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            View vieew = LayoutInflater.from(HospitalListActivity.this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) vieew.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            final int finalI = i;
            vieew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPlace.setText(textView.getText().toString());
                    popupWindow3.dismiss();
                    checkBtn(tvPlace, ivPlace);

                    // Index 0 is the "全国" entry that the region callback puts first and means no
                    // region filter; every other code must be a decimal integer string, or
                    // parseInt throws NumberFormatException.
                    if (finalI == 0) {
                        province = null;

                    } else {
                        province = Integer.parseInt(mAreasBeanList.get(finalI).getCode());
                    }
                    // a new filter starts again from the first page
                    pageIndex = 1;
                    getPatientAppExpertsHospitals(false, pageIndex, pageSize);
                }
            });
            llTitle.addView(vieew);
        }
        int widthPx = popView.getMeasuredWidth();
        int heightPx = popView.getMeasuredHeight();
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);

        // The popup drops straight below llLayout, with no offset.
        popupWindow3.showAsDropDown(llLayout, 0, 0);
        // 使其聚集
        popupWindow3.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow3.setOutsideTouchable(true);
        //监听关闭
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resetting the flag lets the next tap on the region button open the popup again,
                // however it was closed.
                showPlacePop = false;
            }
        });
        // Tapping the ll_kong view inside the popup layout closes the popup as well.
        llKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }

    private void showDiseases() {
        showDiseases = true;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.layout_pop_seach, null);// 引入窗口配置文件
        popView.measure(0, 0);
        // FILL_PARENT has the same value as MATCH_PARENT, so both popups span the full width.
        popupWindow1 = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llTitle = (LinearLayout) popView.findViewById(R.id.ll_title);
        LinearLayout llKong = (LinearLayout) popView.findViewById(R.id.ll_kong);
        llTitle.removeAllViews();
        for (int i = 0; i < mDiseaseDatas.size(); i++) {
            View vieew = LayoutInflater.from(HospitalListActivity.this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) vieew.findViewById(R.id.tv_text);
            textView.setText(mDiseaseDatas.get(i).getDiseaseName());
            final int finalI = i;
            vieew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvDisease.setText(textView.getText().toString());
                    popupWindow1.dismiss();
                    checkBtn(tvDisease, ivDisease);
                    // Index 0 is the "全部癌种" entry; its id of 0 is never sent, because it maps to a
                    // null diseaseId.
                    if (finalI == 0) {
                        diseaseId = null;
                    } else {
                        diseaseId = mDiseaseDatas.get(finalI).getId();
                    }
                    // a new filter starts again from the first page
                    pageIndex = 1;
                    getPatientAppExpertsHospitals(false, pageIndex, pageSize);
                }
            });
            llTitle.addView(vieew);
        }
        int widthPx = popView.getMeasuredWidth();
        int heightPx = popView.getMeasuredHeight();
        int[] location = new int[2];
        llLayout.getLocationOnScreen(location);
        // The disease popup drops below llLayout, in the same place as the region popup, which
        // onClick closes first.
        popupWindow1.showAsDropDown(llLayout, 0, 0);
        // 使其聚集
        popupWindow1.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow1.setOutsideTouchable(true);
        //监听关闭
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showDiseases = false;
            }
        });
        llKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }

    private void getPatientAppClinicalTrialAreas() {
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The list is cleared, and the "全国" entry with code "0" is put first, before
                    // the server's regions are added.
                    mAreasBeanList.clear();

                    AreasBean areasBean = new AreasBean();
                    areasBean.setName("全国");
                    areasBean.setCode("0");
                    mAreasBeanList.add(areasBean);

                    mAreasBeanList.addAll(responseBody.getData());
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    private void getPatientAppBannerList() {
        // Requests banners under the "HOSPITAL" key and passes the returned list to the banner
        // view; on a network failure the banner stays as it was.
        HttpService.getPatientAppBannerList("HOSPITAL", new HttpCallback<SimpleJsonEntity<List<CarouselEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CarouselEntity>> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mCarouselDatas = responseBody.getData();
                    mBannerScrollView.addImageView(mCarouselDatas);
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

}
