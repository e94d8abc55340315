/*
 * Shows a patient's health record and lets the user edit lifestyle habits and add test or hospital
 * records from photos. Each onResume fetches the habits and the record details. The habits reply
 * sets five integer option fields and their labels, and the record reply rebuilds two photo walls,
 * the completion ring, the monitoring rows and four history lines. Five bottom popups share one
 * pattern: a row tap sets the option, and confirm turns it into a fixed label, stores it in the
 * shared habits entity and posts that entity. Adding a record sets type, takes a gallery or camera
 * image, sends it for classification, and posts the classified file as a new record.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.HabitsEntity;
import com.melbelia.lighthouse.entity.HealthBean;
import com.melbelia.lighthouse.entity.HealthRecordsEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordDetailEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.RoundProgressBar;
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

/**
 * @explain 健康档案.
 */
public class HealthRecordsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Rows of the smoking popup. showSmoking rebinds them each time it opens, so they always
     * belong to the popup on screen. They stay null until the first open, so checkSmoking must not
     * run before that.
     */
    private RelativeLayout mRlType01;
    private RelativeLayout mRlType02;
    private RelativeLayout mRlType03;
    private RelativeLayout mRlType04;
    private RelativeLayout mRlType05;
    private RelativeLayout mRlType06;

    /**
     * Labels inside those rows. showSmoking writes the texts of rows 02 to 06 in code, and
     * checkSmoking recolors them to mark the chosen one.
     */
    private TextView mTvType01;
    private TextView mTvType02;
    private TextView mTvType03;
    private TextView mTvType04;
    private TextView mTvType05;
    private TextView mTvType06;

    /**
     * Rows of the drinking popup, rebound on each showDrinking in the same way. Their texts come
     * from the popup layout, while the labels saved to the server come from the confirm handler.
     */
    private RelativeLayout mRlDrinking01;
    private RelativeLayout mRlDrinking02;
    private RelativeLayout mRlDrinking03;
    private RelativeLayout mRlDrinking04;

    private TextView mTvDrinking01;
    private TextView mTvDrinking02;
    private TextView mTvDrinking03;
    private TextView mTvDrinking04;

    /**
     * Rows of the movement popup, rebound on each showMovement. The four rows match the option
     * range 1 to 4 of mMovementOption.
     */
    private RelativeLayout mRlMovement01;
    private RelativeLayout mRlMovement02;
    private RelativeLayout mRlMovement03;
    private RelativeLayout mRlMovement04;

    private TextView mTvMovement01;
    private TextView mTvMovement02;
    private TextView mTvMovement03;
    private TextView mTvMovement04;

    /**
     * Rows of the taste popup, three rows for option values 1 to 3.
     */
    private RelativeLayout mRlTaste01;
    private RelativeLayout mRlTaste02;
    private RelativeLayout mRlTaste03;

    private TextView mTvTaste01;
    private TextView mTvTaste02;
    private TextView mTvTaste03;

    /**
     * Rows of the sleep popup, rebound on each showSleep. The four rows match option values 1 to
     * 4.
     */
    private RelativeLayout mRlSleep01;
    private RelativeLayout mRlSleep02;
    private RelativeLayout mRlSleep03;
    private RelativeLayout mRlSleep04;

    private TextView mTvSleep01;
    private TextView mTvSleep02;
    private TextView mTvSleep03;
    private TextView mTvSleep04;

    /**
     * Anchor for every popup on this screen. showAtLocation needs a view attached to this window,
     * and all popups pass this root.
     */
    private LinearLayout llAllHealthRecords;//所有view的最外层布局
    private LinearLayout llContent;
    private TextView tvSmokingText;//吸烟的选择结果
    private TextView tvDrinkingText;//饮酒的选择结果
    private TextView tvTasteText;//口味的选择结果
    private TextView tvMovementText;//运动的选择结果
    private TextView tvSleepText;//睡眠的选择结果
    private TextView tvName;//姓名
    private TextView tvSexAge;//年龄与性别
    private TextView tvAllNum01;//检测记录底部的(num)
    private TextView tvAllNum02;//就诊记录底部的(num)
    private TextView tvAllNum03;//健康监测记录底部的(num)
    private TextView tvDetail01;//健康监测记录的监测项
    private TextView tvDetail02;//健康监测记录的监测项
    private TextView tvText01;//健康监测记录的监测结果
    private TextView tvText02;//健康监测记录的监测结果
    private TextView tvHistoryText01;//个人的过往病史
    private TextView tvHistoryText02;//家族遗传的病史
    private TextView tvHistoryText03;//过敏的东西
    private TextView tvHistoryText04;//手术情况
    /**
     * Photo wall for test records, emptied and refilled by addContent after each successful record
     * reply.
     */
    private WordWrapLayout wwlPhotoHealthRecords;
    /**
     * Photo wall for hospital records, emptied and refilled by addContent02.
     */
    private WordWrapLayout wwlPhotoHealthRecords02;
    private LinearLayout llRecords01;//有无健康监测记录
    private LinearLayout llRecords02;//有无健康监测记录
    private LinearLayout llMedical01;//有无就诊记录
    private LinearLayout llMedical02;//有无就诊记录
    private LinearLayout llCheck01;//有无检测记录
    private LinearLayout llCheck02;//有无检测记录
    private TextView tvPastMedicalHistory;//既往病史
    private TextView tvFamilyHistory;//家族病史
    private TextView tvAllergy;//过敏史
    private TextView tvSurgery;//手术史
    /**
     * Starts as an empty entity, so a picker confirmed before the habits reply can still be
     * posted; the reply then replaces the whole object. Each confirm changes one field and posts
     * the entire entity, so the other habits are sent again with whatever values the object holds.
     */
    private HabitsEntity mHabitsEntity = new HabitsEntity();
    private RoundProgressBar roundProgressBar;//完整度
    private ImageView ivImage;
    /**
     * Null until the first successful record reply. addContent, addContent02 and the tile click
     * handlers read it; the handlers read it at tap time, so they use the newest reply.
     */
    private HealthRecordsEntity mHealthRecordsEntity;
    /**
     * Option fields are 1-based row indexes: smoking 1 to 6, drinking, movement and sleep 1 to 4,
     * taste 1 to 3. The default 1 preselects the first row. Row taps and the habits reply set
     * them, and they are read when a popup opens and when it is confirmed.
     */
    private int mSmokingOption = 1;//吸烟的选择
    private int mDrinkingOption = 1;//饮酒的选择
    private int mTasteOption = 1;//口味的选择
    private int mMovementOption = 1;//运动的选择
    private int mSleepOption = 1;//睡眠的选择
    /**
     * Comma-joined history strings. Each one is reset to empty before it is rebuilt from a record
     * reply.
     */
    private String pastMedicalHistory = "";//既往病史
    private String familyHistory = "";//家族病史
    private String allergicHistory = "";//过敏史
    private String operationHistory = "";//手术史

    //相机权限
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;

    /**
     * Request codes passed to startActivityForResult; onActivityResult routes the camera and
     * gallery results by them.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    /**
     * Uri handed to the camera; openCamera sets it equal to photoUri.
     */
    private Uri mCameraUri;
    /**
     * Absolute path of the capture file on versions before Android 10, set in openCamera from
     * createImageFile.
     */
    private String mCameraImagePath;
    private RelativeLayout rlDetail01;//健康监测记录的监测项的布局
    private RelativeLayout rlDetail02;
    private View view01;
    private View view02;
    /**
     * Paths of the images to upload. onActivityResult fills it with local paths. The network
     * callback in doUpload then replaces its content with the classified server path, which the
     * UI-thread runnable reads as element 0.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Loading popup, kept in a field so the inner close listener can dismiss it.
     */
    private PopupWindow popupWindow1;
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();
    /**
     * Kind of record being added: 1 for a test record and 2 for a hospital record, set by onClick
     * before showUpload. The classification callback reads it as the category of the new record
     * and as the list filter for AllRecordsActivity. It is 0 until an add button is tapped.
     */
    private int type = 0;

    /**
     * Read once when the activity object is built. openCamera uses it to choose between a
     * MediaStore row (Android 10 and up) and a file in external storage.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;             // 是否是Android 10以上手机

    /**
     * The order matters: onRequestPermissionsResult reads grantResults by position, 0 for camera,
     * 1 for write and 2 for read.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA,//相机
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写权限
            Manifest.permission.READ_EXTERNAL_STORAGE};//读权限

    private CameraService mCameraService = CameraService.getInstance();
    /**
     * Output Uri given to the camera through EXTRA_OUTPUT. It stays null when neither a MediaStore
     * row nor a file could be created, and then the camera is not started.
     */
    Uri photoUri = null;
    /**
     * Path checked after the camera returns. Before Android 10 createImageFile sets it; from
     * Android 10 FileUtil.getPath sets it from the MediaStore Uri. A capture counts only when the
     * file at this path has a size above zero.
     */
    private String mPublicPhotoPath = "";

    /**
     * Starts the screen with no extras; everything it shows is loaded from the server in onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HealthRecordsActivity.class);
        context.startActivity(intent);
    }


    /**
     * Only binds the views. No data is requested here, because onResume, which follows onCreate,
     * runs both loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_records);
        mActionBar.hide();

        initView();
        initData();
    }

    /**
     * Both loads run on every return to this screen, so edits made in the history, basic
     * information and record screens launched from here appear when the user comes back. Only the
     * habits load shows the loading indicator. The two replies arrive independently and write to
     * separate views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPatientAppMedServiceHabits();//生活习惯
        getPatientAppMedServiceHealthRecords();//健康档案详情数据
    }

    /**
     * Registers this activity as the click handler of each tappable row and keeps the views that
     * the replies fill in. The rl_detail view is both a registered click target and the stored
     * rlDetail01.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_basic_information).setOnClickListener(this);
        findViewById(R.id.rl_past_medical_history).setOnClickListener(this);
        findViewById(R.id.rl_family_history).setOnClickListener(this);
        findViewById(R.id.rl_allergy).setOnClickListener(this);
        findViewById(R.id.rl_surgery).setOnClickListener(this);
        findViewById(R.id.rl_smoking).setOnClickListener(this);
        findViewById(R.id.rl_drinking).setOnClickListener(this);
        findViewById(R.id.rl_movement).setOnClickListener(this);
        findViewById(R.id.rl_taste).setOnClickListener(this);
        findViewById(R.id.rl_sleep).setOnClickListener(this);
        findViewById(R.id.tv_all_records).setOnClickListener(this);
        findViewById(R.id.rl_detail).setOnClickListener(this);
        findViewById(R.id.tv_add_records).setOnClickListener(this);
        findViewById(R.id.tv_add_records_02).setOnClickListener(this);
        findViewById(R.id.tv_add_medical).setOnClickListener(this);
        findViewById(R.id.tv_add_medical_02).setOnClickListener(this);
        findViewById(R.id.tv_add_check).setOnClickListener(this);
        findViewById(R.id.tv_add_check_02).setOnClickListener(this);
        findViewById(R.id.rl_all_num_02).setOnClickListener(this);
        findViewById(R.id.rl_all_num_01).setOnClickListener(this);
        findViewById(R.id.rl_all_num_03).setOnClickListener(this);
        llAllHealthRecords = (LinearLayout) findViewById(R.id.ll_all_health_records);
        wwlPhotoHealthRecords = (WordWrapLayout) findViewById(R.id.wwl_photo_health_records);
        wwlPhotoHealthRecords02 = (WordWrapLayout) findViewById(R.id.wwl_photo_health_records_02);
        tvSmokingText = (TextView) findViewById(R.id.tv_smoking_text);
        tvDrinkingText = (TextView) findViewById(R.id.tv_drinking_text);
        tvTasteText = (TextView) findViewById(R.id.tv_taste_text);
        tvMovementText = (TextView) findViewById(R.id.tv_movement_text);
        tvSleepText = (TextView) findViewById(R.id.tv_sleep_text);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSexAge = (TextView) findViewById(R.id.tv_sex_age);
        tvAllNum01 = (TextView) findViewById(R.id.tv_all_num_01);
        tvAllNum02 = (TextView) findViewById(R.id.tv_all_num_02);
        tvAllNum03 = (TextView) findViewById(R.id.tv_all_num_03);
        tvDetail01 = (TextView) findViewById(R.id.tv_detail_01);
        tvDetail02 = (TextView) findViewById(R.id.tv_detail_02);
        tvText01 = (TextView) findViewById(R.id.tv_text_01);
        tvText02 = (TextView) findViewById(R.id.tv_text_02);
        tvHistoryText01 = (TextView) findViewById(R.id.tv_history_text_01);
        tvHistoryText02 = (TextView) findViewById(R.id.tv_history_text_02);
        tvHistoryText03 = (TextView) findViewById(R.id.tv_history_text_03);
        tvHistoryText04 = (TextView) findViewById(R.id.tv_history_text_04);
        tvPastMedicalHistory = (TextView) findViewById(R.id.tv_past_medical_history);
        tvFamilyHistory = (TextView) findViewById(R.id.tv_family_history);
        tvAllergy = (TextView) findViewById(R.id.tv_allergy);
        tvSurgery = (TextView) findViewById(R.id.tv_surgery);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        llRecords01 = (LinearLayout) findViewById(R.id.ll_records_01);
        llRecords02 = (LinearLayout) findViewById(R.id.ll_records_02);
        llMedical01 = (LinearLayout) findViewById(R.id.ll_medical_01);
        llMedical02 = (LinearLayout) findViewById(R.id.ll_medical_02);
        llCheck01 = (LinearLayout) findViewById(R.id.ll_check_01);
        llCheck02 = (LinearLayout) findViewById(R.id.ll_check_02);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        rlDetail01 = (RelativeLayout) findViewById(R.id.rl_detail);
        rlDetail02 = (RelativeLayout) findViewById(R.id.rl_detail_02);
        view01 = findViewById(R.id.view_01);
        view02 = findViewById(R.id.view_02);
    }

    /**
     * 展示检测记录的图片
     *
     * @param diseasePhotoWall
     */
    private void addContent(ViewGroup diseasePhotoWall) {
        diseasePhotoWall.removeAllViews();
        // Runs on every onResume. The wall is cleared first so tiles are not duplicated.
        // A missing test record group leaves the wall empty.
        if (mHealthRecordsEntity.getTestRecords() == null) {
            return;
        }
        // A present test record group is expected to carry a non-null item list; an empty list
        // leaves the wall empty.
        for (int i = 0; i < mHealthRecordsEntity.getTestRecords().getBaseInfoItemDTO().size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            ImageView imageView = itemView.findViewById(R.id.iv_image);
            // The image load is skipped once the activity is destroyed, because Glide cannot start
            // a request for a destroyed activity. The tile is still added and stays clickable.
            if (!DestroyUtil.isDestroy(HealthRecordsActivity.this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(mHealthRecordsEntity.getTestRecords().getBaseInfoItemDTO().get(i).getFileUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(HealthRecordsActivity.this), new GlideRoundTransform2(HealthRecordsActivity.this, 10))
                        .into(imageView);
            }
            // The loop index is copied into a final local so the anonymous listener can capture
            // it. The item is looked up again at tap time, from whichever entity is current then.
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiseaseDetailsActivity.launch(HealthRecordsActivity.this, mHealthRecordsEntity.getTestRecords().getBaseInfoItemDTO().get(finalI).getId(), 1);
                }
            });
            diseasePhotoWall.addView(itemView);
        }
    }

    /**
     * 展示就诊记录的图片
     *
     * @param diseasePhotoWall
     */
    private void addContent02(ViewGroup diseasePhotoWall) {
        diseasePhotoWall.removeAllViews();
        if (mHealthRecordsEntity.getHospitalRecords() == null) {
            return;
        }
        for (int i = 0; i < mHealthRecordsEntity.getHospitalRecords().getBaseInfoItemDTO().size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            ImageView imageView = itemView.findViewById(R.id.iv_image);
            if (!DestroyUtil.isDestroy(HealthRecordsActivity.this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(mHealthRecordsEntity.getHospitalRecords().getBaseInfoItemDTO().get(i).getFileUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(HealthRecordsActivity.this), new GlideRoundTransform2(HealthRecordsActivity.this, 10))
                        .into(imageView);
            }
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiseaseDetailsActivity.launch(HealthRecordsActivity.this, mHealthRecordsEntity.getHospitalRecords().getBaseInfoItemDTO().get(finalI).getId(), 2);
                }
            });
            diseasePhotoWall.addView(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.tv_basic_information://基础信息
                BasicInformationActivity.launch(this);
                break;
            case R.id.rl_past_medical_history://既往病史
                PastMedicalHistoryActivity.launch(this);
                break;
            case R.id.rl_family_history://家族病史
                FamilyHistoryActivity.launch(this);
                break;
            case R.id.rl_allergy://过敏史
                AllergyHistoryActivity.launch(this);
                break;
            case R.id.rl_surgery://手术史
                SurgeryHistoryActivity.launch(this);
                break;
            case R.id.rl_smoking://吸烟
                showSmoking();
                break;
            case R.id.rl_drinking://饮酒
                showDrinking();
                break;
            case R.id.rl_movement://运动
                showMovement();
                break;
            case R.id.rl_taste://口味
                showTaste();
                break;
            case R.id.rl_sleep://睡眠
                showSleep();
                break;

            case R.id.tv_all_records://健康监测记录
                AllRecordsActivity.launch(this);
                break;
            case R.id.tv_add_records://去添加健康监测记录
            case R.id.tv_add_records_02://去添加健康监测记录
                HealthMonitoringDetailsActivity.launch(this);
                break;
            case R.id.tv_add_medical://就诊记录
            case R.id.tv_add_medical_02://就诊记录
                // Must be set before showUpload, because the later upload callback reads type to
                // tag the new record as a hospital record.
                type = 2;
                showUpload();
                break;
            case R.id.tv_add_check://检测记录
            case R.id.tv_add_check_02://检测记录
                // Tags the upcoming upload as a test record, for the same reason.
                type = 1;
                showUpload();
                break;
            case R.id.rl_all_num_01://检测记录
                AllRecordsActivity.launch(this,1);
                break;
            case R.id.rl_all_num_02://就诊记录
                AllRecordsActivity.launch(this,2);
                break;
            case R.id.rl_all_num_03:
                AllRecordsActivity.launch(this,3);
                break;
        }
    }

    /**
     * 吸烟选择框选择后的操作
     *
     * @param rlType
     * @param tvType
     * @param i
     */
    private void checkSmoking(RelativeLayout rlType, TextView tvType, int i) {
        mRlType01.setBackgroundResource(R.color.white);
        mRlType02.setBackgroundResource(R.color.white);
        mRlType03.setBackgroundResource(R.color.white);
        mRlType04.setBackgroundResource(R.color.white);
        rlType.setBackgroundResource(R.color.text_fffcf6);
        mTvType01.setTextColor(Color.parseColor("#333333"));
        mTvType02.setTextColor(Color.parseColor("#333333"));
        mTvType03.setTextColor(Color.parseColor("#333333"));
        mTvType04.setTextColor(Color.parseColor("#333333"));
        tvType.setTextColor(Color.parseColor("#FFAB00"));
        mSmokingOption = i;
    }

    /**
     * 饮酒选择框选择后的操作
     *
     * @param rlDrinking
     * @param tvDrinking
     * @param i
     */
    private void checkDrinking(RelativeLayout rlDrinking, TextView tvDrinking, int i) {
        mRlDrinking01.setBackgroundResource(R.color.white);
        mRlDrinking02.setBackgroundResource(R.color.white);
        mRlDrinking03.setBackgroundResource(R.color.white);
        mRlDrinking04.setBackgroundResource(R.color.white);
        rlDrinking.setBackgroundResource(R.color.text_fffcf6);
        mTvDrinking01.setTextColor(Color.parseColor("#333333"));
        mTvDrinking02.setTextColor(Color.parseColor("#333333"));
        mTvDrinking03.setTextColor(Color.parseColor("#333333"));
        mTvDrinking04.setTextColor(Color.parseColor("#333333"));
        tvDrinking.setTextColor(Color.parseColor("#FFAB00"));
        mDrinkingOption = i;
    }

    /**
     * 口味选择框选择后的操作
     *
     * @param rlTaste
     * @param tvTaste
     * @param i
     */
    private void checkTaste(RelativeLayout rlTaste, TextView tvTaste, int i) {
        mRlTaste01.setBackgroundResource(R.color.white);
        mRlTaste02.setBackgroundResource(R.color.white);
        mRlTaste03.setBackgroundResource(R.color.white);
        rlTaste.setBackgroundResource(R.color.text_fffcf6);
        mTvTaste01.setTextColor(Color.parseColor("#333333"));
        mTvTaste02.setTextColor(Color.parseColor("#333333"));
        mTvTaste03.setTextColor(Color.parseColor("#333333"));
        tvTaste.setTextColor(Color.parseColor("#FFAB00"));
        mTasteOption = i;
    }

    /**
     * 运动选择框选择后的操作
     *
     * @param rlMovement
     * @param tvMovement
     * @param i
     */
    private void checkMovement(RelativeLayout rlMovement, TextView tvMovement, int i) {
        mRlMovement01.setBackgroundResource(R.color.white);
        mRlMovement02.setBackgroundResource(R.color.white);
        mRlMovement03.setBackgroundResource(R.color.white);
        mRlMovement04.setBackgroundResource(R.color.white);
        rlMovement.setBackgroundResource(R.color.text_fffcf6);
        mTvMovement01.setTextColor(Color.parseColor("#333333"));
        mTvMovement02.setTextColor(Color.parseColor("#333333"));
        mTvMovement03.setTextColor(Color.parseColor("#333333"));
        mTvMovement04.setTextColor(Color.parseColor("#333333"));
        tvMovement.setTextColor(Color.parseColor("#FFAB00"));
        mMovementOption = i;
    }

    /**
     * 睡眠选择框选择后的操作
     *
     * @param rlSleep
     * @param tvSleep
     * @param i
     */
    private void checkSleep(RelativeLayout rlSleep, TextView tvSleep, int i) {
        mRlSleep01.setBackgroundResource(R.color.white);
        mRlSleep02.setBackgroundResource(R.color.white);
        mRlSleep03.setBackgroundResource(R.color.white);
        mRlSleep04.setBackgroundResource(R.color.white);
        rlSleep.setBackgroundResource(R.color.text_fffcf6);
        mTvSleep01.setTextColor(Color.parseColor("#333333"));
        mTvSleep02.setTextColor(Color.parseColor("#333333"));
        mTvSleep03.setTextColor(Color.parseColor("#333333"));
        mTvSleep04.setTextColor(Color.parseColor("#333333"));
        tvSleep.setTextColor(Color.parseColor("#FFAB00"));
        mSleepOption = i;
    }

    /**
     * 弹出吸烟选择框
     */
    private void showSmoking() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_smoking, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvDimiss = (TextView) layout.findViewById(R.id.tv_dimiss);
        TextView tvSend = (TextView) layout.findViewById(R.id.tv_send);
        mRlType01 = (RelativeLayout) layout.findViewById(R.id.rl_type_01);
        mRlType02 = (RelativeLayout) layout.findViewById(R.id.rl_type_02);
        mRlType03 = (RelativeLayout) layout.findViewById(R.id.rl_type_03);
        mRlType04 = (RelativeLayout) layout.findViewById(R.id.rl_type_04);
        mRlType05 = (RelativeLayout) layout.findViewById(R.id.rl_type_05);
        mRlType06 = (RelativeLayout) layout.findViewById(R.id.rl_type_06);
        mTvType01 = (TextView) layout.findViewById(R.id.tv_type_01);
        mTvType02 = (TextView) layout.findViewById(R.id.tv_type_02);
        mTvType03 = (TextView) layout.findViewById(R.id.tv_type_03);
        mTvType04 = (TextView) layout.findViewById(R.id.tv_type_04);
        mTvType05 = (TextView) layout.findViewById(R.id.tv_type_05);
        mTvType06 = (TextView) layout.findViewById(R.id.tv_type_06);

        // These texts must match the labels in the confirm handler and in the habits reply parser
        // character for character. Otherwise a saved value cannot be mapped back to its row.
        mTvType02.setText("吸烟量(吸烟年数*平均每日吸烟支数)<400");
        mTvType03.setText("吸烟量(吸烟年数*平均每日吸烟支数)>=400");
        mTvType04.setText("已戒(<5年)");
        mTvType05.setText("已戒(5-10年内)");
        mTvType06.setText("已戒(>10年)");

        //初始化选择状态
        if (mSmokingOption == 1) {
            checkSmoking(mRlType01, mTvType01, 1);
        } else if (mSmokingOption == 2) {
            checkSmoking(mRlType02, mTvType02, 2);
        } else if (mSmokingOption == 3) {
            checkSmoking(mRlType03, mTvType03, 3);
        } else if (mSmokingOption == 4) {
            checkSmoking(mRlType04, mTvType04, 4);
        } else if (mSmokingOption == 5) {
            checkSmoking(mRlType05, mTvType05, 5);
        } else if (mSmokingOption == 6) {
            checkSmoking(mRlType06, mTvType06, 6);
        }

        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the option to its label; for example, option 3 gives the ">=400" label. The
                // server stores the label, not the number.
                if (mSmokingOption == 1) {
                    tvSmokingText.setText("从不");
                } else if (mSmokingOption == 2) {
                    tvSmokingText.setText("吸烟量(吸烟年数*平均每日吸烟支数)<400");
                } else if (mSmokingOption == 3) {
                    tvSmokingText.setText("吸烟量(吸烟年数*平均每日吸烟支数)>=400");
                } else if (mSmokingOption == 4) {
                    tvSmokingText.setText("已戒(<5年)");
                } else if (mSmokingOption == 5) {
                    tvSmokingText.setText("已戒(5-10年内)");
                } else if (mSmokingOption == 6) {
                    tvSmokingText.setText("已戒(>10年)");
                }
                // The saved value is read back from the label view, so the server receives exactly
                // the text just shown.
                mHabitsEntity.setSmoke(tvSmokingText.getText().toString());
                getPatientAppMedServiceSaveHabit(mHabitsEntity);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mRlType01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType01, mTvType01, 1);
            }
        });
        mRlType02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType02, mTvType02, 2);
            }
        });
        mRlType03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType03, mTvType03, 3);
            }
        });
        mRlType04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType04, mTvType04, 4);
            }
        });
        mRlType05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType05, mTvType05, 5);
            }
        });
        mRlType06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmoking(mRlType06, mTvType06, 6);
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        // Focusable lets the popup take key events, so back closes it. Every close path runs the
        // dismiss listener, which restores the window alpha lowered just above.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Shown at the bottom of the root layout, at full width and content height.
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出饮酒选择框
     */
    private void showDrinking() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_drinking, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRlDrinking01 = (RelativeLayout) layout.findViewById(R.id.rl_drinking_01);
        mRlDrinking02 = (RelativeLayout) layout.findViewById(R.id.rl_drinking_02);
        mRlDrinking03 = (RelativeLayout) layout.findViewById(R.id.rl_drinking_03);
        mRlDrinking04 = (RelativeLayout) layout.findViewById(R.id.rl_drinking_04);
        mTvDrinking01 = (TextView) layout.findViewById(R.id.tv_drinking_01);
        mTvDrinking02 = (TextView) layout.findViewById(R.id.tv_drinking_02);
        mTvDrinking03 = (TextView) layout.findViewById(R.id.tv_drinking_03);
        mTvDrinking04 = (TextView) layout.findViewById(R.id.tv_drinking_04);

        //初始化选择状态
        if (mDrinkingOption == 1) {
            checkDrinking(mRlDrinking01, mTvDrinking01, 1);
        } else if (mDrinkingOption == 2) {
            checkDrinking(mRlDrinking02, mTvDrinking02, 2);
        } else if (mDrinkingOption == 3) {
            checkDrinking(mRlDrinking03, mTvDrinking03, 3);
        } else if (mDrinkingOption == 4) {
            checkDrinking(mRlDrinking04, mTvDrinking04, 4);
        }

        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrinkingOption == 1) {
                    tvDrinkingText.setText("从不");
                } else if (mDrinkingOption == 2) {
                    tvDrinkingText.setText("偶尔");
                } else if (mDrinkingOption == 3) {
                    tvDrinkingText.setText("经常");
                } else if (mDrinkingOption == 4) {
                    tvDrinkingText.setText("已戒");
                }
                mHabitsEntity.setAlcohol(tvDrinkingText.getText().toString());
                getPatientAppMedServiceSaveHabit(mHabitsEntity);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mRlDrinking01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrinking(mRlDrinking01, mTvDrinking01, 1);
            }
        });
        mRlDrinking02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrinking(mRlDrinking02, mTvDrinking02, 2);
            }
        });
        mRlDrinking03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrinking(mRlDrinking03, mTvDrinking03, 3);
            }
        });
        mRlDrinking04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDrinking(mRlDrinking04, mTvDrinking04, 4);
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出口味选择框
     */
    private void showTaste() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_taste, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRlTaste01 = (RelativeLayout) layout.findViewById(R.id.rl_taste_01);
        mRlTaste02 = (RelativeLayout) layout.findViewById(R.id.rl_taste_02);
        mRlTaste03 = (RelativeLayout) layout.findViewById(R.id.rl_taste_03);
        mTvTaste01 = (TextView) layout.findViewById(R.id.tv_taste_01);
        mTvTaste02 = (TextView) layout.findViewById(R.id.tv_taste_02);
        mTvTaste03 = (TextView) layout.findViewById(R.id.tv_taste_03);

        //初始化选择状态
        if (mTasteOption == 1) {
            checkTaste(mRlTaste01, mTvTaste01, 1);
        } else if (mTasteOption == 2) {
            checkTaste(mRlTaste02, mTvTaste02, 2);
        } else if (mTasteOption == 3) {
            checkTaste(mRlTaste03, mTvTaste03, 3);
        }

        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTasteOption == 1) {
                    tvTasteText.setText("重口味");
                } else if (mTasteOption == 2) {
                    tvTasteText.setText("清淡");
                } else if (mTasteOption == 3) {
                    tvTasteText.setText("普通");
                }
                mHabitsEntity.setFlavor(tvTasteText.getText().toString());
                getPatientAppMedServiceSaveHabit(mHabitsEntity);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mRlTaste01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTaste(mRlTaste01, mTvTaste01, 1);
            }
        });
        mRlTaste02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTaste(mRlTaste02, mTvTaste02, 2);
            }
        });
        mRlTaste03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTaste(mRlTaste03, mTvTaste03, 3);
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出运动选择框
     */
    private void showMovement() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_movement, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRlMovement01 = (RelativeLayout) layout.findViewById(R.id.rl_movement_01);
        mRlMovement02 = (RelativeLayout) layout.findViewById(R.id.rl_movement_02);
        mRlMovement03 = (RelativeLayout) layout.findViewById(R.id.rl_movement_03);
        mRlMovement04 = (RelativeLayout) layout.findViewById(R.id.rl_movement_04);
        mTvMovement01 = (TextView) layout.findViewById(R.id.tv_movement_01);
        mTvMovement02 = (TextView) layout.findViewById(R.id.tv_movement_02);
        mTvMovement03 = (TextView) layout.findViewById(R.id.tv_movement_03);
        mTvMovement04 = (TextView) layout.findViewById(R.id.tv_movement_04);

        //初始化选择状态
        if (mMovementOption == 1) {
            checkMovement(mRlMovement01, mTvMovement01, 1);
        } else if (mMovementOption == 2) {
            checkMovement(mRlMovement02, mTvMovement02, 2);
        } else if (mMovementOption == 3) {
            checkMovement(mRlMovement03, mTvMovement03, 3);
        } else if (mMovementOption == 4) {
            checkMovement(mRlMovement04, mTvMovement04, 4);
        }

        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMovementOption == 1) {
                    tvMovementText.setText("不运动");
                } else if (mMovementOption == 2) {
                    tvMovementText.setText("每周1-3次");
                } else if (mMovementOption == 3) {
                    tvMovementText.setText("每周4-7次");
                } else if (mMovementOption == 4) {
                    tvMovementText.setText("每周大于7次");
                }
                mHabitsEntity.setSports(tvMovementText.getText().toString());
                getPatientAppMedServiceSaveHabit(mHabitsEntity);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mRlMovement01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMovement(mRlMovement01, mTvMovement01, 1);
            }
        });
        mRlMovement02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMovement(mRlMovement02, mTvMovement02, 2);
            }
        });
        mRlMovement03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMovement(mRlMovement03, mTvMovement03, 3);
            }
        });
        mRlMovement04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMovement(mRlMovement04, mTvMovement04, 4);
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出睡眠选择框
     */
    private void showSleep() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_sleep, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRlSleep01 = (RelativeLayout) layout.findViewById(R.id.rl_sleep_01);
        mRlSleep02 = (RelativeLayout) layout.findViewById(R.id.rl_sleep_02);
        mRlSleep03 = (RelativeLayout) layout.findViewById(R.id.rl_sleep_03);
        mRlSleep04 = (RelativeLayout) layout.findViewById(R.id.rl_sleep_04);
        mTvSleep01 = (TextView) layout.findViewById(R.id.tv_sleep_01);
        mTvSleep02 = (TextView) layout.findViewById(R.id.tv_sleep_02);
        mTvSleep03 = (TextView) layout.findViewById(R.id.tv_sleep_03);
        mTvSleep04 = (TextView) layout.findViewById(R.id.tv_sleep_04);

        //初始化选择状态
        if (mSleepOption == 1) {
            checkSleep(mRlSleep01, mTvSleep01, 1);
        } else if (mSleepOption == 2) {
            checkSleep(mRlSleep02, mTvSleep02, 2);
        } else if (mSleepOption == 3) {
            checkSleep(mRlSleep03, mTvSleep03, 3);
        } else if (mSleepOption == 4) {
            checkSleep(mRlSleep04, mTvSleep04, 4);
        }

        layout.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSleepOption == 1) {
                    tvSleepText.setText("每日小于3小时");
                } else if (mSleepOption == 2) {
                    tvSleepText.setText("每日3-6小时");
                } else if (mSleepOption == 3) {
                    tvSleepText.setText("每日6-8小时");
                } else if (mSleepOption == 4) {
                    tvSleepText.setText("每日大于8小时");
                }
                mHabitsEntity.setSleep(tvSleepText.getText().toString());
                getPatientAppMedServiceSaveHabit(mHabitsEntity);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mRlSleep01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSleep(mRlSleep01, mTvSleep01, 1);
            }
        });
        mRlSleep02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSleep(mRlSleep02, mTvSleep02, 2);
            }
        });
        mRlSleep03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSleep(mRlSleep03, mTvSleep03, 3);
            }
        });
        mRlSleep04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSleep(mRlSleep04, mTvSleep04, 4);
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取生活习惯信息
     */
    private void getPatientAppMedServiceHabits() {
        setLoading();
        HttpService.getPatientAppMedServiceHabits(new HttpCallback<SimpleJsonEntity<HabitsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final SimpleJsonEntity<HabitsEntity> entity) {
                removeLoading();
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS || entity.getData() == null) {
                    return;
                }
                // The reply replaces the whole entity, so later saves post the server's values for
                // the habits not edited here.
                mHabitsEntity = entity.getData();

                // For example, a smoke value of "已戒(<5年)" sets mSmokingOption to 4. A non-empty
                // value that matches no label is still shown, but the option keeps its previous
                // value, so the popup preselects that older row.
                if (!TextUtils.isEmpty(mHabitsEntity.getSmoke())) {
                    if (mHabitsEntity.getSmoke().equals("从不")) {
                        mSmokingOption = 1;
                    } else if (mHabitsEntity.getSmoke().equals("吸烟量(吸烟年数*平均每日吸烟支数)<400")) {
                        mSmokingOption = 2;
                    } else if (mHabitsEntity.getSmoke().equals("吸烟量(吸烟年数*平均每日吸烟支数)>=400")) {
                        mSmokingOption = 3;
                    } else if (mHabitsEntity.getSmoke().equals("已戒(<5年)")) {
                        mSmokingOption = 4;
                    } else if (mHabitsEntity.getSmoke().equals("已戒(5-10年内)")) {
                        mSmokingOption = 5;
                    } else if (mHabitsEntity.getSmoke().equals("已戒(>10年)")) {
                        mSmokingOption = 6;
                    }
                    tvSmokingText.setText(mHabitsEntity.getSmoke());
                }

                if (!TextUtils.isEmpty(mHabitsEntity.getAlcohol())) {
                    if (mHabitsEntity.getAlcohol().equals("从不")) {
                        mDrinkingOption = 1;
                    } else if (mHabitsEntity.getAlcohol().equals("偶尔")) {
                        mDrinkingOption = 2;
                    } else if (mHabitsEntity.getAlcohol().equals("经常")) {
                        mDrinkingOption = 3;
                    } else if (mHabitsEntity.getAlcohol().equals("已戒")) {
                        mDrinkingOption = 4;
                    }
                    tvDrinkingText.setText(mHabitsEntity.getAlcohol());
                }

                if (!TextUtils.isEmpty(mHabitsEntity.getFlavor())) {
                    if (mHabitsEntity.getFlavor().equals("重口味")) {
                        mTasteOption = 1;
                    } else if (mHabitsEntity.getFlavor().equals("清淡")) {
                        mTasteOption = 2;
                    } else if (mHabitsEntity.getFlavor().equals("普通")) {
                        mTasteOption = 3;
                    }
                    tvTasteText.setText(mHabitsEntity.getFlavor());
                }

                if (!TextUtils.isEmpty(mHabitsEntity.getSports())) {
                    if (mHabitsEntity.getSports().equals("不运动")) {
                        mMovementOption = 1;
                    } else if (mHabitsEntity.getSports().equals("每周1-3次")) {
                        mMovementOption = 2;
                    } else if (mHabitsEntity.getSports().equals("每周4-7次")) {
                        mMovementOption = 3;
                    } else if (mHabitsEntity.getSports().equals("每周大于7次")) {
                        mMovementOption = 4;
                    }
                    tvMovementText.setText(mHabitsEntity.getSports());
                }
                if (!TextUtils.isEmpty(mHabitsEntity.getSleep())) {
                    if (mHabitsEntity.getSleep().equals("每日小于3小时")) {
                        mSleepOption = 1;
                    } else if (mHabitsEntity.getSleep().equals("每日3-6小时")) {
                        mSleepOption = 2;
                    } else if (mHabitsEntity.getSleep().equals("每日6-8小时")) {
                        mSleepOption = 3;
                    } else if (mHabitsEntity.getSleep().equals("每日大于8小时")) {
                        mSleepOption = 4;
                    }
                    tvSleepText.setText(mHabitsEntity.getSleep());
                }


            }

            // A failed habits request closes the screen instead of showing defaults.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {
                removeLoading();
                finish();
            }
        });
    }

    /**
     * 修改生活习惯信息
     */
    private void getPatientAppMedServiceSaveHabit(HabitsEntity mHabitsEntity) {
        HttpService.getPatientAppMedServiceSaveHabit(mHabitsEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final SimpleJsonEntity<String> entity) {
                // The dialog has already updated the label locally; a refusal or a failed request
                // is shown, and the label keeps the new value until the next onResume reloads it.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {
                showToast("网络请求失败");
            }
        });
    }

    /**
     * 获取健康档案信息
     */
    private void getPatientAppMedServiceHealthRecords() {
        HttpService.getPatientAppMedServiceHealthRecords(new HttpCallback<SimpleJsonEntity<HealthRecordsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final SimpleJsonEntity<HealthRecordsEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Both photo walls are rebuilt from this entity. The following checks test the
                // test and hospital record groups for null again after addContent and addContent02
                // have run. A reply without data leaves the screen as it is.
                if (entity.getData() == null) {
                    return;
                }
                mHealthRecordsEntity = entity.getData();

                // Both walls are rebuilt before the empty-state switches below. Each wall is
                // cleared first, so a group that has disappeared empties its wall.
                addContent(wwlPhotoHealthRecords);
                addContent02(wwlPhotoHealthRecords02);

                // The completion ring is colored by range: 1 to 30 red, 31 to 60 amber, 61 to 100
                // green. For example, 45 gives #FFAB00 and progress 45. A value of 0, a negative
                // value or a value above 100 matches no branch, so the ring's color and progress
                // stay as they were.
                if (mHealthRecordsEntity.getIntegrity() != null) {
                    if (mHealthRecordsEntity.getIntegrity() > 0 && mHealthRecordsEntity.getIntegrity() < 31) {
                        roundProgressBar.setCricleProgressColor(Color.parseColor("#F56161"));
                        roundProgressBar.setTextColor(Color.parseColor("#F56161"));
                        roundProgressBar.setTextSize(32);
                        roundProgressBar.setProgress(mHealthRecordsEntity.getIntegrity());
                    } else if (mHealthRecordsEntity.getIntegrity() > 30 && mHealthRecordsEntity.getIntegrity() < 61) {
                        roundProgressBar.setCricleProgressColor(Color.parseColor("#FFAB00"));
                        roundProgressBar.setTextColor(Color.parseColor("#FFAB00"));
                        roundProgressBar.setTextSize(32);
                        roundProgressBar.setProgress(mHealthRecordsEntity.getIntegrity());
                    } else if (mHealthRecordsEntity.getIntegrity() > 60 && mHealthRecordsEntity.getIntegrity() < 101) {
                        roundProgressBar.setCricleProgressColor(Color.parseColor("#07C160"));
                        roundProgressBar.setTextColor(Color.parseColor("#07C160"));
                        roundProgressBar.setTextSize(32);
                        roundProgressBar.setProgress(mHealthRecordsEntity.getIntegrity());
                    }
                }

                // The avatar loads with corners rounded with radius 23. An empty URL leaves the
                // current image.
                if (!TextUtils.isEmpty(mHealthRecordsEntity.getAvatarUrl())) {
                    if (!DestroyUtil.isDestroy(HealthRecordsActivity.this)) {
                        Glide.with(HealthRecordsActivity.this).load(RemoteInterfaces.getImgUrl(mHealthRecordsEntity.getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(HealthRecordsActivity.this), new GlideRoundTransform(HealthRecordsActivity.this, 23))
                                .into(ivImage);
                    }
                }

                // Each section has an empty-state layout (suffix 01) and a content layout (suffix
                // 02), and exactly one of them is visible. A missing group counts as empty.
                if (mHealthRecordsEntity.getTestRecords() != null && mHealthRecordsEntity.getTestRecords().getBaseInfoItemDTO().size() > 0) {
                    llCheck02.setVisibility(View.VISIBLE);
                    llCheck01.setVisibility(View.GONE);
                } else {
                    llCheck01.setVisibility(View.VISIBLE);
                    llCheck02.setVisibility(View.GONE);
                }

                if (mHealthRecordsEntity.getHospitalRecords() != null && mHealthRecordsEntity.getHospitalRecords().getBaseInfoItemDTO().size() > 0) {
                    llMedical02.setVisibility(View.VISIBLE);
                    llMedical01.setVisibility(View.GONE);
                } else {
                    llMedical01.setVisibility(View.VISIBLE);
                    llMedical02.setVisibility(View.GONE);
                }

                // The monitoring group is tested through its items list, where the other two
                // groups use their item DTO lists.
                if (mHealthRecordsEntity.getMonitorRecords() != null && mHealthRecordsEntity.getMonitorRecords().getItems().size() > 0) {
                    llRecords02.setVisibility(View.VISIBLE);
                    llRecords01.setVisibility(View.GONE);
                } else {
                    llRecords01.setVisibility(View.VISIBLE);
                    llRecords02.setVisibility(View.GONE);
                }

                // An empty name clears the field, so an older name does not remain.
                if (!TextUtils.isEmpty(mHealthRecordsEntity.getName())) {
                    tvName.setText(mHealthRecordsEntity.getName());
                } else {
                    tvName.setText("");
                }

                // The age is shown only when it is non-zero. With a gender, the text is the
                // gender, two spaces and the age; without one, it is just the age. For example,
                // age 35 and no gender gives "35", and age 0 clears the text even when a gender
                // exists.
                if (!TextUtils.isEmpty(mHealthRecordsEntity.getGender())) {
                    if (mHealthRecordsEntity.getAge() == 0) {
                        tvSexAge.setText("");
                    } else {
                        tvSexAge.setText(mHealthRecordsEntity.getGender() + "  " + mHealthRecordsEntity.getAge());
                    }
                } else {
                    if (mHealthRecordsEntity.getAge() == 0) {
                        tvSexAge.setText("");
                    } else {
                        tvSexAge.setText(mHealthRecordsEntity.getAge() + "");
                    }
                }


                // Counter label; for example, a total of 12 gives "查看全部 (12)". A null total keeps
                // the previous label.
                if (mHealthRecordsEntity.getTestRecords() != null && mHealthRecordsEntity.getTestRecords().getTotal() != null) {
                    tvAllNum01.setText("查看全部 (" + mHealthRecordsEntity.getTestRecords().getTotal() + ")");
                }

                if (mHealthRecordsEntity.getHospitalRecords() != null && mHealthRecordsEntity.getHospitalRecords().getTotal() != null) {
                    tvAllNum02.setText("查看全部 (" + mHealthRecordsEntity.getHospitalRecords().getTotal() + ")");
                }

                if (mHealthRecordsEntity.getMonitorRecords() != null && mHealthRecordsEntity.getMonitorRecords().getTotal() != null) {
                    tvAllNum03.setText("查看全部 (" + mHealthRecordsEntity.getMonitorRecords().getTotal() + ")");

                    // Only the first two monitoring items are shown. One item shows the first row
                    // and hides the second row and its divider; two or more items show both.
                    if (mHealthRecordsEntity.getMonitorRecords().getItems().size() > 0) {
                        rlDetail01.setVisibility(View.VISIBLE);
                        rlDetail02.setVisibility(View.GONE);
                        view01.setVisibility(View.VISIBLE);
                        view02.setVisibility(View.GONE);
                        tvDetail01.setText(mHealthRecordsEntity.getMonitorRecords().getItems().get(0).getName());
                        tvText01.setText(mHealthRecordsEntity.getMonitorRecords().getItems().get(0).getValue());
                    }

                    if (mHealthRecordsEntity.getMonitorRecords().getItems().size() > 1) {
                        rlDetail01.setVisibility(View.VISIBLE);
                        rlDetail02.setVisibility(View.VISIBLE);
                        view01.setVisibility(View.VISIBLE);
                        view02.setVisibility(View.VISIBLE);
                        tvDetail02.setText(mHealthRecordsEntity.getMonitorRecords().getItems().get(1).getName());
                        tvText02.setText(mHealthRecordsEntity.getMonitorRecords().getItems().get(1).getValue());
                    }
                }

                // Joins the list with commas and no spaces: ["A", "B", "C"] becomes "A,B,C", and a
                // single item gets no comma. A null or empty list resets the string but leaves the
                // view's earlier text.
                pastMedicalHistory = "";
                if (mHealthRecordsEntity.getPastMedicalHistory() != null && mHealthRecordsEntity.getPastMedicalHistory().size() > 0) {
                    for (int i = 0; i < mHealthRecordsEntity.getPastMedicalHistory().size(); i++) {
                        if (i != mHealthRecordsEntity.getPastMedicalHistory().size() - 1) {
                            pastMedicalHistory = pastMedicalHistory + mHealthRecordsEntity.getPastMedicalHistory().get(i) + ",";
                        } else {
                            pastMedicalHistory = pastMedicalHistory + mHealthRecordsEntity.getPastMedicalHistory().get(i);
                        }
                    }
                    tvHistoryText01.setText(pastMedicalHistory);
                }

                familyHistory = "";
                if (mHealthRecordsEntity.getFamilyHistory() != null && mHealthRecordsEntity.getFamilyHistory().size() > 0) {
                    for (int i = 0; i < mHealthRecordsEntity.getFamilyHistory().size(); i++) {
                        if (i != mHealthRecordsEntity.getFamilyHistory().size() - 1) {
                            familyHistory = familyHistory + mHealthRecordsEntity.getFamilyHistory().get(i) + ",";
                        } else {
                            familyHistory = familyHistory + mHealthRecordsEntity.getFamilyHistory().get(i);
                        }
                    }
                    tvHistoryText02.setText(familyHistory);
                }

                allergicHistory = "";
                if (mHealthRecordsEntity.getAllergicHistory() != null && mHealthRecordsEntity.getAllergicHistory().size() > 0) {
                    for (int i = 0; i < mHealthRecordsEntity.getAllergicHistory().size(); i++) {
                        if (i != mHealthRecordsEntity.getAllergicHistory().size() - 1) {
                            allergicHistory = allergicHistory + mHealthRecordsEntity.getAllergicHistory().get(i) + ",";
                        } else {
                            allergicHistory = allergicHistory + mHealthRecordsEntity.getAllergicHistory().get(i);
                        }
                    }
                    tvHistoryText03.setText(allergicHistory);
                }

                operationHistory = "";
                if (mHealthRecordsEntity.getOperationHistory() != null && mHealthRecordsEntity.getOperationHistory().size() > 0) {
                    for (int i = 0; i < mHealthRecordsEntity.getOperationHistory().size(); i++) {
                        if (i != mHealthRecordsEntity.getOperationHistory().size() - 1) {
                            operationHistory = operationHistory + mHealthRecordsEntity.getOperationHistory().get(i) + ",";
                        } else {
                            operationHistory = operationHistory + mHealthRecordsEntity.getOperationHistory().get(i);
                        }
                    }
                    tvHistoryText04.setText(operationHistory);
                }

            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }

    /**
     * Asks whether to pick a photo or take one. Picking first requests the three permissions with
     * request code 100 and continues in onRequestPermissionsResult. Taking a photo goes straight
     * to openCamera. Tapping the popup's own background also closes it. onClick must already have
     * set type.
     */
    private void showUpload() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_upload, null);
        layout.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rlGetPhoto = (RelativeLayout) layout.findViewById(R.id.rl_get_photo);
        RelativeLayout rlTakePhoto = (RelativeLayout) layout.findViewById(R.id.rl_take_photo);

        rlGetPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(HealthRecordsActivity.this, mPermissionList, 100);
            }
        });
        rlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openCamera();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llAllHealthRecords, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Centered loading popup with two views sliding across the screen. Its close button dismisses
     * it, and the dismiss listener restores the window alpha.
     */
    private void showloading() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_reading_loading, null);
        layout.measure(0, 0);

        popupWindow1 = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view_01 = layout.findViewById(R.id.view_01);
        View view_02 = layout.findViewById(R.id.view_02);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // The end offset in pixels is the screen width minus 130; for example, a 1080-pixel-wide
        // screen gives 950.
        float x = screenWidth - 100 - 30;

        final Animation translateAnimation = new TranslateAnimation(
                0, x,
                0, 0);
        Log.d("TAG", "showloading: " + x);
        translateAnimation.setDuration(1000);
        // With an infinite repeat count the loop runs until the views are detached, and the linear
        // interpolator keeps the speed constant.
        translateAnimation.setRepeatCount(Animation.INFINITE);

        translateAnimation.setInterpolator(new LinearInterpolator());//匀速运动
        // Both views run the same animation instance, so they move in step.
        view_01.startAnimation(translateAnimation);
        view_02.startAnimation(translateAnimation);

        layout.findViewById(R.id.ll_del_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow1.showAtLocation(llAllHealthRecords, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void initData() {

    }

    // 权限处理结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only showUpload's gallery choice asks with code 100.
        if (requestCode == 100) {
            boolean CAMERALLOW = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; // 相机权限
            boolean WRITELLOW = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED; // 写权限
            boolean READELLOW = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED; // 读权限

            if ((grantResults.length > 0 && CAMERALLOW && WRITELLOW && READELLOW)) {
                selectImage();
            } else {
                Toast.makeText(HealthRecordsActivity.this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_PHOTO:// 拍照后返回
                        // The camera writes into the prepared file. A size of 0 means nothing was
                        // written, so nothing is uploaded.
                        if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                            imgList.clear();
                            imgList.add(mPublicPhotoPath);
                            upload(imgList);
                        }
                        break;
                    case CHOOSE_PIC:// 相册返回
                        if (data != null) {
                            // The picker returns PhotoModel objects under "photos". Every original
                            // path is collected, but doUpload sends only the first one, and the
                            // picker is opened with max_image 1.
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
                }
                break;
        }
    }

    /**
     * Prepares an output location and starts the camera for TAKE_PHOTO. From Android 10 it inserts
     * a MediaStore row and resolves that row's path. Before Android 10 it creates a file in
     * external storage, wrapped with FileProvider on Android 7 and up or as a file Uri below that.
     * Nothing starts when no camera app resolves the intent or no Uri could be made.
     */
    private void openCamera() {
        // 创建拍照intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;

            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    // The FileProvider authority string must match a provider declared for this
                    // app, otherwise getUriForFile throws IllegalArgumentException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
                        photoUri = FileProvider.getUriForFile(this, "com.melbelia.lighthouse.fileprovider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }

            }

            mCameraUri = photoUri;
            if (photoUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The camera app needs these grants to write into and read the content Uri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (isAndroidQ) {
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    // Asks the media scanner to index the path createImageFile just set; this runs
                    // before the camera has written the image.
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(cameraIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * Inserts an empty image row into external storage when it is mounted, otherwise into internal
     * storage, and returns the row's Uri for the camera to write into. ContentResolver.insert may
     * return null, which stops openCamera.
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
     * Creates an empty jpg under DCIM/camerademo on external storage, creating the folder if
     * needed. The name is a yyyyMMdd_HHmmss timestamp plus a random suffix added by
     * createTempFile. As a side effect it sets mPublicPhotoPath, which onActivityResult checks
     * later. A creation error is printed, and null is returned.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "camerademo";
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = null;
        try {
            // createTempFile needs a prefix of at least three characters; the 15-character
            // timestamp meets that.
            File mTestImageFile = File.createTempFile(timeStamp, ".jpg", dir);
            Log.e("abcd",mTestImageFile.getAbsolutePath());
            mPublicPhotoPath = mTestImageFile.getAbsolutePath();
            file = mTestImageFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    // 图片上传
    private void upload(List<String> pathUrl) {
        if (pathUrl.size() == 0)
            return;
        doUpload(pathUrl);
    }

    /**
     * Runs after the storage permissions are granted. When CameraService reports a storage folder,
     * it broadcasts a media scan for that service's output Uri and opens PhotoSelectorActivity for
     * at most one image, with the result returned under CHOOSE_PIC. Otherwise a toast says the
     * storage cannot be read.
     */
    private void selectImage() {
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = CameraService.getInstance().getOutputMediaFileUri();
            mediaScanIntent.setData(contentUri);

            this.sendBroadcast(mediaScanIntent);
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("max_image", 1);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
    }

    /**
     * Sends the first path to the image classification endpoint as a multipart form part named
     * "file". The login token goes in an Authentication header, and connect and read time out
     * after 60 seconds each. A new client is built for each call. The callback runs on an OkHttp
     * background thread, so record creation is posted to the UI thread.
     */
    private void doUpload(List<String> pathUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // 创建RequestBody封装file参数
        MediaType fileType = MediaType.parse("*/*");
        File file = new File(pathUrl.get(0));
        RequestBody fileBody = RequestBody.create(fileType, file);

        // 创建RequestBody封装表单参数
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        // RemoteInterfaces.getCost builds the full URL from the endpoint path.
        Request request = new Request.Builder()
                .header("Authentication", "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getCost("/v1/knowledge/image/classify"))
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // A network failure is only logged, and the user sees no message.
            @Override
            public void onFailure(Call call, IOException e) {
                //接口调用失败的调用
                Log.e("abcd", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once; it is parsed into HealthBean with Gson.
                String json = response.body().string();
                HealthBean dataBean = new Gson().fromJson(json, HealthBean.class);
                // Any non-200 classification code, an empty body or a reply without data ends the
                // flow without creating a record.
                if (dataBean != null && dataBean.getCode() == HttpStatusCode.SUCCESS && dataBean.getData() != null) {
                    imgList.clear();
                    // The classified image's server path is its context followed by its name, and
                    // it replaces the local path in imgList.
                    imgList.add(dataBean.getData().getContext() + dataBean.getData().getName());
                    Log.d("abcd", "onResponse1: " + dataBean.getData().getContext() + dataBean.getData().getName());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds a record holding one file. The category comes from type, the
                            // file URL from the classification, and the type name from the
                            // classified type, or empty when there is none.
                            NewCheckHospRecordEntity entity = new NewCheckHospRecordEntity();
                            entity.setCateType(type);
                            List<NewCheckHospRecordDetailEntity> testRecordFlowDTO = new ArrayList<>();
                            testRecordFlowDTO.clear();
                            NewCheckHospRecordDetailEntity bean = new NewCheckHospRecordDetailEntity();
                            bean.setFileUrl(imgList.get(0));
                            if (dataBean.getData() != null && dataBean.getData().getType() != null) {
                                bean.setTypeName(dataBean.getData().getType());
                            } else {
                                bean.setTypeName("");
                            }

                            testRecordFlowDTO.add(bean);
                            entity.setFiles(testRecordFlowDTO);
                            Log.d("abcd", "onResponse: "+imgList.get(0));
                            getPatientAppMedServiceCheckHospRecordAdd(entity);
                        }
                    });
                } else {
                    showToast("无法识别该图片");
                }
            }
        });
    }

    /**
     * Posts the new record. On success AllRecordsActivity opens filtered by the same type;
     * returning from it triggers onResume, which reloads the photo walls. A failed request is
     * ignored.
     */
    private void getPatientAppMedServiceCheckHospRecordAdd(NewCheckHospRecordEntity entity) {
        HttpService.getPatientAppMedServiceCheckHospRecordAdd(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    AllRecordsActivity.launch(HealthRecordsActivity.this,type);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }

    /**
     * Broadcasts a media scan for the file at the path so the system gallery indexes it. It is
     * static and needs only a context.
     */
    public static void galleryAddPic(String path, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
