/*
 * Runs a screen where the user writes a message, attaches photos and submits them as feedback,
 * with buttons to dial two phone numbers or open a customer-service chat. Picked or captured
 * images are kept as local paths in imgUrlList and shown in the grid through UploadImageAdapter.
 * Each upload sends them in one multipart request, and its reply replaces mUploadNewEntityList.
 * Submitting turns that reply into picture URLs inside a CallBean and posts it through
 * HttpService. The flow runs from a grid tap to a permission request, then selectImage, then the
 * picker or openCamera, then onActivityResult, then upload; mUploadsPending is raised before each
 * upload and lowered on the UI thread when it ends, and submit and delete both refuse to act while
 * it is above zero.
 */
package com.melbelia.lighthouse.activity.Me;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.entity.CallBean;
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UploadNewMoreEntity;
import com.melbelia.lighthouse.event.EventBus2;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.PhoneInfoUtils;
import com.melbelia.lighthouse.view.NoScrollGridview;
import com.google.gson.Gson;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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

/**
 * Acts as its own click listener for the buttons and as the adapter's callback, so taps the
 * adapter reports arrive in click, where only the delete button is handled.
 */
public class CallActivity extends BaseFragmentActivity implements View.OnClickListener, UploadImageAdapter.Callback {
    private TextView tvNext;

    private NoScrollGridview mGridViewImage;
    private UploadImageAdapter mImageAdapter;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult:
     * TAKE_PHOTO for the camera, CHOOSE_PIC for the photo picker.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    /**
     * Image limit handed to UploadImageAdapter; the picker is launched with its own max_image
     * value in selectImage.
     */
    private static final int PHOTO_COUNT = 8;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private Uri mCameraUri;
    /**
     * Set only on the pre-Android 10 path in openCamera; the path read after a capture is
     * mPublicPhotoPath.
     */
    private String mCameraImagePath;
    private List<String>  mFiles = new ArrayList<>();
    private EditText edDescription;
    /**
     * Local file paths shown in the grid, in display order; the adapter is given this same list,
     * and click removes entries from it and from mUploadNewEntityList at the same index.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Server file records from the last successful upload, replaced as a whole on each reply and
     * reset to empty when an upload fails; submit builds the picture URLs from this list, not from
     * imgUrlList.
     */
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();
    /** Uploads sent and not answered yet: submitting and deleting wait for them. */
    private int mUploadsPending = 0;
    /**
     * Evaluated once when the activity is constructed; chooses MediaStore insertion over a file in
     * DCIM for the camera output.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Sent as text inside the EventBus2 posted after a successful submit.
     */
    private int mOrderId;
    private TextView tvPhone,tvPhone02;
    private OrderDetailEntity mOrderDetailEntity;
    private LinearLayout llNeed;
    /**
     * Starts this screen with a plain Intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // The base activity's action bar is hidden; rl_back, wired in initView, handles going
        // back.
        mActionBar.hide();
        // initView must run first: initData uses the adapter and grid view that initView creates.
        initView();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);
        edDescription =  findViewById(R.id.ed_description);
        tvNext= findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        mGridViewImage = findViewById(R.id.gridview_complaint);
       tvPhone=findViewById(R.id.tv_phone);
       tvPhone.setOnClickListener(this);
       tvPhone02=findViewById(R.id.tv_phone_02);
       tvPhone02.setOnClickListener(this);
        // The adapter receives imgUrlList itself, the PHOTO_COUNT limit, and this activity as the
        // callback that receives its taps in click.
        mImageAdapter = new UploadImageAdapter(this,  imgUrlList, PHOTO_COUNT, true, this);
        //拍照上传图片 页面跳转
        mGridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a tap on the position equal to the number of listed images, e.g. position 2
                // when two paths are listed, starts the flow; taps on other cells do nothing here.
                // The answer arrives in onRequestPermissionsResult under request code 100.
                if (i == imgUrlList.size()) {
                    ActivityCompat.requestPermissions(CallActivity.this, mPermissionList, 100);
                }
            }
        });
    }
    private void initData() {
        mImageAdapter.setGridView(mGridViewImage);
        mGridViewImage.setAdapter(mImageAdapter);
    }
    /**
     * Fills the container with one inflated row per entry, numbered from 1: entry "Fever" at index
     * 0 shows as "1、Fever". Existing children are removed first so repeated calls do not stack
     * rows.
     */
    private void addllNeed(ViewGroup llNeed,List<String> needList){
        llNeed.removeAllViews();
        for (int i=0;i<needList.size();i++){
            View view  = LayoutInflater.from(this).inflate(R.layout.layout__need,null);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText((i+1)+"、"+needList.get(i));
            llNeed.addView(view);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_call:
                // Builds a customer-service chat request for the WeChat Open SDK from the app id,
                // corporate id and service URL and sends it; no result is handled on this screen.
                IWXAPI api = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER");
                // 1.生成请求对象，并填入URL链接和企业ID
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "WX_CORP_ID_PLACEHOLDER";
                req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER?_tbScancodeApproach_=scan";
                // 2.便捷打开客服会话
                api.sendReq(req);
                break;
            case R.id.tv_next:
               // An empty message blocks submission; images are optional.
               if (TextUtils.isEmpty(edDescription.getText().toString())){
                   showToast("您未填写留言");
                   return;
               }
                if (mUploadsPending > 0) {
                    showToast("图片上传中，请稍后操作");
                    return;
                }
                // Each picture URL is the concatenation of a record's getContext() and getName();
                // with context "files/" and name "a.jpg" the entry is "files/a.jpg". If no upload
                // has succeeded the list is empty and only the text is sent.
                CallBean complaintBean = new CallBean();
                complaintBean.setAdvise(edDescription.getText().toString());
                List<String> images = new ArrayList<>();
                    images.clear();
                if (mUploadNewEntityList.size()>0){
                    for (int i = 0; i < mUploadNewEntityList.size(); i++) {
                        images.add(mUploadNewEntityList.get(i).getContext() + mUploadNewEntityList.get(i).getName());
                    }
                }
                complaintBean.setPicUrls(images);
                // The contact field is sent as an empty string.
                complaintBean.setContract("");
                getPatientAppFeedback(complaintBean);
                break;
            case R.id.tv_phone:
                // Dials whatever text the view currently shows.
                PhoneInfoUtils.call(tvPhone.getText().toString());
                break;
            case R.id.tv_phone_02:
                PhoneInfoUtils.call(tvPhone02.getText().toString());
                break;
        }
    }
    /**
     * 意见反馈
     * @param complaintBean
     */
    private void getPatientAppFeedback(CallBean complaintBean) {
        // Success requires a non-null entity whose code equals HttpStatusCode.SUCCESS; the screen
        // then finishes and posts an EventBus2 carrying mOrderId as text for subscribers
        // elsewhere. Any other reply shows the server's message and keeps the screen open.
        HttpService.getPatientAppFeedback(complaintBean, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已提交");
                    finish();
                    EventBus.getDefault().post(new EventBus2(mOrderId + ""));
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
     * Sends every path in the list as a "files" part of one multipart POST, next to a "type" field
     * of "other", to the many-file upload endpoint. The call is enqueued, so results come back on
     * an OkHttp thread; both outcomes switch to the UI thread before touching the lists or
     * mUploadsPending.
     */
    private void doUpload(List<String> imageFileList) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .build();//创建OKHttpClient对象
            String type = "other";
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)  //表单类型
                .addFormDataPart("type", type);
        for (int i = 0; i < imageFileList.size(); i++) {

            File file = new File(imageFileList.get(i));
            //创建RequestBody，其中 MediaType.parse("*/*") 为文件的MIME类型
            RequestBody imgBody = RequestBody.create(MediaType.parse("*/*"), new File(imageFileList.get(i)));

            //file.getName()是要上传的文件的名称
            //imgBody是上面通过MediaType.parse()创建的RequestBody
            multipartBodyBuilder.addFormDataPart("files", file.getName(), imgBody);
        }

        //设置RequestBody
        RequestBody multipartBody = multipartBodyBuilder.build();
        String request_url = RemoteInterfaces.getLiansUrl("/v1/file/upload/many");
        Request request = new Request.Builder()
                .url(request_url)
                .post(multipartBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败相关代码
                Log.e("lybj", "接口调用失败" + e);
                // The pictures that were not uploaded are dropped, so the screen shows what will
                // be sent, and the user is told.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pairs with the increment in upload, letting submit and delete act again
                        // once no upload is out.
                        mUploadsPending--;
                        imgUrlList.clear();
                        mUploadNewEntityList = new ArrayList<>();
                        mImageAdapter.setData(imgUrlList, true);
                        showToast("图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                //解析上传结果，保存服务器返回的文件信息
                Gson gson = new Gson();
                // The body is read once as a string and parsed into UploadNewMoreEntity; string()
                // consumes the body, so it cannot be read a second time.
                final UploadNewMoreEntity uploadNewEntity = gson.fromJson(response.body().string(), UploadNewMoreEntity.class);
                // This runs on the OkHttp callback thread, so the whole server list is swapped in
                // on the UI thread, which reads it; an empty or failed reply counts as a failure.
                // Until it arrives, submitting waits.
                if (uploadNewEntity == null || uploadNewEntity.getData() == null) {
                    onFailure(call, new IOException("empty upload response"));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUploadsPending--;
                        // The reply replaces the list rather than adding to it; the callers in
                        // onActivityResult pass the whole imgUrlList, so one reply covers the
                        // images listed when the upload started.
                        mUploadNewEntityList = uploadNewEntity.getData();
                    }
                });
            }
        });
    }

    /**
     * An empty list returns before touching the counter, so mUploadsPending only counts requests
     * actually sent.
     */
    private void upload(List<String> list) {
        if (list.size() == 0) {
            return;
        }
        mUploadsPending++;
        doUpload(list);
    }

    /**
     * The order matters: onRequestPermissionsResult reads grantResults positions 0, 1 and 2 as
     * camera, write storage and read storage.
     */
    String mPermissionList[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private CameraService mCameraService = CameraService.getInstance();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // All three positions must be granted; a shorter grantResults array, such as the empty
            // one Android returns when the request is interrupted, counts as denied.
            boolean isReadIMEIGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean isCALL_PHONEGranted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean isACCESS_FINE_LOCATIONGranted = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
            // 判断是否所有的权限都已经授予了
            if (grantResults.length > 0 && isReadIMEIGranted && isCALL_PHONEGranted && isACCESS_FINE_LOCATIONGranted) {
                selectImage();
            } else {
                // 提示用户需要设置权限
                Toast.makeText(CallActivity.this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // mPublicPhotoPath was set by openCamera before launch; a file of size zero
                    // means nothing was written, and it is skipped.
                    if (mPublicPhotoPath != null) {
                        if (FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                            if (!DestroyUtil.isDestroy(this)) {
                                // While the activity is alive, a capture replaces any earlier
                                // images with just the new photo, and the upload that follows
                                // sends that single path.
                                imgUrlList.clear();
                                imgUrlList.add(mPublicPhotoPath);
                            }
                            mImageAdapter.setData(imgUrlList, true);
                            upload( imgUrlList);
                        }
                    }
                    break;
                case CHOOSE_PIC:
                    // Picked photos are appended to the listed ones, and the whole list, earlier
                    // images included, is uploaded again so the single reply can replace
                    // mUploadNewEntityList for all of them.
                    if (data != null) {
                        // The picker returns its selection under the "photos" extra as a
                        // serialized list of PhotoModel.
                        List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                        if (photos == null || photos.isEmpty()) {
                            return;
                        }
                        for (int i =0;i<photos.size();i++){
                            imgUrlList.add(photos.get(i).getOriginalPath());
                        }
                        String filePath = photos.get(0).getOriginalPath();
                        mImageAdapter.setData(imgUrlList, true);
                        upload( imgUrlList);
                    }
                    break;
            }
        }
    }

    /**
     * Output Uri of the last camera launch, kept between calls.
     */
    Uri photoUri = null;
    /**
     * Path that onActivityResult checks after a capture; starts empty and is filled by openCamera
     * on Android 10 and later, or by createImageFile before that.
     */
    private String mPublicPhotoPath = "";

    /**
     * Only continues when some app can handle ACTION_IMAGE_CAPTURE. From Android 10 the output
     * goes to a new MediaStore row, and the path is resolved from its Uri. Earlier versions create
     * a file under DCIM and, on Android 7 and up, share it through the FileProvider authority,
     * since passing a file Uri to another app fails there. If no Uri results, the camera is not
     * started.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            if (isAndroidQ) {
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this, "com.melbelia.lighthouse.fileprovider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }

            mCameraUri = photoUri;
            if (mCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                // The flags let the camera app write to and read the Uri it receives.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) {
                    // 适配android 10
                    mPublicPhotoPath = FileUtil.getPath(CallActivity.this, photoUri);

                } else {
                    // Asks the media scanner about the path createImageFile just stored.
                    galleryAddPic(mPublicPhotoPath, CallActivity.this);
                }
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }
    }

    /**
     * Broadcasts a media scan request for the file at photoPath, passed as a file Uri.
     */
    public static void galleryAddPic(String photoPath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Inserts an empty image row and returns its Uri; when external storage is not mounted the row
     * goes to internal storage. A null result makes openCamera skip the launch.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Creates a unique .jpg in DCIM/camerademo on external storage, named from a yyyyMMdd_HHmmss
     * timestamp plus digits added by createTempFile, and records its path in mPublicPhotoPath as a
     * side effect. An IOException is caught here, so failure yields null rather than an exception.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;

        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "DCIM" + File.separator + "camerademo";
            File dir = new File(path);
            // mkdirs returns false when the folder already exists; its result is not checked, and
            // createTempFile throws if the folder is still missing.
            dir.mkdirs();
            image = File.createTempFile(timeStamp, ".jpg", dir);
            Log.e("abcd", image.getAbsolutePath());
            mPublicPhotoPath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Opens the photo picker with a limit of 9 once CameraService reports a storage folder, after
     * asking the media scanner about its output Uri. The picker's take-photo hook is registered in
     * either case and calls openCamera only when the device passes CameraService's camera and
     * storage check; the captured result then returns to this activity as TAKE_PHOTO.
     */
    private void selectImage() {
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(CameraService.getInstance().getOutputMediaFileUri());
            this.sendBroadcast(scanIntent);
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("max_image", 9);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }

        PhotoSelectorActivity.setTakePhotoClickListener(new PhotoSelectorActivity.TakePhotoClickListener() {
            @Override
            public void onClick() {

                if (!mCameraService.checkCameraAndSdCardWriting()) {
                    showToast("本设备无照相功能");
                    return;
                }
                showToast("打开相机");
                openCamera();
            }
        });
    }

    @Override
    public void click(View v) {
        // The view's tag is read as the index of the tapped cell.
        int index = (int) v.getTag();
        if (v.getId() == R.id.iv_image_view_delete) {
            // While an upload is out, its answer would bring the image back.
            if (mUploadsPending > 0) {
                showToast("图片上传中，请稍后操作");
                return;
            }
            imgUrlList.remove(index);
            // The server list can be shorter than imgUrlList, for instance empty after a failed
            // upload, so it is only trimmed when it has an entry at that index; deleting index 1
            // of three images with three records leaves two of each.
            if (index < mUploadNewEntityList.size()) {
                mUploadNewEntityList.remove(index);
            }
            mImageAdapter.setData(imgUrlList, true);
        }
    }
}
