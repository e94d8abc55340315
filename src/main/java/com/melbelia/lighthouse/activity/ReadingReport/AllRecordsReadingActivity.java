/*
 * Shows the signed-in patient's reading records as dated sections of thumbnail tiles, filtered by
 * a report category picked from a bottom popup, and lets the patient upload a photo as a new
 * report. onResume fetches the category list and the records for the current typeId; choosing a
 * category in showType stores its id and fetches the records again. The upload path is iv_editor
 * to showUpload, a permission request (code 100 for gallery, 200 for camera), then
 * onRequestPermissionsResult to selectImage or openCamera, then onActivityResult to upload and
 * doUpload. During the upload, the showloading popup is stored in popupWindow1 and dismissed by
 * doUpload's callbacks. The camera path travels from openCamera or createImageFile to
 * onActivityResult through mPublicPhotoPath.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.AllRecordsReadingListEntity;
import com.melbelia.lighthouse.entity.ContentReadingAllBean;
import com.melbelia.lighthouse.entity.ItemsReadingAllBean;
import com.melbelia.lighthouse.entity.ReadingReportEntity;
import com.melbelia.lighthouse.entity.RecordListDTOBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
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

/**
 * 全部记录
 */
public class AllRecordsReadingActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * llItemAll holds one inflated section per dated group; emptyLayout is shown in its place when
     * the server returns no content.
     */
    private LinearLayout llItemAll,llContent;
    private LinearLayout emptyLayout;
    /**
     * popupWindow holds the category popup from showType, kept in a field so the rl_type_02 toggle
     * can dismiss it; popupWindow1 holds the loading popup that the doUpload callbacks dismiss.
     */
    private PopupWindow popupWindow,popupWindow1;
    private TextView tvType,tvType02;
    /**
     * mAllTypeList labels the top-level selector. The four sub-lists are filled in initData, and
     * showAllType repoints mTypeList at one of them.
     */
    private List<String> mAllTypeList = new ArrayList<>();
    private List<String> mTypeList = new ArrayList<>();
    private List<String> mTypeList2 = new ArrayList<>();
    private List<String> mTypeList3 = new ArrayList<>();
    private List<String> mTypeList4 = new ArrayList<>();
    private LinearLayout llAllRecords;
    private ImageView ivType,ivType02;
    /**
     * Comes from the launch extra (default 0) and is later set by showAllType to the position, 0
     * to 5, of the chosen label in mAllTypeList.
     */
    private int cateType = 0;
    /**
     * Last fetched dated sections; replaced on every successful record fetch.
     */
    private List<ContentReadingAllBean> mContentReadingAllBeanList;
    private SwZoomDragImageView ivImageZoom;
    /**
     * Categories from the server. This stays null until the first category fetch succeeds, and
     * showType shows an empty popup while it is null.
     */
    private List<AllRecordsReadingListEntity> mAllRecordsReadingListEntityList;
    private List<RecordListDTOBean> mRecordListDTOBeanList;
    /**
     * Label text of the last category chosen in showType.
     */
    private String reportType="";
    /**
     * Category filter sent with every record fetch. It starts at 0 and keeps the last choice, so
     * the refetch in onResume shows the same category again after the user returns from another
     * screen.
     */
    private Long typeId=0L;
    /**
     * True while the category popup is open. It is cleared in that popup's dismiss listener, so
     * onClick can toggle the popup open and closed.
     */
    private Boolean showPop=false;

    /**
     * Starts the screen with no extra, so onCreate falls back to cateType 0.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AllRecordsReadingActivity.class));
    }

    /**
     * Puts cateType under the "cateType" key that onCreate reads back.
     */
    public static void launch(Context context,int cateType) {
        Intent intent = new Intent(context, AllRecordsReadingActivity.class);
        intent.putExtra("cateType",cateType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_records_reading);
        cateType = getIntent().getIntExtra("cateType",0);
        // mActionBar belongs to the base activity; it is hidden because the layout supplies its
        // own back control, rl_back.
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every resume, the first one right after onCreate included, so
        // records uploaded or changed on other screens show up on return.
        getPatientAppMedicalRecordReportAllList();
        getPatientAppMedicalRecordReportAll(typeId);
    }

    /**
     * Wires the four clickable views to onClick and sets both selectors to their unselected look.
     */
    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_type_02).setOnClickListener(this);
        findViewById(R.id.iv_editor).setOnClickListener(this);

        llItemAll = findViewById(R.id.ll_item_all);
        emptyLayout = findViewById(R.id.empty_layout);
        tvType = findViewById(R.id.tv_type);
        tvType02 = findViewById(R.id.tv_type_02);
        llAllRecords = findViewById(R.id.ll_all_records);
        ivType = findViewById(R.id.iv_type);
        ivType02 = findViewById(R.id.iv_type_02);

        // Grey text with icon_down marks a selector with no choice yet; the popup handlers switch
        // it to #ffab00 with icon_down_ffab00.
        tvType.setTextColor(Color.parseColor("#666666"));
        ivType.setBackgroundResource(R.mipmap.icon_down);
        tvType02.setTextColor(Color.parseColor("#666666"));
        ivType02.setBackgroundResource(R.mipmap.icon_down);
    }

    /**
     * Fills fixed label lists. showAllType matches the tapped row by comparing exact label text,
     * so changing a label here also requires changing the matching equals check there.
     */
    private void initData(){

        mAllTypeList.add("全部记录");
        mAllTypeList.add("检查记录");
        mAllTypeList.add("就医记录");
        mAllTypeList.add("健康监测记录");
        mAllTypeList.add("已解读报告");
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

        mTypeList2.add("全部");
        mTypeList2.add("图文问诊");
        mTypeList2.add("其他就医记录");

        mTypeList3.add("全部（根据自行添加的类目）");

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
     * 动态添加内容
     * @param ll
     */
    private void addContent(ViewGroup ll,final List<ItemsReadingAllBean> mBeanList) {
        // Clears the container first, so rendering the same list again replaces the tiles instead
        // of adding duplicates.
        ll.removeAllViews();
        for (int i = 0; i < mBeanList.size(); i++) {
            // Inflated with a null parent, so the layout_* attributes on the item's root in XML
            // are not applied until addView supplies its own parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivImage = view.findViewById(R.id.iv_image);
            ImageView ivNew = view.findViewById(R.id.iv_new);
            tvName.setText(mBeanList.get(i).getName());
            // Glide refuses to start a load for a destroyed activity, so the thumbnail is skipped
            // if the screen has already been torn down when this runs.
            if (!DestroyUtil.isDestroy(AllRecordsReadingActivity.this)) {
                Glide.with(AllRecordsReadingActivity.this)
                        .load(RemoteInterfaces.getImgUrl(mBeanList.get(i).getIconUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(AllRecordsReadingActivity.this), new GlideRoundTransform2(AllRecordsReadingActivity.this, 10))
                        .into(ivImage);
            }
            // An anonymous listener can only capture effectively final locals, so the loop index
            // is copied here.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen by item id; the list itself is captured, so later
                    // reassignments of the field do not affect these listeners. A routine blood
                    // report (type 25, as its editor names it) opens the screen with its table.
                    if (mBeanList.get(finalI).getReportType() == 25) {
                        ReadingReportDetailRountineBloodActivity.launch(AllRecordsReadingActivity.this, mBeanList.get(finalI).getId());
                    } else {
                        ReadingReportDetailActivity.launch(AllRecordsReadingActivity.this,mBeanList.get(finalI).getId());
                    }
                }
            });
            // GONE rather than INVISIBLE, so an item without the isLasted flag leaves no gap where
            // the marker would be.
            if (mBeanList.get(i).isLasted() == true){
                ivNew.setVisibility(View.VISIBLE);
            } else {
                ivNew.setVisibility(View.GONE);
            }
            ll.addView(view);
        }
    }

    /**
     * Builds one section per ContentReadingAllBean, using getName as the header in tv_date, with
     * its items rendered into the section's WordWrapLayout. The inner loop calls addContent once
     * per item, and each call clears and rebuilds the whole list, so the section ends with exactly
     * one tile per item. When a section has no items, the WordWrapLayout and ll_02 keep whatever
     * visibility the layout gives them.
     */
    private void addllItemAll(ViewGroup llItemAll,List<ContentReadingAllBean> list){
        llItemAll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_all_records, null);
            final TextView tvDate = view.findViewById(R.id.tv_date);
            LinearLayout ll02 = view.findViewById(R.id.ll_02);
            tvDate.setText(list.get(i).getName());
            final WordWrapLayout wwlAllRecords = view.findViewById(R.id.wwl_all_records);
            for (int i1=0; i1<list.get(i).getItems().size(); i1++) {
                wwlAllRecords.setVisibility(View.VISIBLE);
                ll02.setVisibility(View.GONE);
                addContent(wwlAllRecords,list.get(i).getItems());
            }
            llItemAll.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // rl_type opens the top-level selector, rl_type_02 toggles the category popup, and
        // iv_editor opens the chooser between gallery and camera.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_type:
                showAllType();
                break;
            case R.id.rl_type_02:
                // When showPop is true, the popupWindow field holds the open category popup, so it
                // is dismissed; its dismiss listener then resets showPop.
                if(showPop==false){
                    showType();
                }else {
                    popupWindow.dismiss();
                }

                break;
            case R.id.iv_editor:
                showUpload();

                break;
        }
    }

    /**
     * Builds a fresh popup listing mAllTypeList. A tap updates tvType, cateType and mTypeList
     * only; the records shown stay filtered by typeId, which this popup never changes.
     */
    private void showAllType(){

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //加载菜单页面布局view
        final View view = inflater.inflate(R.layout.dialog_all_records, null);
        // Measures with zero (UNSPECIFIED) specs, so the view sizes itself to its content before
        // it is shown.
        view.measure(0, 0);
        // Full screen width, with height wrapping the rows.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llAddLayout = view.findViewById(R.id.ll_add_layout);
        llAddLayout.removeAllViews();
        for (int i = 0; i < mAllTypeList.size(); i++) {
            View views = LayoutInflater.from(this).inflate(R.layout.item_occupation, null);
            RelativeLayout rlOccupation = views.findViewById(R.id.rl_occupation_01);
            final TextView tvoccupation = views.findViewById(R.id.tv_occupation_01);
            tvoccupation.setText(mAllTypeList.get(i));
            rlOccupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is copied into tvType and then compared, so the chosen branch
                    // depends on the exact strings in mAllTypeList. For example, tapping the third
                    // row, "就医记录", points mTypeList at mTypeList2 and sets cateType to 2. The last
                    // label sets cateType to 5 and leaves mTypeList as it was.
                    tvType.setText(tvoccupation.getText());
                    if(tvType.getText().toString().equals("全部记录")){
                        mTypeList =  mTypeList;
                        cateType = 0;
                    }else if(tvType.getText().toString().equals("检查记录")){
                        mTypeList =  mTypeList;
                        cateType = 1;
                    }else if(tvType.getText().toString().equals("就医记录")){
                        mTypeList =  mTypeList2;
                        cateType = 2;
                    }else if(tvType.getText().toString().equals("健康监测记录")){
                        mTypeList =  mTypeList3;
                        cateType = 3;
                    }else if(tvType.getText().toString().equals("已解读报告")){
                        mTypeList =  mTypeList4;
                        cateType = 4;
                    }else if(tvType.getText().toString().equals("其他")){
                        cateType = 5;
                    }
                    // Orange text and the orange arrow mark a selector on which a choice has been
                    // made.
                    tvType.setTextColor(Color.parseColor("#ffab00"));
                    ivType.setBackgroundResource(R.mipmap.icon_down_ffab00);
                    popupWindow.dismiss();
                }
            });
            llAddLayout.addView(views);
        }

        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // restores 1.
        setBackgroundAlpha(0.5f);
        // Focusable, so the popup receives touches and the back key, which closes it.
        popupWindow.setFocusable(true);
        // 点击弹框外部不取消弹框
        popupWindow.setOutsideTouchable(false);

        //设置弹出时窗口弹出动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // llAllRecords only supplies the window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);
    }

    private void showType(){
        // Set before the popup exists, and cleared only by the dismiss listener attached below.
        showPop=true;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //加载菜单页面布局view
        final View view = inflater.inflate(R.layout.dialog_all_records, null);
        view.measure(0, 0);
        // Assigned to the field rather than a local, so onClick can dismiss this instance; each
        // call replaces the previous one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llAddLayout = view.findViewById(R.id.ll_add_layout);
        llAddLayout.removeAllViews();
        // The null check sits in the loop condition, so an empty popup opens if the category fetch
        // has not succeeded yet.
        for (int i = 0; mAllRecordsReadingListEntityList != null && i < mAllRecordsReadingListEntityList.size(); i++) {
            View views = LayoutInflater.from(this).inflate(R.layout.item_occupation, null);
            RelativeLayout rlOccupation = views.findViewById(R.id.rl_occupation_01);
            final TextView tvoccupation = views.findViewById(R.id.tv_occupation_01);
            tvoccupation.setText(mAllRecordsReadingListEntityList.get(i).getName());
            int finalI = i;
            rlOccupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvType02.setText(tvoccupation.getText().toString());
                    reportType=tvoccupation.getText().toString();
                    tvType02.setTextColor(Color.parseColor("#ffab00"));
                    ivType02.setBackgroundResource(R.mipmap.icon_down_ffab00);
                    // finalI picks the tapped entity's id. The records are fetched again for it,
                    // and the dismiss then runs the listener that restores the window alpha and
                    // clears showPop.
                    typeId=mAllRecordsReadingListEntityList.get(finalI).getId();
                    getPatientAppMedicalRecordReportAll(typeId);
                    popupWindow.dismiss();
                }
            });
            llAddLayout.addView(views);
        }

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        // 点击弹框外部不取消弹框
        popupWindow.setOutsideTouchable(false);

        //设置弹出时窗口弹出动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                // Clearing the flag here covers every way the popup closes: tapping a row, the
                // rl_type_02 toggle, or the back key.
                showPop=false;
            }
        });
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 按报告分类获取全部记录
     */
    private void getPatientAppMedicalRecordReportAll(Long typeId){
        // Requests the records for typeId; the second argument is passed as 0. A body code of
        // HTTP_OK (200) replaces mContentReadingAllBeanList and shows either the sections or, for
        // a null or empty list, the empty layout. Any other body code shows the server's message,
        // and a transport failure leaves the screen unchanged.
        HttpService.getPatientAppMedicalRecordReportAll(typeId,0, new HttpCallback<SimpleJsonEntity<AllRecordsReadingEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AllRecordsReadingEntity> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpURLConnection.HTTP_OK) {
                    // getData is dereferenced without a check, so a 200 body is expected to carry
                    // data.
                    mContentReadingAllBeanList = responseBody.getData().getContent();
                    if (mContentReadingAllBeanList!=null && mContentReadingAllBeanList.size()>0){
                        emptyLayout.setVisibility(View.GONE);
                        llItemAll.setVisibility(View.VISIBLE);
                        addllItemAll(llItemAll,mContentReadingAllBeanList);
                    }else {
                        llItemAll.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {

            }
        });
    }

    /**
     * 报告分类
     */
    private void getPatientAppMedicalRecordReportAllList(){
        // setLoading and removeLoading come from the base activity; removeLoading runs on both the
        // success and failure paths, so the indicator never stays up.
        setLoading();
        HttpService.getPatientAppMedicalRecordReportAllList(new HttpCallback<SimpleJsonEntity<List<AllRecordsReadingListEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AllRecordsReadingListEntity>> responseBody) {
                removeLoading();
                if (responseBody != null && responseBody.getCode() == HttpURLConnection.HTTP_OK) {
                    // Only stored here; showType reads this list the next time the category popup
                    // opens. A non-200 body leaves the previous list in place.
                    mAllRecordsReadingListEntityList = responseBody.getData();
                } else if (responseBody != null) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
                removeLoading();
                // A transport failure on the category fetch closes the whole screen.
                finish();
            }


        });
    }

    /**
     * 图片显示
     * @param photo
     */

    private void show(String photo) {

        // Builds a popup holding a zoomable view of the given image; tapping the image closes it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //加载弹框布局view
        View view = inflater.inflate(R.layout.dialog_photo, null);
        view.measure(0, 0);
        // Kept in a field, so it refers to the zoom view of the most recent call.
        ivImageZoom = view.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this)
                    .load(RemoteInterfaces.getImgUrl(photo))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImageZoom);
        }
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // An alpha of 0.0 makes the activity window fully transparent behind the image while the
        // popup is open; the dismiss listener restores 1.
        setBackgroundAlpha(0.0f);
        popupWindow.setFocusable(true);
        // 点击弹框外部不取消弹框
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(llAllRecords, Gravity.CENTER, 0, 0);
    }

    /**
     * Shared CameraService instance; selectImage uses it for the media directory and the scan URI.
     */
    private CameraService mCameraService = CameraService.getInstance();


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the code that the gallery row in showUpload passes; 200 is the camera row's
        // code.
        final int STORAGE_REQUEST_CODE = 100;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case STORAGE_REQUEST_CODE: {
                boolean CAMERA_Permissions = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WRITE_Permissions = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean READ_Permissions = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (grantResults.length > 0 && CAMERA_Permissions && WRITE_Permissions && READ_Permissions) {
                    selectImage();
                } else {
                    Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 200: {
                boolean CAMERA_Permissions = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WRITE_Permissions = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean READ_Permissions = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (grantResults.length > 0 && CAMERA_Permissions && WRITE_Permissions && READ_Permissions) {
                    openCamera();
                } else {
                    Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // 如果不是自己定义的请求码则直接跳过，交由其他方法回调
                break;
        }
    }

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                // Uploads only when the camera left a file whose size FileUtil reports above zero
                // at the path recorded when the camera was opened.
                if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                    upload(mPublicPhotoPath);
                    showloading();
                }
                break;
            case CHOOSE_PIC:
                if (data != null) {
                    // The picker returns a serialized list; only the first photo is used, matching
                    // the limit of one set in selectImage.
                    List<PhotoModel> dataList = (List<PhotoModel>) data.getSerializableExtra("photos");
                    if (dataList != null && !dataList.isEmpty()) {
                        String photoPath = dataList.get(0).getOriginalPath();
                        upload(photoPath);
                        showloading();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Request codes for startActivityForResult that onActivityResult uses to tell the camera
     * result from the picker result.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;

    private void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
            // 以下是生成临时照片的关键代码，举一反三就行了
            File photoFile = null;
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    // 保存照片的绝对路径
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority string must equal the authority of a FileProvider the app
                        // declares, or getUriForFile throws.
                        photoUri = FileProvider.getUriForFile(this,
                                "com.melbelia.lighthouse.fileprovider",
                                photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            mCameraUri = photoUri;
            if (photoUri != null) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // These grant flags let the camera app write to the URI and read it, even though
                // it does not own it.
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加临时读写权限
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // On Android 10 and later, the path is resolved from the content URI here. On
                // older versions createImageFile already set it, so onActivityResult reads
                // mPublicPhotoPath in both cases.
                if (isAndroidQ) {
                    // 适配android 10
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(imageCaptureIntent, TAKE_PHOTO);
            }
        }
    }

    Uri photoUri = null;
    /**
     * Computed once when the activity is constructed; true from API 29 (Q).
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private Uri mCameraUri;
    private String mCameraImagePath;

    /*
 * 添加到图库
 * @param photoPath 照片路径
 */
    public static void galleryAddPic(String photoPath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /*
     * Android 10 创建图片的uri,兼容android 10
     *
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }
    }

    /*
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        // The timestamp becomes the temp-file prefix. createTempFile appends generated digits and
        // ".jpg", so two photos taken in the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File result = null;
        try {
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "DCIM" + File.separator + "camerademo");
            // The mkdirs result is ignored; if the directory cannot be created, createTempFile
            // throws, the catch logs it, and the method returns null.
            storageDir.mkdirs();
            result = File.createTempFile(timeStamp, ".jpg", storageDir);
            Log.e("abcd", result.getAbsolutePath());
            // Side effect that onActivityResult depends on: this is the path later checked and
            // uploaded for TAKE_PHOTO.
            mPublicPhotoPath = result.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Camera output path shared by openCamera, createImageFile and onActivityResult.
     */
    private String mPublicPhotoPath = "";

        private void upload(String imagePath) {
            // An empty or null path ends the upload before any request is built.
            if (StringUtil.isEmpty(imagePath)) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
            File mkFile = new File(imagePath);
            doUpload(mkFile);
        }


    /**
     * The order here fixes the indexes that onRequestPermissionsResult reads from grantResults.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Needs a non-null media directory from CameraService. It broadcasts a media scan for the
     * service's output URI, then opens PhotoSelectorActivity with "max_image" set to 1; the chosen
     * photo returns under CHOOSE_PIC.
     */
    private void selectImage() {
        File mediaStorageDir = mCameraService.getMediaStorageDir();
        if (mediaStorageDir != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(mCameraService.getOutputMediaFileUri());
            sendBroadcast(intent);
            Intent intent1 = new Intent(this, PhotoSelectorActivity.class);
            // 设置最大选择的图片数
            intent1.putExtra("max_image", 1);
            startActivityForResult(intent1, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
    }

    private void doUpload(File file) {
        // A new client is built for each upload, with 60-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        //请求地址
        Request request = new Request.Builder()
                .header("Authentication", "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getCost("/v1/knowledge/report/create"))
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, so every view change is
        // posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure only the loading popup is closed; the user gets no
                // message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        popupWindow1.dismiss();
                    }
                });
                Log.e("lybj", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so the response can be read only once and is
                // kept in this local.
                String string = response.body().string();
                Log.d("abcd", "onResponse: "+string);
                // The JSON is parsed only for a successful HTTP status, and the detail screen is
                // opened only when parsing produced an entity.
                ReadingReportEntity parsed = null;
                if (response.isSuccessful()) {
                    try {
                        parsed = new Gson().fromJson(string, ReadingReportEntity.class);
                    } catch (JsonParseException e) {
                        Log.e("lybj", "解析失败" + e);
                    }
                }
                // The parse result is copied into a final local so the UI runnable can capture it.
                final ReadingReportEntity entity = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading popup is closed whether or not parsing succeeded.
                        popupWindow1.dismiss();
                        if (entity != null) {
                            ReadingReportDetailActivity.launch(AllRecordsReadingActivity.this,entity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a loading popup with two bars sliding across it and a cancel row. It is stored in
     * popupWindow1 so doUpload's callbacks can close it.
     */
    private void showloading(){
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //加载弹框布局view
        final View view = inflater.inflate(R.layout.dialog_reading_loading, null);
        view.measure(0, 0);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view01 = view.findViewById(R.id.view_01);
        View view02 = view.findViewById(R.id.view_02);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Travel distance is the screen width in pixels minus 130. On a 1080-pixel-wide screen,
        // for example, the bars move from 0 to 950 pixels.
        float v = screenWidth - 100 - 30;

        Animation animation = new TranslateAnimation(0, v, 0, 0);
        Log.d("TAG", "showloading: "+v);
        animation.setDuration(1000);
        // It repeats forever; the animation stops only when the popup's views
        // are detached.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        // Both views share one Animation instance, so the two bars move in step.
        view01.startAnimation(animation);
        view02.startAnimation(animation);
        view.findViewById(R.id.ll_del_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        // Not focusable, so the popup takes no key focus and the back key reaches the activity.
        popupWindow1.setFocusable(false);
        // 点击弹框外部不取消弹框
        popupWindow1.setOutsideTouchable(false);

        //设置弹出时窗口弹出动画
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow1.showAtLocation(llAllRecords, Gravity.CENTER, 0, 0);

    }

    /**
     * Sets the whole activity window's alpha. Each popup here calls it with a lower value when it
     * opens and sets 1 again in its dismiss listener.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Bottom popup offering gallery or camera. Each row closes the popup and requests the same
     * permission list, with code 100 for the gallery and 200 for the camera, and
     * onRequestPermissionsResult continues from there.
     */
    private void showUpload(){
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        //加载菜单页面布局view
        final View view = inflater.inflate(R.layout.dialog_upload, null);
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rlGetPhoto = view.findViewById(R.id.rl_get_photo);
        RelativeLayout rlTakePhoto = view.findViewById(R.id.rl_take_photo);

        rlGetPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(AllRecordsReadingActivity.this, mPermissionList, 100);
            }
        });

        rlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(AllRecordsReadingActivity.this, mPermissionList, 200);//调用系统相机申请拍照权限回调
            }
        });

        //监听弹出窗口
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        // 点击弹框外部不取消弹框
        popupWindow.setOutsideTouchable(false);

        //设置弹出时窗口弹出动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllRecords, Gravity.BOTTOM, 0, 0);
    }

}
