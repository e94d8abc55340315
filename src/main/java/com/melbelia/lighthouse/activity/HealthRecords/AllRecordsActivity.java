/*
 * Shows a patient's health records grouped by date, filtered by a record category and a report
 * type chosen from bottom popups, and lets the user add a check record by uploading a photo.
 * Records are refetched on every resume, on each filter choice and on each EventBusHealth event.
 * The response goes to addllItemAll, which splits each date group's items by cateType into three
 * sections drawn by addContent, addContent3 and addContent2. Uploading runs through permissions,
 * the photo picker or camera, onActivityResult, doUpload's image classification call and finally
 * the record-add request. cateType and reportType hold the current filter, shared by the popups
 * and every refetch.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AllRecordsEntity;
import com.melbelia.lighthouse.entity.HealthBean;
import com.melbelia.lighthouse.entity.NewCheckHospRecordDetailEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordEntity;
import com.melbelia.lighthouse.entity.RecordListDTOBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusHealth;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.WordWrapLayout;
import com.google.gson.Gson;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部记录
 */
public class AllRecordsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Date groups from the last successful fetch, replaced as a whole on each response that
     * carries data.
     */
    private List<AllRecordsEntity> mAllRecordsEntityList;
    /**
     * Holds the items of the first date group of the latest non-empty response.
     */
    private List<RecordListDTOBean> mRecordListDTOBeanList;

    /**
     * Starts the screen without a cateType extra, so onCreate falls back to 0 and the first fetch
     * asks for all categories.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AllRecordsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra is read in onCreate. Values 1 to 3 also preset the category label, and any value
     * is sent as the filter on the first fetch.
     */
    public static void launch(Context context, int cateType){
        Intent intent = new Intent(context, AllRecordsActivity.class);
        intent.putExtra("cateType", cateType);
        context.startActivity(intent);
    }

    private LinearLayout llItemAll;
    private LinearLayout llAllRecords;
    private TextView tvType;
    private TextView tvType02;
    private ImageView ivType;
    private ImageView ivType02;
    private LinearLayout emptyLayout;
    /**
     * Labels for the category popup. showAllType maps the tapped label's text back to a cateType
     * by exact string match, so renaming an entry here needs the same change in that mapping.
     */
    private List<String> mAllTypeList = new ArrayList<>();
    /**
     * Report types offered by showType. A category choice reassigns this field to one of the lists
     * below, so its contents follow the chosen category.
     */
    private List<String> mTypeList = new ArrayList<>();
    /**
     * Refers to the same list object as mTypeList at construction, so after mTypeList is pointed
     * elsewhere this still reaches the check-record types and can restore them.
     */
    private List<String> mTypeList1 = mTypeList;
    private List<String> mTypeList2 = new ArrayList<>();
    private List<String> mTypeList3 = new ArrayList<>();
    private List<String> mTypeList4 = new ArrayList<>();
    /**
     * Current category filter: 0 means all, and showAllType sets 1 to 5. It is sent with every
     * fetch except those triggered by Event.
     */
    private int cateType = 0;
    /**
     * Current report-type filter. It stays an empty string until a type is picked in showType and
     * is kept when the category changes.
     */
    private String reportType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_records);
        // Registration here pairs with unregister in onDestroy, so Event only receives broadcasts
        // while this activity exists.
        EventBus.getDefault().register(this);
        cateType = getIntent().getIntExtra("cateType", 0);
        mActionBar.hide();

        // initView resets both labels to the grey, unselected look, so the category highlighting
        // below must come after it. initData fills the lists the popups read.
        initView();
        initData();
        // Only categories 1 to 3 get a preset highlighted label. Any other value keeps the
        // layout's own text but still filters the fetch.
        if(cateType == 1){
            tvType.setText("检查记录");
            tvType.setTextColor(Color.parseColor("#ffab00"));
            ivType.setBackgroundResource(R.mipmap.icon_down_ffab00);
        }else if(cateType == 2){
            tvType.setText("就医记录");
            tvType.setTextColor(Color.parseColor("#ffab00"));
            ivType.setBackgroundResource(R.mipmap.icon_down_ffab00);
        }else if(cateType == 3){
            tvType.setText("健康监测记录");
            tvType.setTextColor(Color.parseColor("#ffab00"));
            ivType.setBackgroundResource(R.mipmap.icon_down_ffab00);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from a
        // detail or upload screen reloads the list. Page 1 with size 1000 asks for everything in
        // one request.
        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. The event's message is used as the category for this fetch
     * only: the cateType field and the labels are not updated, and the current reportType is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusHealth wxEntityEvent) {
        getPatientAppMedServiceAllRecords(wxEntityEvent.getMessage(), reportType, 1, 1000);
    }



    /**
     * Routes the four tappable areas to onClick and caches the views later methods update. Both
     * filter labels start grey with the plain arrow.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_type_02).setOnClickListener(this);
        findViewById(R.id.iv_editor).setOnClickListener(this);

        llItemAll = findViewById(R.id.ll_item_all);
        tvType = findViewById(R.id.tv_type);
        tvType02 = findViewById(R.id.tv_type_02);
        llAllRecords = findViewById(R.id.ll_all_records);
        ivType = findViewById(R.id.iv_type);
        ivType02 = findViewById(R.id.iv_type_02);
        emptyLayout = findViewById(R.id.empty_layout);

        tvType.setTextColor(Color.parseColor("#666666"));
        ivType.setBackgroundResource(R.mipmap.icon_down);

        tvType02.setTextColor(Color.parseColor("#666666"));
        ivType02.setBackgroundResource(R.mipmap.icon_down);
    }


    /**
     * Called once from onCreate. The lists are only appended to, so a second call would duplicate
     * every popup entry.
     */
    private void initData() {
        mAllTypeList.add("全部记录");
        mAllTypeList.add("检查记录");
        mAllTypeList.add("就医记录");
        mAllTypeList.add("健康监测记录");
        mAllTypeList.add("其他");

        mTypeList.add("全部");
        mTypeList.add("血生化");
        mTypeList.add("血常规");
        mTypeList.add("肿瘤标志物");
        mTypeList.add("粪便检测");
        mTypeList.add("尿液检测");
        mTypeList.add("凝血功能");
        mTypeList.add("甲状腺功能检查");
        mTypeList.add("肝炎检查");
        mTypeList.add("CT");
        mTypeList.add("PET_CT");
        mTypeList.add("X光");
        mTypeList.add("超声检查");
        mTypeList.add("核磁共振(MRI)");
        mTypeList.add("核医学影像");
        mTypeList.add("钼靶（乳房X线检查）");
        mTypeList.add("内镜");
        mTypeList.add("其他");

        // Report types offered after choosing the visit-record category.
        mTypeList2.add("全部");
        mTypeList2.add("图文问诊");
        mTypeList2.add("其他就医记录");


        // Single entry offered after choosing the monitoring category.
        mTypeList3.add("全部（根据自行添加的类目）");

        // Offered for the interpreted-report category.
        mTypeList4.add("全部");
        mTypeList4.add("血生化");
        mTypeList4.add("血常规");
        mTypeList4.add("肿瘤标志物");
        mTypeList4.add("粪便检测");
        mTypeList4.add("尿液检测");
        mTypeList4.add("凝血功能");
        mTypeList4.add("甲状腺功能检查");
        mTypeList4.add("肝炎检查");
        mTypeList4.add("CT");
        mTypeList4.add("PET_CT");
        mTypeList4.add("X光");
        mTypeList4.add("超声检查");
        mTypeList4.add("核磁共振(MRI)");
        mTypeList4.add("核医学影像");
        mTypeList4.add("钼靶（乳房X线检查");
        mTypeList4.add("内镜");
    }

    /**
     * Draws image tiles for check records, interpreted reports and visit records with displayType
     * 1. The layout is cleared first, so a repeat call replaces rather than appends. For the
     * thumbnail, avatarUrl wins, then fileUrl (a fixed PDF icon when the URL contains ".pdf").
     * When both are empty, no image is loaded.
     */
    private void addContent(ViewGroup contentLayout, List<RecordListDTOBean> mBeanList) {
        contentLayout.removeAllViews();
        for (int i = 0; i < mBeanList.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            TextView mTvName = contentView.findViewById(R.id.tv_name);
            ImageView mTvImage = contentView.findViewById(R.id.iv_image);
            ImageView mTvNew = contentView.findViewById(R.id.iv_new);
            if(!TextUtils.isEmpty(mBeanList.get(i).getTypeName())){
                mTvName.setText(mBeanList.get(i).getTypeName());
            }
            // Glide is skipped once DestroyUtil reports this activity destroyed, since a refresh
            // callback can arrive after the screen has closed.
            if(!DestroyUtil.isDestroy(AllRecordsActivity.this)){
                if(!TextUtils.isEmpty(mBeanList.get(i).getAvatarUrl())){
                    Glide.with(this).load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform2(this, 10)).into(mTvImage);
                }else if(!TextUtils.isEmpty(mBeanList.get(i).getFileUrl())){
                    // A plain substring test: a fileUrl such as "scan.pdf?v=2" contains ".pdf" and
                    // gets the icon instead of a network load.
                    if(mBeanList.get(i).getFileUrl().contains(".pdf")){
                        Glide.with(this).load(R.mipmap.icon_pdf_s).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform2(this, 10)).into(mTvImage);
                    }else{
                        Glide.with(this).load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getFileUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform2(this, 10)).into(mTvImage);
                    }
                }
            }
            // isLasted toggles the "new" badge. Both branches set visibility explicitly, so a
            // reused layout state cannot leak through.
            if(mBeanList.get(i).isLasted()){
                mTvNew.setVisibility(View.VISIBLE);
            }else{
                mTvNew.setVisibility(View.GONE);
            }
            final int finalI = i;
            mTvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A read report opens its reading. Otherwise tapping opens details when there
                    // is no fileUrl. A PDF URL opens in an external app, and any other fileUrl
                    // also opens details. The index is
                    // captured in finalI because the listener runs after the loop ends.
                    if(mBeanList.get(finalI).getCateType() == 4){
                        // 已解读报告
                        DiseaseDetailsReadingActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getId());
                    }else if(TextUtils.isEmpty(mBeanList.get(finalI).getFileUrl())){
                        DiseaseDetailsActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getId(), mBeanList.get(finalI).getCateType());
                    }else{
                        // 打开PDF文件
                        if (mBeanList.get(finalI).getFileUrl().contains(".pdf")) {
                            openPDFInBrowser(AllRecordsActivity.this, RemoteInterfaces.getImgUrl(mBeanList.get(finalI).getFileUrl()));
                        } else {
                            DiseaseDetailsActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getId(), mBeanList.get(finalI).getCateType());
                        }
                    }
                }
            });
            contentLayout.addView(contentView);
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. The application-id extra lets a browser
     * reuse one window for repeated opens from this app. With no handler, the failure is only
     * logged and the user gets no message.
     */
    public static void openPDFInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No application can handle this intent
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }
    }

    /**
     * Draws one indicator/value row per monitoring record. A divider shows under every row except
     * the last, and a single row has none. Example: with 3 rows, rows 0 and 1 show the divider and
     * row 2 hides it.
     */
    private void addContent2(ViewGroup contentLayout, List<RecordListDTOBean> mBeanList) {
        contentLayout.removeAllViews();
        for (int i = 0; i < mBeanList.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_information_all_02, null);
            TextView mTvDetail = contentView.findViewById(R.id.tv_detail);
            TextView mTvValue = contentView.findViewById(R.id.tv_value);
            View view = contentView.findViewById(R.id.view);
            mTvDetail.setText(mBeanList.get(i).getIndicator());
            mTvValue.setText(mBeanList.get(i).getValue());
            if(mBeanList.size() > 1){
                if(i == mBeanList.size() - 1){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
            }else{
                view.setVisibility(View.GONE);
            }
            final int finalI = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the monitoring detail for that record's id.
                    HealthMonitoringDetailsDetailActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getId());
                }
            });
            contentLayout.addView(contentView);
        }
    }

    /**
     * Draws visit-record cards. displayType 1 shows the image block with its type name, and 3
     * shows the detail block. Any other value leaves both blocks as the layout declares them.
     */
    private void addContent3(ViewGroup contentLayout, List<RecordListDTOBean> mBeanList) {
        contentLayout.removeAllViews();
        for (int i = 0; i < mBeanList.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_all_records_03, null);
            TextView mTvName = contentView.findViewById(R.id.tv_name);
            TextView mTvTitle = contentView.findViewById(R.id.tv_title);
            ImageView mIvHead = contentView.findViewById(R.id.iv_head_all);
            ImageView mTvNew = contentView.findViewById(R.id.iv_new);

            LinearLayout mTvDetail = contentView.findViewById(R.id.ll_detail);
            ImageView mTvImage = contentView.findViewById(R.id.iv_image);
            RelativeLayout mTvImages = contentView.findViewById(R.id.rl_image);
            TextView mTvName02 = contentView.findViewById(R.id.tv_typename);

            if(mBeanList.get(i).getDisplayType() == 1){
                mTvDetail.setVisibility(View.GONE);
                mTvImages.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mBeanList.get(i).getTypeName())){
                    mTvName02.setText(mBeanList.get(i).getTypeName());
                }
            }else if(mBeanList.get(i).getDisplayType() == 3){
                mTvDetail.setVisibility(View.VISIBLE);
                mTvImages.setVisibility(View.GONE);
            }
            // The image block's picture always comes from fileUrl, whichever block is visible. The
            // round head image below prefers avatarUrl and falls back to fileUrl, with a larger
            // corner radius than the tiles.
            if(!DestroyUtil.isDestroy(AllRecordsActivity.this)){
                Glide.with(this).load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getFileUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform2(this, 10)).into(mTvImage);
            }
            mTvName.setText(mBeanList.get(i).getName());
            mTvTitle.setText(mBeanList.get(i).getTitle());
            if(!DestroyUtil.isDestroy(AllRecordsActivity.this)){
                if(!TextUtils.isEmpty(mBeanList.get(i).getAvatarUrl())){
                    Glide.with(this).load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform(this, 23)).into(mIvHead);
                }else{
                    Glide.with(this).load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getFileUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AllRecordsActivity.this), new GlideRoundTransform(this, 23)).into(mIvHead);
                }
            }
            final int finalI = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // displayType 1 opens the disease detail with a fixed category of 2, and
                    // displayType 3 opens the physician visit by order number. Other values do
                    // nothing on tap.
                    if(mBeanList.get(finalI).getDisplayType() == 1) {
                        DiseaseDetailsActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getId(), 2);
                    }else if(mBeanList.get(finalI).getDisplayType() == 3){
                        PhysicianVisitsDetailActivity.launch(AllRecordsActivity.this, mBeanList.get(finalI).getOrderNo(), true);
                    }
                }
            });
            contentLayout.addView(contentView);
        }
    }

    /**
     * Builds one card per date group. Each card sorts its items into three new lists by cateType,
     * then hands each list to its renderer. A section is made visible only when an item of its
     * kind is seen, so the three sections are independent per card.
     */
    private void addllItemAll(ViewGroup contentLayout, List<AllRecordsEntity> mBeanList) {
        contentLayout.removeAllViews();
        for (int i = 0; i < mBeanList.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_all_records, null);
            TextView mTvDate = contentView.findViewById(R.id.tv_date);
            LinearLayout mLl02 = contentView.findViewById(R.id.ll_02);
            LinearLayout mLl03 = contentView.findViewById(R.id.ll_03);
            mTvDate.setText(mBeanList.get(i).getDate());
            WordWrapLayout mWwlAllRecords = contentView.findViewById(R.id.wwl_all_records);
            // Local lists, created anew for each group, so no card shares items with another. The
            // name hides the field of the same name.
            List<RecordListDTOBean> mRecordListDTOBeanList = new ArrayList<>();
            List<RecordListDTOBean> mRecordListDTOBeanList02 = new ArrayList<>();
            List<RecordListDTOBean> mRecordListDTOBeanList03 = new ArrayList<>();
            mRecordListDTOBeanList.clear();
            mRecordListDTOBeanList02.clear();
            mRecordListDTOBeanList03.clear();
            // Items are routed by cateType. 1 and 4 go to the image grid, and 3 goes to
            // monitoring. 2 goes to the grid when displayType is 1, or to the visit list when it
            // is 3. Other cateTypes are dropped. For items [1, 3, 2 with displayType 3], each of
            // the three lists gets one item.
            for(int a = 0; a < mBeanList.get(i).getRecordListDTO().size(); a++){
                switch (mBeanList.get(i).getRecordListDTO().get(a).getCateType()){

                    case 1:{
                        mRecordListDTOBeanList.add(mBeanList.get(i).getRecordListDTO().get(a));
                        mWwlAllRecords.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Any cateType 2 item makes the visit section visible, even when that item
                    // goes to the image grid instead.
                    case 2:{
                        if(mBeanList.get(i).getRecordListDTO().get(a).getDisplayType() == 1){
                            mRecordListDTOBeanList.add(mBeanList.get(i).getRecordListDTO().get(a));
                        }else if(mBeanList.get(i).getRecordListDTO().get(a).getDisplayType() == 3){
                            mRecordListDTOBeanList02.add(mBeanList.get(i).getRecordListDTO().get(a));
                        }
                        mLl03.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3:{
                        mRecordListDTOBeanList03.add(mBeanList.get(i).getRecordListDTO().get(a));
                        mLl02.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4:{
                        mRecordListDTOBeanList.add(mBeanList.get(i).getRecordListDTO().get(a));
                        mWwlAllRecords.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // The lists cross over: visit items go to ll_03 through addContent3, and monitoring
            // items go to ll_02 through addContent2.
            addContent(mWwlAllRecords, mRecordListDTOBeanList);
            addContent3(mLl03, mRecordListDTOBeanList02);
            addContent2(mLl02, mRecordListDTOBeanList03);
            contentLayout.addView(contentView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_type:
                showAllType();
                break;

            case R.id.rl_type_02:
                showType();
                break;

            case R.id.iv_editor:
                showUpload();
                break;

            default:
                break;
        }
    }

    /**
     * On a success code with a data list, a non-empty list is drawn and the empty view hidden,
     * while an empty list shows the empty view. A non-success code, null data or a failure leaves
     * the screen as it was.
     */
    private void getPatientAppMedServiceAllRecords(int cateType, String reportType, int pageNo, int pageSize) {
        HttpService.getPatientAppMedServiceAllRecords(cateType, reportType, pageNo, pageSize, new HttpCallback<SimpleJsonEntity<List<AllRecordsEntity>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AllRecordsEntity>> responseObject) {
                if (responseObject != null) {
                    if (responseObject.getCode() == HttpStatusCode.SUCCESS && responseObject.getData() != null) {
                        mAllRecordsEntityList = responseObject.getData();
                        if(responseObject.getData().size() > 0){
                            emptyLayout.setVisibility(View.GONE);
                            // Only the first group's item list is kept here; drawing uses the full
                            // list.
                            mRecordListDTOBeanList = responseObject.getData().get(0).getRecordListDTO();
                            addllItemAll(llItemAll, mAllRecordsEntityList);
                            llItemAll.setVisibility(View.VISIBLE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            llItemAll.setVisibility(View.GONE);
                        }
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }

    /**
     * 选择记录类型
     * */
    private void showAllType() {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_all_records, null);
        // A zero argument is MeasureSpec.UNSPECIFIED with no size, so the content gets its natural
        // measured size before the popup is shown.
        contentView.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llAddLayout = contentView.findViewById(R.id.ll_add_layout);
        llAddLayout.removeAllViews();
        for (int i = 0; i < mAllTypeList.size(); i++) {
            View layoutIdentificationType = LayoutInflater.from(this).inflate(R.layout.item_occupation, null);
            RelativeLayout mRlOccupation01 = layoutIdentificationType.findViewById(R.id.rl_occupation_01);
            TextView mTvOccupation = layoutIdentificationType.findViewById(R.id.tv_occupation_01);

            mTvOccupation.setText(mAllTypeList.get(i));
            // Maps the tapped label to a cateType and swaps mTypeList, so the next showType offers
            // types for that category, then refetches. reportType is not reset. Example: "就医记录"
            // sets cateType 2 and the visit-type list. "其他" sets cateType 5 and keeps whatever
            // list was last chosen.
            mRlOccupation01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvType.setText(mTvOccupation.getText());
                    if(tvType.getText().toString().equals("全部记录")){
                        mTypeList = mTypeList1;
                        cateType = 0;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }else if(tvType.getText().toString().equals("检查记录")){
                        mTypeList = mTypeList1;
                        cateType = 1;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }else if(tvType.getText().toString().equals("就医记录")){
                        mTypeList = mTypeList2;
                        cateType = 2;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }else if(tvType.getText().toString().equals("健康监测记录")){
                        mTypeList = mTypeList3;
                        cateType = 3;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }else if(tvType.getText().toString().equals("已解读报告")){
                        mTypeList = mTypeList4;
                        cateType = 4;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }else if(tvType.getText().toString().equals("其他")){
                        cateType = 5;
                        getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    }
                    // The label turns highlighted after any choice, including one that matches no
                    // branch.
                    tvType.setTextColor(Color.parseColor("#ffab00"));
                    ivType.setBackgroundResource(R.mipmap.icon_down_ffab00);
                    popupWindow.dismiss();
                }
            });
            llAddLayout.addView(layoutIdentificationType);
        }
        // Dims the whole activity window behind the popup. The dismiss listener restores full
        // opacity, whether the popup closes from a selection or from the back key.
        setBackgroundAlpha(0.5f);
        // 设置可触摸弹出框以外区域
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Anchored to the root layout only for its window token; the popup sits at the bottom edge
        // of the screen.
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择报告类别
     * */
    private void showType() {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_all_records, null);
        contentView.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llAddLayout = contentView.findViewById(R.id.ll_add_layout);
        llAddLayout.removeAllViews();
        // Shows whatever list mTypeList points to when the popup opens, so choosing the category
        // first changes the options offered here.
        for (int i = 0; i < mTypeList.size(); i++) {
            View layoutIdentificationType = LayoutInflater.from(this).inflate(R.layout.item_occupation, null);
            RelativeLayout mRlOccupation01 = layoutIdentificationType.findViewById(R.id.rl_occupation_01);
            TextView mTvOccupation = layoutIdentificationType.findViewById(R.id.tv_occupation_01);

            mTvOccupation.setText(mTypeList.get(i));
            mRlOccupation01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvType02.setText(mTvOccupation.getText().toString());
                    // The label text itself is the filter value sent to the server, for example
                    // "血常规". "全部" is also sent literally, not as an empty string.
                    reportType = mTvOccupation.getText().toString();
                    getPatientAppMedServiceAllRecords(cateType, reportType, 1, 1000);
                    tvType02.setTextColor(Color.parseColor("#ffab00"));
                    ivType02.setBackgroundResource(R.mipmap.icon_down_ffab00);
                    popupWindow.dismiss();
                }
            });
            llAddLayout.addView(layoutIdentificationType);
        }
        setBackgroundAlpha(0.5f);
        // 设置可触摸弹出框以外区域
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it while a popup is open, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 上传图片
     * */
    private void showUpload() {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_upload, null);
        contentView.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout mRlGetPhoto = contentView.findViewById(R.id.rl_get_photo);
        RelativeLayout mRlTakePhoto = contentView.findViewById(R.id.rl_take_photo);

        // Both buttons do the same thing: dismiss and request permissions with code 100. Whether
        // the gallery or the camera is used is decided later, inside the photo picker.
        mRlGetPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(AllRecordsActivity.this, mPermissionList, 100);
            }
        });

        mRlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(AllRecordsActivity.this, mPermissionList, 100);
            }
        });

        // Tapping the popup's background area also closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        // 设置可触摸弹出框以外区域
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The order matters: onRequestPermissionsResult reads grantResults by index, with 0 for
     * camera, 1 for write storage and 2 for read storage.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the code both upload buttons use.
        if (requestCode == 100) {
            boolean isCamera = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean isWriteStorage = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean isReadStorage = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
            // All three must be granted to go on. A denial, or an empty result when the request is
            // interrupted, only shows a toast asking for the permissions.
            if (grantResults.length <= 0 || !isCamera || !isWriteStorage || !isReadStorage) {
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            } else {
                selectImage();
            }
        }
    }

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private String mCameraImagePath;
    private Uri mCameraUri;

    private List<String> imgList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a picker result.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    /**
     * Computed once when the activity is constructed, and used to choose between MediaStore
     * insertion and a file path for the camera output.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // The path comes from openCamera or createImageFile. A missing file or one of
                    // size 0, as when the camera wrote nothing, ends here without uploading.
                    if (mPublicPhotoPath == null || FileUtil.getFileSize(mPublicPhotoPath) <= 0) {
                        return;
                    }
                    imgList.clear();
                    imgList.add(mPublicPhotoPath);
                    upload(imgList);
                    break;
                case CHOOSE_PIC:
                    if (data != null) {
                        // The picker returns a serializable list of PhotoModel under "photos".
                        // Every original path is collected, but doUpload only sends the first.
                        List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                        if (photos != null && !photos.isEmpty()) {
                            imgList.clear();
                            for (int i = 0; i < photos.size(); i++) {
                                imgList.add(photos.get(i).getOriginalPath());
                            }
                            photos.get(0).getOriginalPath();
                            upload(imgList);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {

        // The capture proceeds only if some camera app resolves the intent; otherwise nothing
        // happens.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            // On Android 10 and later the output goes to a new MediaStore row. Older versions use
            // a temporary file in DCIM.
            if (isAndroidQ) { //Android10以上使用ScopeStorage
                photoUri = createImageUri();
            } else {
                try {
                    file = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    mCameraImagePath = file.getAbsolutePath();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//适配Android 7.0文件权限，通过FileProvider 创建一个content类型的Uri
                        photoUri = FileProvider.getUriForFile(this, "com.melbelia.lighthouse.fileprovider", file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }
                }
            }
            // Remembers the URI handed to the camera app for this capture.
            mCameraUri = photoUri;
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The grant flags let the camera app write into the content URI this app owns.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) { //Android 10使用图片uri加载
                    // On Android 10 and later the file path is resolved from the MediaStore URI,
                    // so onActivityResult can check its size and upload it.
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    // Below Android 10, mPublicPhotoPath was already set by createImageFile. The
                    // scan request is broadcast before the camera has written the file.
                    galleryAddPic(mPublicPhotoPath, AllRecordsActivity.this);
                }
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }
    }

    public static void galleryAddPic(String path, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Output URI of the current camera capture, set by openCamera before launching the camera.
     */
    Uri photoUri = null;
    /**
     * Local path of the photo to upload after TAKE_PHOTO. It starts empty and is set by
     * createImageFile or by the Android 10 branch of openCamera.
     */
    private String mPublicPhotoPath = "";

    /**
     * 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return this.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建用于保存图片的文件
     */
    private File createImageFile() throws IOException {
        // The timestamp pattern yyyyMMdd_HHmmss becomes the name prefix; createTempFile adds its
        // own unique digits and the ".jpg" suffix.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = null;
        String imageFileName = timeStamp;
        try {
            // Lives under DCIM/camerademo on external storage. mkdirs creates missing folders and
            // does nothing when they already exist.
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "camerademo");
            storageDir.mkdirs();
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            Log.e("abcd", imageFile.getAbsolutePath());
            // Side effect: this path is the one onActivityResult later checks and uploads.
            mPublicPhotoPath = imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    private void upload(List<String> imgList) {
        // Guards doUpload, which reads element 0 without checking.
        if (imgList.size() == 0) return;
        doUpload(imgList);
    }

    private void selectImage() {
        // The picker is opened only when CameraService yields a media storage folder; otherwise
        // the user is told storage can't be read.
        File file = CameraService.getInstance().getMediaStorageDir();
        if (file != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(CameraService.getInstance().getOutputMediaFileUri());
            sendBroadcast(mediaScanIntent);
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            // Limits the picker to one image, so the "photos" list normally holds one path.
            intent.putExtra("max_image", 1);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
        // Registered on the picker class, even when the picker wasn't opened. Its camera button
        // then calls back into this activity to start openCamera after checking for a camera and
        // writable storage.
        PhotoSelectorActivity.setTakePhotoClickListener(new PhotoSelectorActivity.TakePhotoClickListener() {
            @Override
            public void onClick() {
                if (mCameraService.checkCameraAndSdCardWriting()) {
                    showToast("打开相机");
                    openCamera();
                } else {
                    showToast("本设备无照相功能");
                }
            }
        });
    }

    /**
     * Sends the first image as multipart field "file" to the classification endpoint, with the
     * login token in an Authentication header. On a success code with data, it builds the stored
     * image URL and detected type into a check record and submits it. Any other parsed response
     * shows a toast.
     */
    private void doUpload(List<String> imgList) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        // A wildcard media type; the part is sent without naming the image format.
        MediaType mediaType = MediaType.parse("*/*");
        File file = new File(imgList.get(0));
        RequestBody requestBody = RequestBody.create(mediaType, file);

        MultipartBody requestBodyBuild = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)//后台接收图片流的参数名
                .build();
        Request request = new Request.Builder()
                .header("Authentication", "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getCost("/v1/knowledge/image/classify"))
                .post(requestBodyBuild)
                .build();
        // OkHttp runs these callbacks on a background thread, which is why the record-building
        // work below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lybj", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string before parsing.
                String string = response.body().string();
                Gson gson = new Gson();
                HealthBean dataBean = gson.fromJson(string, HealthBean.class);
                if (dataBean != null && dataBean.getCode() == HttpStatusCode.SUCCESS && dataBean.getData() != null) {
                    imgList.clear();
                    // The stored URL is the two response fields joined as-is. For example, context
                    // "/img/" and name "a.jpg" give "/img/a.jpg", so context must end with a
                    // separator.
                    imgList.add(dataBean.getData().getContext() + dataBean.getData().getName());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            NewCheckHospRecordEntity mNewCheckHospRecordEntity = new NewCheckHospRecordEntity();
                            // Category 1 is the check-record category, the same value the "检查记录"
                            // filter sends.
                            mNewCheckHospRecordEntity.setCateType(1);

                            List<NewCheckHospRecordDetailEntity> files = new ArrayList<>();
                            files.clear();
                            NewCheckHospRecordDetailEntity mNewCheckHospRecordDetailEntity = new NewCheckHospRecordDetailEntity();
                            mNewCheckHospRecordDetailEntity.setFileUrl(imgList.get(0));
                            // A missing detected type is sent as an empty string rather than null.
                            if(dataBean.getData() != null && dataBean.getData().getType() != null){
                                mNewCheckHospRecordDetailEntity.setTypeName(dataBean.getData().getType());
                            }else{
                                mNewCheckHospRecordDetailEntity.setTypeName("");
                            }
                            files.add(mNewCheckHospRecordDetailEntity);

                            mNewCheckHospRecordEntity.setFiles(files);

                            getPatientAppMedServiceCheckHospRecordAdd(mNewCheckHospRecordEntity);
                        }
                    });
                }else{
                    showToast("无法识别该图片");
                }
            }
        });
    }

    /**
     * Singleton used by the picker's take-photo callback to check for a camera and writable
     * storage.
     */
    private CameraService mCameraService = CameraService.getInstance();

    /**
     * On a success code, launches this activity again so the new record is fetched fresh.
     * Otherwise it shows the server's message.
     */
    private void getPatientAppMedServiceCheckHospRecordAdd(NewCheckHospRecordEntity mNewCheckHospRecordEntity) {
        HttpService.getPatientAppMedServiceCheckHospRecordAdd(mNewCheckHospRecordEntity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseObject) {
                if (responseObject != null && responseObject.getCode() == HttpStatusCode.SUCCESS) {
                    AllRecordsActivity.launch(AllRecordsActivity.this);
                } else {
                    showToast(responseObject.getMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }
}
