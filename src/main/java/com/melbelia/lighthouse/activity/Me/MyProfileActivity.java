/*
 * Lets the user view and edit their own profile. On creation it fetches the saved profile and a
 * list of areas over HTTP and fills the name, gender, birth month, area, introduction and avatar
 * views; each field can then be changed through a bottom popup or a year-month picker. A new
 * avatar goes from a permission request, through a photo selector or the camera, back through
 * onActivityResult and into a multipart OkHttp upload, whose returned path is kept in imgUrl.
 * Pressing send reads the views into a new entity, using the loaded avatar when nothing was
 * uploaded, and posts it; a successful save closes the screen.
 */
package com.melbelia.lighthouse.activity.Me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UploadEntity;
import com.melbelia.lighthouse.entity.UploadNewEntity;
import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.SoftKeyBoardListener;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.google.gson.Gson;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
 *我的档案页面
 */
public class MyProfileActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * View references are bound once in initView and then read or written by the HTTP callbacks,
     * the popups and the save handler, so they must be set before any request is started.
     */
    private EditText tvName;
    private TextView tvSex;
    private TextView tvBirthday;
    private TextView tvPlace;
    private EditText etInfo;
    private LinearLayout llAllMyProfile;
    private ImageView ivImage;
    /**
     * Kept as a field, unlike the other popups, so that the click listeners created for each area
     * row can dismiss it.
     */
    private PopupWindow popupWindow3;
    /**
     * Profile returned by the initial fetch; when no new image was uploaded, the save handler
     * takes the avatar URL from it.
     */
    private MyBaseInfoEntity mMyBaseInfoEntity;
    /**
     * Server path of a freshly uploaded avatar, built in doUpload's success branch; while empty,
     * saving keeps the old avatar.
     */
    private String imgUrl;
    private List<AreasBean> mAreasBeanList;
    /**
     * Year and month parsed from a saved "yyyy-MM" birthday; showTimePop uses them to choose the
     * picker's starting position.
     */
    private String mYear;
    private String mMonth;
    private String mPlace;
    private UploadEntity mUploadEntity;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: TAKE_PHOTO
     * for the camera, CHOOSE_PIC for the photo selector.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    private Uri mCameraUri;
    /**
     * Evaluated once per instance; on API 29 and above the camera writes to a MediaStore URI, and
     * below that to a file created on external storage.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    public static final int REQUEST_PICK_IMAGE = 11101;
    public static final int CAMERA_REQUEST_CODE = 11102;
    private String mCameraImagePath;
    /**
     * Kept up to date by softInputListener; the gender and area rows read it to close the keyboard
     * before their popup opens.
     */
    private Boolean isInputOpen = false;
    /**
     * Requested together with code 100; onRequestPermissionsResult treats the request as granted
     * only when all three entries are granted.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private CameraService mCameraService = CameraService.getInstance();
    Uri photoUri = null;
    /**
     * File path of the camera output, set by createImageFile below API 29 or resolved from the
     * MediaStore URI at API 29 and above; onActivityResult uploads this path after a capture.
     */
    private String mPublicPhotoPath = "";

    /**
     * Starts this screen with a bare intent; the screen fetches its own data and needs no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        mActionBar.hide();
        // Views are bound before the two requests start, because their callbacks write into those
        // views.
        initView();
        initData();
        // The profile fetch shows a loading indicator, and on failure the activity finishes.
        getPatientAppUserMyBaseInfo();
        // Runs in parallel with the profile fetch; the area popup does nothing until this request
        // has filled mAreasBeanList.
        getPatientAppClinicalTrialAreas();
        softInputListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Binds the views and sends every clickable row to onClick, which dispatches on the view id.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvSex = findViewById(R.id.tv_ed_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvPlace = findViewById(R.id.tv_place);
        etInfo = findViewById(R.id.et_info);
        llAllMyProfile = findViewById(R.id.ll_all_my_profile);
        ivImage = findViewById(R.id.iv_image);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_photo).setOnClickListener(this);
        findViewById(R.id.rl_birth).setOnClickListener(this);
        findViewById(R.id.rl_grade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The gender and area rows close an open keyboard before showing their popup, so the
            // popup is not shown while the name or introduction field is still being edited.
            case R.id.rl_sex:
                if (isInputOpen) {
                    hideSoftInput();
                }
                showSex();
                break;
            case R.id.rl_grade:
                if (isInputOpen) {
                    hideSoftInput();
                }
                showPlcae();
                break;
            case R.id.rl_birth:
                showTimePop();
                break;
            case R.id.tv_send:
                // Builds a fresh entity from the visible fields rather than editing
                // mMyBaseInfoEntity, so only what the views show is sent.
                MyBaseInfoEntity myBaseInfoEntity = new MyBaseInfoEntity();
                myBaseInfoEntity.setNickName(tvName.getText().toString());
                // Example: if no upload succeeded on this screen, imgUrl is null and the avatar
                // URL loaded at start is sent back unchanged.
                if (!TextUtils.isEmpty(imgUrl)) {
                    myBaseInfoEntity.setAvatarUrl(imgUrl);
                } else {
                    myBaseInfoEntity.setAvatarUrl(mMyBaseInfoEntity.getAvatarUrl());
                }
                myBaseInfoEntity.setGender(tvSex.getText().toString());
                // The birthday and area views show a fixed placeholder until a value is chosen;
                // while it is shown, an empty string is sent in place of the placeholder.
                if (!tvBirthday.getText().toString().equals("请选择")) {
                    myBaseInfoEntity.setBirthDay(tvBirthday.getText().toString());
                } else {
                    myBaseInfoEntity.setBirthDay("");
                }
                if (!tvPlace.getText().toString().equals("请选择")) {
                    // The area popup offers a single level, so the chosen name goes into province
                    // and city is always sent empty.
                    myBaseInfoEntity.setProvince(tvPlace.getText().toString());
                    myBaseInfoEntity.setCity("");
                } else {
                    myBaseInfoEntity.setProvince("");
                    myBaseInfoEntity.setCity("");
                }
                // The introduction is optional; a non-empty one longer than 200 characters after
                // trimming stops the save with a toast, and nothing is sent.
                if (!etInfo.getText().toString().isEmpty()) {
                    if (etInfo.getText().toString().trim().length() > 200) {
                        showToast("请输入1-200个字符");
                        return;
                    }
                }
                myBaseInfoEntity.setIntroduce(etInfo.getText().toString());
                getPatientAppUserChangeMyBaseInfo(myBaseInfoEntity);
                break;
            case R.id.rl_photo:
                // Tapping the avatar row only asks for permissions; the rest of the flow continues
                // in onRequestPermissionsResult under the same request code 100.
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
                break;
        }
    }

    /**
     * 监听软键盘显示状态
     */
    private void softInputListener(Activity activity) {
        // Both callbacks only flip isInputOpen; the height argument is not used.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isInputOpen = true;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }

            @Override
            public void keyBoardHide(int height) {
                isInputOpen = false;
                Log.d("TAG", "keyBoardShow: " + isInputOpen);
            }
        });
    }

    /**
     * 获取个人档案详情
     */
    private void getPatientAppUserMyBaseInfo() {
        // The loading indicator is removed in both callbacks, so it is cleared whether or not the
        // request succeeds.
        setLoading();
        HttpService.getPatientAppUserMyBaseInfo(new HttpCallback<SimpleJsonEntity<MyBaseInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<MyBaseInfoEntity> simpleJsonEntity) {
                removeLoading();
                // On a success code the profile is stored and each non-empty field is copied to
                // its view; empty fields keep whatever the layout shows.
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mMyBaseInfoEntity = simpleJsonEntity.getData();
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getNickName())) {
                        tvName.setText(mMyBaseInfoEntity.getNickName());
                        // Places the cursor at the end of the loaded name so that typing appends
                        // to it.
                        tvName.setSelection(mMyBaseInfoEntity.getNickName().length());
                    }
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getBirthDay())) {
                        tvBirthday.setText(mMyBaseInfoEntity.getBirthDay());
                        // Assumes the "yyyy-MM" form written by getTime. Example: "1990-03" gives
                        // mYear "1990" and mMonth "03", the text after the dash.
                        mYear = mMyBaseInfoEntity.getBirthDay().substring(0, 4);
                        mMonth = mMyBaseInfoEntity.getBirthDay().substring(5, mMyBaseInfoEntity.getBirthDay().length());
                    }
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getGender())) {
                        tvSex.setText(mMyBaseInfoEntity.getGender());
                    }
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getProvince())) {
                        tvPlace.setText(mMyBaseInfoEntity.getProvince());
                        mPlace = mMyBaseInfoEntity.getProvince();
                    }
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getIntroduce())) {
                        etInfo.setText(mMyBaseInfoEntity.getIntroduce());
                        etInfo.setSelection(etInfo.getText().length());
                    }
                    // The image is loaded only while the activity is still alive, since the
                    // response can arrive after the screen has been closed.
                    if (!TextUtils.isEmpty(mMyBaseInfoEntity.getAvatarUrl()) && !DestroyUtil.isDestroy(MyProfileActivity.this))
                        Glide.with(MyProfileActivity.this)
                                .load(RemoteInterfaces.getImgUrl(mMyBaseInfoEntity.getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(MyProfileActivity.this), new GlideRoundTransform(MyProfileActivity.this, 23))
                                .into(ivImage);
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                // If the profile cannot be loaded, the screen closes instead of showing an empty
                // form that could then be saved.
                removeLoading();
                finish();
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSex() {
        // Builds a bottom sheet with three rows: the first picks one gender, the second the other,
        // and the third only closes the sheet.
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_sex, null);
        // Measures the inflated view with unspecified constraints before it is handed to the
        // PopupWindow.
        popupView.measure(0, 0);
        RelativeLayout rlAll = popupView.findViewById(R.id.rl_all);
        RelativeLayout rlFans = popupView.findViewById(R.id.rl_fans);
        RelativeLayout rlFocus = popupView.findViewById(R.id.rl_focus);
        TextView tvAll = popupView.findViewById(R.id.tv_all);
        TextView tvFans = popupView.findViewById(R.id.tv_fans);
        TextView tvFocus = popupView.findViewById(R.id.tv_focus);
        final PopupWindow popupWindow1 = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Highlights the row matching the gender currently shown; any other text, including the
        // layout's default, leaves all three rows plain.
        if (tvSex.getText().toString().equals("男")) {
            rlAll.setBackgroundResource(R.color.text_fffcf6);
            tvAll.setTextColor(Color.parseColor("#ffab00"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
        } else if (tvSex.getText().toString().equals("女")) {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.text_fffcf6);
            tvFans.setTextColor(Color.parseColor("#ffab00"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
        } else {
            rlAll.setBackgroundResource(R.color.white);
            tvAll.setTextColor(Color.parseColor("#333333"));
            rlFans.setBackgroundResource(R.color.white);
            tvFans.setTextColor(Color.parseColor("#333333"));
            rlFocus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(Color.parseColor("#333333"));
        }
        // Selecting a row writes the gender text into tvSex and closes the sheet; the row
        // highlighting is redone on the next open, because each call inflates a new view.
        rlAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.text_fffcf6);
                tvAll.setTextColor(Color.parseColor("#ffab00"));
                rlFans.setBackgroundResource(R.color.white);
                tvFans.setTextColor(Color.parseColor("#333333"));
                rlFocus.setBackgroundResource(R.color.white);
                tvFocus.setTextColor(Color.parseColor("#333333"));
                tvSex.setText("男");
                tvSex.setTextColor(Color.parseColor("#333333"));
                popupWindow1.dismiss();
            }
        });
        rlFans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlAll.setBackgroundResource(R.color.white);
                tvAll.setTextColor(Color.parseColor("#333333"));
                rlFans.setBackgroundResource(R.color.text_fffcf6);
                tvFans.setTextColor(Color.parseColor("#ffab00"));
                rlFocus.setBackgroundResource(R.color.white);
                tvFocus.setTextColor(Color.parseColor("#333333"));
                tvSex.setText("女");
                tvSex.setTextColor(Color.parseColor("#333333"));
                popupWindow1.dismiss();
            }
        });
        // The third row changes nothing and only closes the sheet.
        rlFocus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        // Dims the activity window while the sheet is shown; the dismiss listener below restores
        // full opacity for every way the sheet can close.
        setBackgroundAlpha(0.5f);
        popupWindow1.setFocusable(true);
        // Focusable with outside touches disabled, so the sheet closes through its own rows or the
        // back key.
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow1.showAtLocation(llAllMyProfile, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 gives the dimmed look behind popups and
     * 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 修改个人档案基础信息
     */
    private void getPatientAppUserChangeMyBaseInfo(MyBaseInfoEntity myBaseInfoEntity) {
        // On success the screen shows a toast and finishes; on a server error it shows the
        // server's message and stays open, so the user can retry.
        HttpService.getPatientAppUserChangeMyBaseInfo(myBaseInfoEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                    finish();
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * 选择日期
     */
    private void showTimePop() {
        // Picker range starts here. Calendar months are zero-based and lenient, so month 12 of
        // 1899 rolls over to January 1, 1900.
        Calendar calendar = Calendar.getInstance();//获取日历对象
        calendar.set(1899, 12, 1);//设置起始时间
        // End of the range is today: Date.getYear counts from 1900 and getMonth is zero-based,
        // which matches Calendar.set once 1900 is added.
        Calendar calendar2 = Calendar.getInstance();
        Date mydate = new Date();
        calendar2.set(mydate.getYear() + 1900, mydate.getMonth(), mydate.getDate());//设置终止时间
        Calendar calendar3 = Calendar.getInstance();
        if (TextUtils.isEmpty(mYear)) {
            // Default start when no birthday is known; by the same rollover, month 12 of 1969
            // becomes January 1, 1970.
            calendar3.set(1969, 12, 1);
        } else {
            // Day 0 rolls back to the last day of the previous month. Example: mYear "1990" and
            // mMonth "03" give set(1990, 3, 0), that is day 0 of April, which is March 31, 1990,
            // so the picker opens on the saved month.
            calendar3.set(Integer.parseInt(mYear), Integer.parseInt(mMonth), 0);//设置中心时间
        }
        // A confirmed selection is formatted by getTime and shown in tvBirthday; the value is only
        // sent to the server when the user presses send.
        TimePickerView pvTime = new TimePickerBuilder(MyProfileActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                tvBirthday.setText(getTime(date));
                tvBirthday.setTextColor(Color.parseColor("#333333"));
                Log.d("TAG", "onTimeSelect: ");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //滚动时事件回调
                    }
                })
                .setDate(calendar3)
                .setRangDate(calendar, calendar2)
                .setCancelColor(Color.parseColor("#A3A5A8"))
                .setSubmitColor(Color.parseColor("#16C1D2"))
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        pvTime.show();
        // The dialog exists only because isDialog(true) was set; its container is stretched to
        // full width and pinned to the bottom so that it looks like the other bottom popups.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Year and month only, such as "1990-03", which matches the two picker columns enabled in
        // setType and the substring parsing of a loaded birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 选择地区
     */
    private void showPlcae() {
        // Returns without any message while the area list has not arrived or its request failed.
        if (mAreasBeanList == null) {
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_pop_place, null);
        popupView.measure(0, 0);
        // A new popup is built on every call and replaces the previous reference.
        popupWindow3 = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_title = popupView.findViewById(R.id.ll_title);
        ScrollView scrollview = popupView.findViewById(R.id.scrollview);
        ll_title.removeAllViews();
        // mAreasBeanList is filled asynchronously by getPatientAppClinicalTrialAreas and stays
        // null until that call succeeds; until then no popup opens.
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            // One row per area, in the order the server returned them; tapping a row copies its
            // name into tvPlace and closes the popup.
            View inflate = LayoutInflater.from(MyProfileActivity.this).inflate(R.layout.topic_more_title, null);
            final TextView textView = inflate.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPlace.setText(textView.getText().toString());
                    tvPlace.setTextColor(Color.parseColor("#333333"));
                    popupWindow3.dismiss();
                }
            });
            ll_title.addView(inflate);
        }
        setBackgroundAlpha(0.5f);
        popupWindow3.setFocusable(true);
        // Unlike the gender sheet, this popup also closes when the user touches outside it.
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow3.showAtLocation(llAllMyProfile, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 地区字典
     */
    private void getPatientAppClinicalTrialAreas() {
        // Only stores the list; the popup is built from it when the area row is tapped. A failed
        // request leaves the list null, so the popup never opens.
        HttpService.getPatientAppClinicalTrialAreas(new HttpCallback<SimpleJsonEntity<List<AreasBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasBean>> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mAreasBeanList = simpleJsonEntity.getData();
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * 上传
     */
    private void showUpload() {
        // Bottom sheet with gallery and camera rows; both rows close the sheet and start the same
        // permission request, so the choice between them is made later in the photo selector.
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_upload, null);
        popupView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout getPhoto = popupView.findViewById(R.id.rl_get_photo);
        RelativeLayout takePhoto = popupView.findViewById(R.id.rl_take_photo);
        getPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(MyProfileActivity.this, mPermissionList, 100);
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivityCompat.requestPermissions(MyProfileActivity.this, mPermissionList, 100);
            }
        });
        // Tapping anywhere on the sheet's background also closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllMyProfile, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only responses to code 100 are handled, and the length check guards the reads of indexes
        // 0 to 2; any denial shows a toast instead of opening the selector.
        if (requestCode == 100) {
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // 授权
                selectImage();
            } else {
                // 拒绝授权
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both request codes.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CHOOSE_PIC:
                if (data == null)
                    return;
                // The photo selector returns a serializable list under the "photos" key; only the
                // first entry is uploaded, because max_image was set to 1.
                final List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                if (photos == null || photos.isEmpty())
                    return;
                upload(photos.get(0).getOriginalPath());
                break;
            case TAKE_PHOTO:
                // The camera returns no data for EXTRA_OUTPUT captures, so the upload reads the
                // prepared path, and only when the file has non-zero size, which means something
                // was written.
                if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0)
                    upload(mPublicPhotoPath);
                break;
        }
    }

    /**
     * 启动相机
     */
    private void openCamera() {
        // Does nothing if no app can handle the capture intent or if no output URI could be
        // created.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            //创建图片
            File photoFile = null;
            // At API 29 and above the output is a new MediaStore row; below that it is a file on
            // external storage exposed through a URI.
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    // From API 24 a file URI cannot be passed to another app, so a FileProvider
                    // content URI is used; the authority string must match the provider declared
                    // for this app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(MyProfileActivity.this,
                                "com.melbelia.lighthouse.fileprovider",
                                photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            // The read and write grant flags let the camera app write through the content URI
            // without holding storage permission itself.
            mCameraUri = photoUri;
            if (mCameraUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // At API 29 and above the file path is resolved from the new MediaStore row so
                // onActivityResult can check and upload it; below that createImageFile has already
                // set the path, and a media scan is requested for it.
                if (isAndroidQ) {
                    // 适配android 10
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    //广播通知多媒体
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * 广播通知多媒体
     * 可以在android多媒体相册中看到相应的图片
     */
    public static void galleryAddPic(String mCurrentPhotoPath, Context context) {
        // Asks the media scanner to index the given file so that it appears in gallery apps.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * create a file uri, it used for Android 10
     *
     * @return Uri
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // Inserts an empty image row into external media when storage is mounted, otherwise into
        // internal media; the returned URI can be null if the insert fails.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }

    }

    /**
     * create file, it used below Android 10
     *
     * @return File
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Files are named by capture time with a yyyyMMdd_HHmmss prefix; createTempFile adds a
        // unique number before ".jpg", so two captures in the same second still get different
        // files.
        String imageFileName = timeStamp;
        File image = null;
        try {
            // The directory is created when missing; an IOException from createTempFile is caught
            // here, so the method then returns null and openCamera starts no capture.
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "camerademo");
            storageDir.mkdirs();
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            Log.e("abcd", image.getAbsolutePath());
            // Besides returning the file, this records its path in mPublicPhotoPath, which
            // onActivityResult later reads.
            mPublicPhotoPath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    private void upload(String path) {
        // An empty path, such as from a selector entry without an original path, is ignored.
        if (StringUtil.isEmpty(path))
            return;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        new ByteArrayInputStream(bos.toByteArray());
        doUpload(new File(path));
    }

    /**
     * Refreshes the media index, then opens the single-image selector for CHOOSE_PIC; without a
     * media storage directory only a toast is shown.
     */
    private void selectImage() {
        // 刷新系统相册
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            localIntent.setData(CameraService.getInstance().getOutputMediaFileUri());
            sendBroadcast(localIntent);
            //现实照片选择列表activity
            Intent intent = new Intent(MyProfileActivity.this, PhotoSelectorActivity.class);
            // Limits the selector to one image, which matches onActivityResult using only the
            // first entry.
            intent.putExtra("max_image", 1);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }


        // 增加拍照按钮的监听事件
        PhotoSelectorActivity.setTakePhotoClickListener(new PhotoSelectorActivity.TakePhotoClickListener() {
            @Override
            public void onClick() {
                // The selector's take-photo button calls back here; the camera opens only when the
                // camera and storage writing are both available.
                if (mCameraService.checkCameraAndSdCardWriting()) {
                    showToast("打开相机");
                    openCamera();
                } else {
                    showToast("本设备无照相功能");
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * 上传
     *
     * @param file
     */
    private void doUpload(File file) {
        // create upload service client
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        // 构造上传请求，类似web表单
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
        // Multipart form with a "type" field set to avatar and the file part under "file", named
        // after the local file.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "avatar")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // The token is read from the login cache when the request is built, so it comes from the
        // session active at upload time.
        Request request = new Request.Builder()
                .header("Authentication"
                        , "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getLiansUrl("/v1/file/upload/one"))
                .post(requestBody)
                .build();
        // enqueue runs the call on OkHttp's background thread; view updates are therefore posted
        // back with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Log.e("lybj", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string and parsed with Gson; nothing changes unless the
                // code equals the success code.
                String result = response.body().string();
                Log.d("abcd", "onResponse: " + result);
                UploadNewEntity uploadNewEntity = new Gson().fromJson(result, UploadNewEntity.class);
                if (uploadNewEntity.getCode() == HttpStatusCode.SUCCESS) {
                    //回到UI线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored avatar path joins the returned context and name. It is
                            // kept in imgUrl for the next save and shown at once with the same
                            // rounded transform used when the profile is loaded.
                            imgUrl = uploadNewEntity.getData().getContext() + uploadNewEntity.getData().getName();
                            if (!DestroyUtil.isDestroy(MyProfileActivity.this))
                                Glide.with(MyProfileActivity.this)
                                        .load(RemoteInterfaces.getImgUrl(imgUrl))
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .transform(new CenterCrop(MyProfileActivity.this), new GlideRoundTransform(MyProfileActivity.this, 23))
                                        .into(ivImage);
                        }
                    });
                }
            }
        });
    }
}
