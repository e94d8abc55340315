/*
 * Lets the user agree to a service notice, then go on to add a reading, view past records, or
 * upload a report image from the gallery or the camera. The upload sheet's two rows ask for
 * runtime permissions with request codes 100 and 200, and onRequestPermissionsResult uses that
 * code to pick the gallery or camera flow. Each flow returns an image path in onActivityResult,
 * which passes it to upload/doUpload for a multipart POST and then shows a looping loading popup.
 * The network callback dismisses that popup on the UI thread and, when the reply parses, opens
 * ReadingReportDetailActivity. The field mPublicPhotoPath links openCamera/createImageFile, which
 * set it before the camera starts, to the TAKE_PHOTO result, which reads it back.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.ReadingReportEntity;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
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

public class ReadingReportActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private PopupWindow popupWindow1;
    private TextView tvRead;
    private ImageView mIvCheck;
    private RelativeLayout llAllReadingReport;

    /**
     * Starts the screen with no extras; onCreate reads none.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReadingReportActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report);
        // The bar from the base activity is hidden because the layout has its own back control,
        // rl_back, handled in onClick.
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_start_reading).setOnClickListener(this);
        findViewById(R.id.tv_reading_history).setOnClickListener(this);
        tvRead = findViewById(R.id.tv_read);
        tvRead.setOnClickListener(this);
        // Root layout used as the anchor view when both popups are shown.
        llAllReadingReport = findViewById(R.id.ll_reading_report_all);
        mIvCheck = findViewById(R.id.iv_check);
        mIvCheck.setOnClickListener(this);
        // The bracketed title is wrapped in a font tag coloured #FFAB00 and rendered through
        // Html.fromHtml, so only that part of the sentence is highlighted; if the replaced
        // substring ever stops matching the text exactly, the whole sentence stays plain.
        String text = "我已阅读并同意《服务须知》";
        String red = "《服务须知》";
        text = text.replace(red, "<font color=\"#FFAB00\">" + red + "</font>");
        tvRead.setText(Html.fromHtml(text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_start_reading:
                // The check image's selected state is the only record of consent, so the
                // add-reading screen opens only after iv_check has been toggled on in this
                // activity.
                if(!mIvCheck.isSelected()){
                    showToast("请同意");
                    return;
                }
                AddReadingActivity.launch(this);
                break;
            case R.id.tv_reading_history:
                AllRecordsReadingActivity.launch(this);
                break;
            case R.id.iv_check:
                // Each tap flips the selected state, which the selector drawable presumably shows
                // as checked or unchecked and which tv_start_reading tests.
                if(mIvCheck.isSelected()){
                    mIvCheck.setSelected(false);
                }else {
                    mIvCheck.setSelected(true);
                }
                break;
            case R.id.tv_read:
                WebViewActivity.launch(this,"https://app.example/agreement/readReport.html");

                break;


        }
    }

    private void initData() {

    }

    /**
     * Bottom sheet with two choices, gallery and camera; each dismisses the sheet and then
     * requests mPermissionList, so the follow-up action happens only in
     * onRequestPermissionsResult.
     */
    private void showUpload() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_upload, null);
        v.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout getPhotoLayout = (RelativeLayout) v.findViewById(R.id.rl_get_photo);
        RelativeLayout takePhotoLayout = (RelativeLayout)v.findViewById(R.id.rl_take_photo);

        getPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Request code 100 sends the result to the gallery branch, which calls
                // selectImage.
                ActivityCompat.requestPermissions(ReadingReportActivity.this, mPermissionList, 100);

            }
        });
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Request code 200 sends the result to the camera branch, which calls openCamera.
                ActivityCompat.requestPermissions(ReadingReportActivity.this, mPermissionList, 200);
            }
        });
        // A tap anywhere on the sheet's root view that no row handles closes the sheet.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Dims the activity window while the sheet is up; the dismiss listener below sets it back
        // to 1, whichever way the sheet is closed.
        setBackgroundAlpha(0.5f);
        // A focusable popup takes key events, so the back key closes the sheet and not the
        // activity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        popupWindow.showAtLocation(llAllReadingReport, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loading overlay shown right after an upload starts; it is kept in popupWindow1 so the
     * network callbacks in doUpload can dismiss it later.
     */
    private void showloading() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_reading_loading, null);
        v.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWindow1 = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view1 = v.findViewById(R.id.view_01);
        View view2 = v.findViewById(R.id.view_02);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Travel in pixels is the screen width minus 130; on a 1080-pixel-wide screen the bars
        // slide 950 pixels to the right on each one-second loop.
        float distance = w - 100 - 30;//  view1距离的最右边的距离。像素值
        Animation anim = new TranslateAnimation(0f, distance, 0f, 0f);
        Log.d("TAG", "showloading: "+distance);
        //设置持续时间为1秒
        anim.setDuration(1000);
        //设置循环播放，参数为循环的次数，0代表不循环，1代表循环一次，以此类推，INFINITE代表无限循环
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        // Both views share one Animation instance, so they move in step.
        view1.startAnimation(anim);
        view2.startAnimation(anim);
        v.findViewById(R.id.ll_del_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the overlay; the request already sent keeps running, and its
                // callback may still open the detail screen.
                popupWindow1.dismiss();

            }
        });
        setBackgroundAlpha(0.5f);
        // Not focusable, so key events such as back go to the activity and not to the overlay.
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });
        popupWindow1.showAtLocation(llAllReadingReport, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not a view; 0.5 dims everything behind
        // the popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    private Uri mCameraUri;
    private String mCameraImagePath;
    /**
     * Index order matters: onRequestPermissionsResult reads grantResults positions 0, 1 and 2 in
     * this same order.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private CameraService mCameraService = CameraService.getInstance();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {//相册
                // Either branch goes ahead only if grantResults has at least three entries and the
                // first three are all granted. isWrite is true when the third result is missing or
                // denied, so !isWrite means it was granted. An empty array, which Android can
                // return when the request is interrupted, leads to the toast.
                boolean isCamera = grantResults.length > 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                boolean isReadExternalStorage = grantResults.length > 2 && (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                boolean isWrite = grantResults.length <= 2 || (grantResults[2] != PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0 && isCamera && isReadExternalStorage && !isWrite) {
                    selectImage();
                } else {
                    Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            //拍照
            case 200: {
                boolean isCamera = grantResults.length > 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                boolean isReadExternalStorage = grantResults.length > 2 && (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                boolean isWrite = grantResults.length <= 2 || (grantResults[2] != PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0 && isCamera && isReadExternalStorage && !isWrite) {
                    openCamera();
                } else {
                    Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
            }
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or picker returns a code other than RESULT_OK, so nothing is uploaded
        // and no overlay appears.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                // The camera writes into the file or MediaStore entry set up in openCamera; a size
                // of 0 means nothing was saved there, so the upload is skipped.
                if (null != mPublicPhotoPath && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                    // upload only enqueues the request, and callbacks are posted to the UI thread,
                    // so showloading on the next line runs first and popupWindow1 is assigned
                    // before any callback dismisses it.
                    upload(mPublicPhotoPath);
                    showloading();
                }
                break;
            case CHOOSE_PIC:
                if (null != data) {
                    @SuppressWarnings("unchecked")
                    List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                    if (photos != null && !photos.isEmpty()) {
                        upload(photos.get(0).getOriginalPath());
                        showloading();
                    }
                }
                break;
        }
    }
    /**
     * Fixed when the activity object is built; true on API 29 and above, where openCamera uses a
     * MediaStore Uri and not a file path.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    Uri photoUri = null;

    /**
     * Sets the camera's output target first and then starts the capture, so the photo lands where
     * mPublicPhotoPath points. If no camera app resolves the intent, or no Uri could be made,
     * nothing starts and no result arrives.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 调用相机前new一个文件供相机拍照使用。
            File photoFile = null;
            // On API 29 and above the image goes through a MediaStore insert, and the file path is
            // resolved afterwards from that Uri.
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Grants the camera app access to write and read the target Uri, which it needs to
                // save the image there.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) {
                    // The path comes from the MediaStore Uri through FileUtil.getPath; the
                    // TAKE_PHOTO branch later checks it for null and size.
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    // On older versions mPublicPhotoPath was already set by createImageFile, and
                    // the file is sent to the media scanner at once, while it is still empty.
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }
    private String mPublicPhotoPath="";
    /**
     * Broadcasts a media-scan request for one file so the system media index picks it up.
     */
    public static void galleryAddPic(String path, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // Inserts an empty row into the external image collection when storage is mounted,
        // otherwise into the internal one; the returned Uri is where the camera writes, and it may
        // be null if the insert fails.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Creates an empty .jpg in a camerademo folder under the public DCIM directory and records its
     * path in mPublicPhotoPath as a side effect. Returns null if the file cannot be created, and
     * openCamera then skips the capture.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        File storageDir = null;

        try {
            String picPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator
                    + "camerademo";
            File folderFile = new File(picPath);
            folderFile.mkdirs();
            storageDir = folderFile;
            // createTempFile adds random digits between the yyyyMMdd_HHmmss prefix and the suffix,
            // so two shots within the same second still get different names.
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            Log.e("abcd", image.getAbsolutePath());
            mPublicPhotoPath = image.getAbsolutePath();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String imgUrl;

    /**
     * An empty or null path returns without sending anything; the caller still shows the loading
     * overlay after this returns.
     */
    private void upload(String uri) {
        if (StringUtil.isEmpty(uri)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        doUpload(new File(uri));
    }

    /**
     * Media storage must be available through CameraService before the picker opens; the scan
     * broadcast asks the media index to refresh its output Uri first. The picker is limited to one
     * image, and its result arrives under CHOOSE_PIC.
     */
    private void selectImage() {
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = CameraService.getInstance().getOutputMediaFileUri();
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            Intent intent = new Intent(ReadingReportActivity.this, PhotoSelectorActivity.class);
            intent.putExtra("max_image", 1);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
    }

    /**
     * Posts the image as a multipart "file" part with the login token and handles the reply
     * asynchronously; both callbacks run off the main thread, so every UI change goes through
     * runOnUiThread.
     */
    private void doUpload(final File image) {
        // Despite the name, the value is 60 seconds, used for both the connect and read timeouts.
        final long Hours = 60;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Hours, TimeUnit.SECONDS)
                .readTimeout(Hours, TimeUnit.SECONDS)
                .build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), image);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", image.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .header("Authentication", "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getCost("/v1/knowledge/report/create"))
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the overlay is only dismissed; the user gets no message and
                // stays on this screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow1.dismiss();
                    }
                });
                Log.e("abcd", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                String string = response.body().string();
                Log.d("abcd", "onResponse: " + string);
                ReadingReportEntity parsed = null;
                // A non-2xx status or malformed JSON leaves parsed null, and the UI step then only
                // dismisses the overlay.
                if (response.isSuccessful()) {
                    try {
                        parsed = new Gson().fromJson(string, ReadingReportEntity.class);
                    } catch (JsonParseException e) {
                        Log.e("abcd", "onResponse: " + e);
                    }
                }
                // Copied into a final local so the Runnable can capture it.
                final ReadingReportEntity readingReportEntity = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow1.dismiss();
                        if (readingReportEntity == null) {
                            return;
                        }
                        ReadingReportDetailActivity.launch(ReadingReportActivity.this,readingReportEntity);                    }
                });

            }
        });
    }
}
