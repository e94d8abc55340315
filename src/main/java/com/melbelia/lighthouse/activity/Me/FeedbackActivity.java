/*
 * Collects feedback text, an optional contact and pictures, uploads the pictures as they are
 * chosen, and submits everything to the server. Pictures come from PhotoSelectorActivity, opened
 * once camera and storage permissions are granted, or from the camera reached through that picker;
 * their local paths go into imgUrlList, which the grid adapter shows. Each selection uploads the
 * whole imgUrlList in one multipart request, and the reply list replaces mUploadNewEntityList.
 * mUploadsPending counts unanswered uploads and blocks submitting and deleting while it is above
 * zero. Submitting sends a CallBean through HttpService and closes the screen on success.
 */
package com.melbelia.lighthouse.activity.Me;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.entity.CallBean;
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UploadNewMoreEntity;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.view.NoScrollGridview;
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
 * 功能描述：投诉建议提交
 */

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener, UploadImageAdapter.Callback {

    private NoScrollGridview mGridViewImage;//图片
    private EditText edDescription, edPhone;//提交的描述
    /**
     * Local file paths of the chosen pictures, in grid order; the adapter, the upload and the
     * delete handler all work on this same list object.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private UploadImageAdapter mImageAdapter;


    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mActionBar.hide();

        initView();
        initData();

    }

    private void initActionBar() {
        setTitleText("");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        mGridViewImage = findViewById(R.id.gridview_complaint);
        edDescription = findViewById(R.id.ed_description);
        edPhone = findViewById(R.id.ed_phone);
        // The adapter receives the same imgUrlList object, a limit of PHOTO_COUNT (8), and this
        // activity as the Callback whose click method handles delete taps.
        mImageAdapter = new UploadImageAdapter(this, imgUrlList, PHOTO_COUNT, true, this);


        mGridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the cell just past the last image (position equal to the image count,
                // e.g. 3 with three images) asks for camera and storage permissions under code
                // 100. The picker opens from onRequestPermissionsResult once all of them are
                // granted.
                if (position == imgUrlList.size()) {
                    ActivityCompat.requestPermissions(FeedbackActivity.this, mPermissionList, 100);
                } else {

                }
            }
        });


    }


    private void initData() {
        mImageAdapter.setGridView(mGridViewImage);
        mGridViewImage.setAdapter(mImageAdapter);


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_next:

                // Only the description is required; it is trimmed for this check, but the
                // untrimmed text is what gets submitted.
                if (TextUtils.isEmpty(edDescription.getText().toString().trim())) {

                    showToast("请输入意见或建议描述");
                    return;

                }
                // Waiting here keeps mUploadNewEntityList from being read while a reply is still
                // due to replace it.
                if (mUploadsPending > 0) {
                    showToast("图片上传中，请稍后操作");
                    return;
                }

                CallBean callBean = new CallBean();

                callBean.setAdvise(edDescription.getText().toString());

                List<String> picUrls = new ArrayList<>();
                picUrls.clear();
                // The submitted URLs come from the last upload reply (mUploadNewEntityList), not
                // from imgUrlList. Each URL is getContext() plus getName(). Submitting waits above
                // until every upload has answered.
                if (imgUrlList.size() > 0) {
                    for (int i = 0; i < mUploadNewEntityList.size(); i++) {
                        picUrls.add(mUploadNewEntityList.get(i).getContext() + mUploadNewEntityList.get(i).getName());
                    }
                }

                callBean.setPicUrls(picUrls);

                // The contact is optional and may be sent empty.
                callBean.setContract(edPhone.getText().toString().trim());

                getPatientAppFeedback(callBean);


                break;
            default:
                break;
        }
    }


    public final static int TAKE_PHOTO = 1;     // 启动相机标识
    public final static int CHOOSE_PIC = 2;     // 启动相册标识
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;   //启动相机权限
    private String mCameraImagePath;// 用户选择的图片地址
    private Uri mCameraUri;         // 用户选择的图片Uri
    private static final int PHOTO_COUNT = 8;     // 图片数量上限
    /**
     * Fixed when the activity is created; on Android 10 and up the camera writes into a MediaStore
     * entry instead of a file under DCIM.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; // 适配android 10

    /**
     * Server results of the last answered upload, one DataBean per returned file; a successful
     * reply replaces the list rather than adding to it, and a failed upload empties it.
     */
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();
    /** Uploads sent and not answered yet: submitting and deleting wait for them. */
    private int mUploadsPending = 0;


    private void doUpload(List<String> imgUrlList) {

        // A new client is built for each upload with a 30 second connect timeout; the other
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // The form carries a fixed "type" field of "other" and one "files" part per path, named
        // after the file, so the server receives every current picture again, not just the new
        // ones.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "other");
        // The body is built here, before enqueue, so it reflects the list at call time; later
        // edits to the list do not change the request.
        for (int i = 0; i < imgUrlList.size(); i++) {
            File file = new File(imgUrlList.get(i));
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("*/*"), new File(imgUrlList.get(i)));
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart("files", filename, body);
        }

        RequestBody requestBody1 = requestBody.build();
        //构建请求
        Request request = new Request.Builder()
                .url(RemoteInterfaces.getLiansUrl("/v1/file/upload/many"))//地址
                .post(requestBody1)//添加请求体
                .build();
        // enqueue returns at once and calls back on an OkHttp thread, so every change to fields
        // and views inside the callbacks is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lybj", "接口调用失败" + e);
                // The pictures that were not uploaded are dropped, so the screen shows what will
                // be sent, and the user is told.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parameter is the same object as the imgUrlList field, since upload
                        // is only called with that field, so clearing it empties the grid's list.
                        mUploadsPending--;
                        imgUrlList.clear();
                        mUploadNewEntityList = new ArrayList<>();
                        mImageAdapter.setData(imgUrlList, true);
                        showToast("图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp background thread, so the result is handed to the UI
                // thread, which reads the list; an empty or failed reply counts as a failure.
                final UploadNewMoreEntity uploadNewEntity = new Gson().fromJson(response.body().string(), UploadNewMoreEntity.class);  //解析服务端返回的数据
                if (uploadNewEntity == null || uploadNewEntity.getData() == null) {
                    // Calling this class's own onFailure reuses its UI-thread reset, so an empty
                    // reply or one without data clears the pictures like a network error.
                    onFailure(call, new IOException("empty upload response"));
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The pending count drops on the UI thread together with the list swap, so
                        // submit cannot see zero before the new results are in place.
                        mUploadsPending--;
                        mUploadNewEntityList = uploadNewEntity.getData();
                    }
                });

            }
        });

    }

    private void upload(List<String> imgUrlList) {
        // An empty list sends nothing and leaves the pending count untouched.
        if (imgUrlList.size() == 0) {
            return;
        }
        // Counted before the request goes out, so the guards in onClick and click apply from this
        // moment.
        mUploadsPending++;
        doUpload(imgUrlList);//上传文件
    }

    private CameraService mCameraService = CameraService.getInstance();//照相工具类


    /**
     * The order here fixes the indexes that onRequestPermissionsResult checks.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // The indexes follow the order of mPermissionList: camera, write storage, read
            // storage. All three must be granted before the picker opens; a cancelled request
            // delivers no results and counts as denied.
            boolean RequestCamera = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;//相机权限
            boolean WRITE_EXTERNAL = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;//允许程序写入外部存储,如SD卡上写文件的权限
            boolean READ_EXTERNAL = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;//读取外部储存

            if (grantResults.length > 0 && RequestCamera && WRITE_EXTERNAL && READ_EXTERNAL) {
                selectImage();
            } else {
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }


    }

    Uri photoUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO: // 拍照
                    // The file-size check confirms the camera actually wrote the photo before it
                    // is shown and uploaded; openCamera set mPublicPhotoPath beforehand.
                    if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                        if (!DestroyUtil.isDestroy(FeedbackActivity.this)) {
                            // A camera shot replaces every earlier picture rather than adding to
                            // them, so only that single path is uploaded.
                            imgUrlList.clear();
                            imgUrlList.add(mPublicPhotoPath);
                        }
                        mImageAdapter.setData(imgUrlList, true);
                        upload(imgUrlList); // 重新上传一份新的图片


                    }
                    break;
                case CHOOSE_PIC: // 选择图片
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                        if (photos != null && !photos.isEmpty()) {

                            // Picked photos are appended to any already in the list, and upload
                            // then resends the whole list. For example, two earlier pictures plus
                            // three new ones send five files.
                            for (int i = 0; i < photos.size(); i++) {
                                imgUrlList.add(photos.get(i).getOriginalPath());

                            }
                            String imgUrl = photos.get(0).getOriginalPath();

                            mImageAdapter.setData(imgUrlList, true);
                            upload(imgUrlList); // 上传图片
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    }


    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建系统自带的相机应用
            File imageFile = null;
            // On Android 10 and up the MediaStore URI is used and no file is created here; older
            // versions make a DCIM file first.
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    imageFile = createImageFile();// 创建用来保存照片的文件
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imageFile != null) {

                    mCameraImagePath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this,
                                "com.melbelia.lighthouse.fileprovider", imageFile);//通过FileProvider创建一个content类型的Uri
                    } else {
                        photoUri = Uri.fromFile(imageFile);
                    }

                }
            }

            mCameraUri = photoUri;
            // If no URI could be made, the camera is not started at all.
            if (photoUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // mPublicPhotoPath has to point at the image before the camera starts, because
                // onActivityResult reads it. On 10 and up it is resolved from the new URI; on
                // older versions createImageFile has already set it.
                if (isAndroidQ) {
                    // 适配android 10  //  获得用于保存到相册里的公有目录路径
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {

                    // Broadcasts a media scan for the target path; at this point the camera has
                    // not yet written the photo.
                    galleryAddPic(mPublicPhotoPath, this);
                }

                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    private String mPublicPhotoPath="";

    public static void galleryAddPic(String mCurrentPhotoPath, Context context) {
        // 将照片添加到Gallery中显示
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

    }


    /**
     * 适配android 10
     */
    private Uri createImageUri() {
        // Inserts an empty image row and returns its URI, or null if the insert fails; external
        // storage is chosen when it is mounted.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }
    }

    /**
     * Errors are caught inside, so callers get null rather than an exception, even though the
     * method declares IOException.
     */
    private File createImageFile() throws IOException {
        // 用日期作为文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;
        try {
            String publicPhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "camerademo";
            File file = new File(publicPhotoDir);         // 保存到“系统相册”（即公有目录DCIM下）
            file.mkdirs();   // 必须调用mkdirs才能保存到系统相册
            // createTempFile adds a generated part between the timestamp prefix and .jpg, so two
            // shots in the same second still get distinct names.
            image = File.createTempFile(timeStamp, ".jpg", file);
            //使用日期作为文件的前缀，使用jpg作为文件的后缀
            Log.e("abcd", image.getAbsolutePath());
            // Side effect: sets the public path that onActivityResult reads on devices before
            // Android 10.
            mPublicPhotoPath = image.getAbsolutePath();  // 图片的保存目录
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    // 选择图片上传
    private void selectImage() {
        // The picker opens only when CameraService reports a media directory; otherwise a toast is
        // shown.
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);   //启动媒体扫描，这样其它应用可以看到更新
            scanIntent.setData(CameraService.getInstance().getOutputMediaFileUri());
            sendBroadcast(scanIntent);

            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("max_image", 9);
            startActivityForResult(intent, CHOOSE_PIC);

        } else {
            showToast("没有读取sd卡权限");
        }

        // 打开相机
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

    @Override
    public void click(View v) {
        // The view tag has to hold the item's Integer position, or this cast fails.
        int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.iv_image_view_delete: //删除事件
                // Removing an image also drops its upload result, so its address is not
                // submitted; while an upload is out, its answer would bring the image back.
                if (mUploadsPending > 0) {
                    showToast("图片上传中，请稍后操作");
                    break;
                }
                imgUrlList.remove(position);
                // Results are removed only when there is an entry at that index, since the results
                // list need not be as long as imgUrlList.
                if (position < mUploadNewEntityList.size()) {
                    mUploadNewEntityList.remove(position);
                }
                mImageAdapter.setData(imgUrlList, true);

                break;
        }
    }


    private void getPatientAppFeedback(CallBean bean) {

        // On a success code a toast is shown and the screen closes; other codes show the server
        // message and keep the form open for another try.
        HttpService.getPatientAppFeedback(bean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {

                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                    showToast("已提交");
                    finish();
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });

    }

}
