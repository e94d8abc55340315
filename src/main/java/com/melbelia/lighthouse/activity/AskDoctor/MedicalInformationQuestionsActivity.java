/*
 * Screen for writing questions and a description and attaching images. It either posts them as a
 * consultation or passes them to SubmitInformationActivity. Question rows are inflated on demand,
 * and each row's EditText and text are kept at the same index in mEditTextList and mQuestionsList.
 * Images take this path: permission request, then selectImage, then the photo picker or the
 * camera, then onActivityResult, then an asynchronous multipart upload, and finally the server
 * paths are appended to imgUrlList and shown in the grid. On next, input is checked, saved in
 * LoginInfoCache for later restoring, and sent down the path chosen by the isSubmit extra.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ConsultationSubmitInfoEntity;
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.NewPatientEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SubmitInfoEntity;
import com.melbelia.lighthouse.entity.UploadNewMoreEntity;
import com.melbelia.lighthouse.event.EventBusQ;

import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.view.NoScrollGridview;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

/**
 * 就医问答
 *
 * @ClassName: MedicalInformationQuestionsActivity
 */
public class MedicalInformationQuestionsActivity extends BaseFragmentActivity implements View.OnClickListener, UploadImageAdapter.Callback {

    /**
     * Passed to UploadImageAdapter as its image limit.
     */
    private static final int PHOTO_COUNT = 8;  //图片 最多 允许 上传 8张
    private NoScrollGridview mGridViewImage; //图片的View
    private UploadImageAdapter mImageAdapter;//gridViewImage的配置器  onclick事件
    /**
     * Each inflated question row adds its EditText here and its text to mQuestionsList at the same
     * index. Removal and text edits find that index by tag identity, so both lists must always
     * change together.
     */
    private List<EditText> mEditTextList = new ArrayList<>();
    private List<String> mQuestionsList = new ArrayList<>();
    /**
     * Filled from the cached submit info in submit mode; addContent reads the question at the
     * given position from it.
     */
    private List<String> mQuestionsListDao = new ArrayList<>();  //取本地存储
    /**
     * Holds server-side image paths built from each upload response. The adapter displays this
     * list, and both submit entities send it.
     */
    private List<String> imgUrlList = new ArrayList<>(); //图片的集合
    /**
     * Local paths of the latest picker selection or camera photo. It is cleared before each new
     * batch and handed to upload.
     */
    private List<String> imgUrlListEdt = new ArrayList<>();
    private List<String> imgUrlSubmitList = new ArrayList<>();
    /**
     * Taken from the "OrderId" extra, or from the cached submit info when the extra is missing.
     */
    private Long mOrderId;
    /**
     * True makes the next button post the consultation itself; false opens
     * SubmitInformationActivity instead.
     */
    private boolean isSubmit;
    private LinearLayout llAddLayout;
    private EditText edDescription;  //患者病情资料
    private NewPatientEntity mNewPatientEntity; //上个界面带过来的实体类
    /**
     * Replaced by the data list of each upload response.
     */
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();
    /**
     * On API 29 and above, openCamera asks MediaStore for a content URI instead of creating a file
     * under DCIM.
     */
    private boolean isAndroidQ = android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.Q;


    public static void launch(Context context) {
        Intent intent = new Intent(context, MedicalInformationQuestionsActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, NewPatientEntity newPatientEntity) {
        Intent intent = new Intent(context, MedicalInformationQuestionsActivity.class);
        intent.putExtra("newPatientEntity",newPatientEntity);
        context.startActivity(intent);
    }

    public static void launch(Context context, Long orderId) {
        Intent intent = new Intent(context, MedicalInformationQuestionsActivity.class);
        intent.putExtra("OrderId",orderId);
        context.startActivity(intent);
    }
    /**
     * Only this overload sets isSubmit; with the others, onCreate reads the default false.
     */
    public static void launch(Context context, Long orderId,boolean isSubmit) {
        Intent intent = new Intent(context, MedicalInformationQuestionsActivity.class);
        intent.putExtra("isSubmit",isSubmit);
        intent.putExtra("OrderId",orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_information_questions);
        // getLongExtra returns 0 when the extra is absent, and 0 is then treated as having no
        // order.
        mOrderId = getIntent().getLongExtra("OrderId", 0);
        if (mOrderId.intValue() == 0 && LoginInfoCache.getInstance().getSubmitInfoEntity() != null) {
            // This reads the cached submit info entity, if any, when no order id came with the intent.
            mOrderId = LoginInfoCache.getInstance().getSubmitInfoEntity().getOrderNo();
        }
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        // The layout has its own back control (rl_back), so the base activity's action bar is
        // hidden.
        mActionBar.hide();
        // initView must run first, because initData uses the adapter and the description field it
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        llAddLayout = (LinearLayout) findViewById(R.id.ll_add_layout);
        edDescription = (EditText) findViewById(R.id.ed_description);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mGridViewImage = (NoScrollGridview) findViewById(R.id.gridview_complaint);
        mImageAdapter = new UploadImageAdapter(this, imgUrlList, PHOTO_COUNT, true, this);
        mGridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position equal to the image count is the cell just past the last image. For
                // example, with 2 images, positions 0 and 1 are images and a tap on position 2
                // requests the permissions with code 100, which onRequestPermissionsResult
                // handles.
                if (i == imgUrlList.size()) {
                    ActivityCompat.requestPermissions(
                            MedicalInformationQuestionsActivity.this, mPermissionList, 100);
                }
            }
        });
    }


    private void initData() {
        mImageAdapter.setGridView(mGridViewImage);
        mGridViewImage.setAdapter(mImageAdapter);

        // In submit mode the form is rebuilt from the SubmitInfoEntity that the next button stored
        // earlier.
        if (isSubmit) {
            if (LoginInfoCache.getInstance().getSubmitInfoEntity() != null) {
                mQuestionsListDao = LoginInfoCache.getInstance().getSubmitInfoEntity().getQuestions();
                imgUrlList = LoginInfoCache.getInstance().getSubmitInfoEntity().getFiles();
                edDescription.setText(LoginInfoCache.getInstance().getSubmitInfoEntity().getDescription());
                // Moves the cursor to the end of the restored description.
                edDescription.setSelection(edDescription.getText().length());
                if (mQuestionsListDao.size() > 0) {
                    for (int i = 0; i < mQuestionsListDao.size(); i++) {
                        // One row per cached question; passing i makes addContent fill the row
                        // from mQuestionsListDao at that index.
                        addContent(llAddLayout, i, true);
                    }
                }
                // imgUrlList now refers to the cached list, so setData hands that list to the
                // adapter.
                mImageAdapter.setData(imgUrlList, true);
            }
        }
    }

    /**
     * 添加一个问题输入项，isCache为true时用缓存中position对应的问题填充
     */
    private void addContent(final ViewGroup viewGroup, Integer position, boolean isCache) {
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_medical_information_question, null);
        ImageView ivReduction = (ImageView) view.findViewById(R.id.iv_reduction);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        // The label number is the current row count plus one. Existing rows are not relabelled
        // when one is removed.
        tvName.setText("问题" + (mEditTextList.size() + 1));
        final EditText edQa = (EditText) view.findViewById(R.id.ed_qa);
        // The EditText is its own tag, so the listeners below can match it in mEditTextList by
        // identity.
        edQa.setTag(edQa);
        mEditTextList.add(edQa);
        if (isCache) {
            // Manual additions pass a null position and false, so they start empty.
            if (mQuestionsListDao.size() > 0 && position != null) {
                edQa.setText(mQuestionsListDao.get(position));
            }
        }
        // Stores the initial text at the same index the EditText just took in mEditTextList.
        mQuestionsList.add(edQa.getText().toString().trim());

        ivReduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds this row's index and removes it from both lists so they stay aligned, then
                // drops the row view.
                for (int i = 0; i < mEditTextList.size(); i++) {
                    if (edQa.getTag() == mEditTextList.get(i).getTag()) {
                        mEditTextList.remove(i);
                        mQuestionsList.remove(i);
                        Log.d("TAG", "onClick: " + i);
                    }
                }
                viewGroup.removeView(view);
            }
        });
        edQa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the untrimmed new text at this row's current index. The index shifts when
                // earlier rows are removed, which is why it is searched each time.
                for (int i = 0; i < mEditTextList.size(); i++) {
                    if (edQa.getTag() == mEditTextList.get(i).getTag()) {
                        mQuestionsList.set(i, editable.toString());
                    }
                }
            }
        });
        // New rows go at the bottom of the container.
        viewGroup.addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                // At most three question rows can exist at once.
                if (mEditTextList.size() < 3) {
                    addContent(llAddLayout, null, false);
                }
                break;
            case R.id.tv_next:  //提交产生的内容 封装成一个实体类   跳转到下一个页面
                //问题和病情资料不能同时为空，已添加的问题不能为空
                if (mQuestionsList.size() == 0 && TextUtils.isEmpty(edDescription.getText().toString())) {
                    showToast("请输入问题或者病情资料");
                    return;
                } else if (mQuestionsList.size() > 0) {
                    // Every added row must hold text; one empty entry blocks the whole step.
                    for (int i = 0; i < mQuestionsList.size(); i++) {
                        if (mQuestionsList.get(i).isEmpty()) {
                            showToast("输入的问题不能为空");
                            return;
                        }
                    }
                }
                // Both branches also save a SubmitInfoEntity in the cache, which initData reads
                // back when the screen opens in submit mode.
                if (isSubmit) {

                    ConsultationSubmitInfoEntity submitInfoEntity = new ConsultationSubmitInfoEntity();
                    submitInfoEntity.setDescription(edDescription.getText().toString());
                    submitInfoEntity.setFiles(imgUrlList);
                    submitInfoEntity.setOrderNo(mOrderId);
                    submitInfoEntity.setQuestions(mQuestionsList);

                    SubmitInfoEntity entity = new SubmitInfoEntity();
                    entity.setDescription(edDescription.getText().toString());
                    entity.setFiles(imgUrlList);
                    entity.setOrderNo(mOrderId);
                    entity.setQuestions(mQuestionsList);
                    LoginInfoCache.getInstance().setSubmitInfoEntity(entity);


                    // The result is handled in getPatientAppConsultationSubmitInfo; this screen
                    // stays open until the server reports success.
                    getPatientAppConsultationSubmitInfo(submitInfoEntity);


                } else {
                    SubmitInfoEntity submitInfoEntity = new SubmitInfoEntity();
                    submitInfoEntity.setQuestions(mQuestionsList);
                    submitInfoEntity.setDescription(edDescription.getText().toString());
                    // Only the non-submit path carries the disease id, which is read from
                    // ConfigDao.
                    submitInfoEntity.setDiseaseId(ConfigDao.getInstance().gettDiseaseId());
                    submitInfoEntity.setFiles(imgUrlList);
                    submitInfoEntity.setOrderNo(mOrderId);
                    SubmitInfoEntity entity = new SubmitInfoEntity();
                    entity.setDescription(edDescription.getText().toString());
                    entity.setFiles(imgUrlList);
                    entity.setOrderNo(mOrderId);
                    entity.setQuestions(mQuestionsList);
                    LoginInfoCache.getInstance().setSubmitInfoEntity(entity);
                    // The next screen receives the entity; this activity is not finished.
                    SubmitInformationActivity.launch(this, submitInfoEntity);
                }
                break;
        }
    }

    @Override
    public void click(View v) {
        // The adapter tags the delete view with its image position, which is used to remove that
        // entry before refreshing the grid.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_image_view_delete:
                imgUrlList.remove(position);
                mImageAdapter.setData(imgUrlList, true);
                break;
        }

    }


    /**
     * Requested together with request code 100; onRequestPermissionsResult reads the grant results
     * at indexes 0 to 2 in this order.
     */
    String [] mPermissionList = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否是我们的响应请求码
        if (requestCode == 100) {
            // An empty result array produces no response, so neither the picker nor the toast
            // appears.
            if (grantResults.length > 0) {
                boolean b0 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean b1 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean b2 = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                // All three permissions must be granted before the picker opens; otherwise a toast
                // is shown.
                if (b0 && b1 && b2) {
                    selectImage();
                } else {
                    Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    //上传图片
    private void doUpload(List<String> mList) {
        // A new client is built for each upload, with a 30-second connect timeout.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // The multipart form carries a fixed "type" field plus one "files" part per local path,
        // each sent with a generic media type.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "other");
        for (int i = 0; i < mList.size(); i++) {
            File file = new File(mList.get(i));
            MediaType mediaType = MediaType.parse("*/*");
            builder.addFormDataPart("files", file.getName(), RequestBody.create(mediaType, new File(mList.get(i))));
        }

        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(RemoteInterfaces.getLiansUrl("/v1/file/upload/many"))//地址
                .post(requestBody)//添加请求体
                .build();
        // enqueue runs the request off the main thread, so the callbacks below run on an OkHttp
        // worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {  //解析图片返回的数据
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a log line is written; no image is added.
                Log.e("abcd", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once, in full, as a string for Gson.
                String json = response.body().string();

                Gson gson = new Gson();
                UploadNewMoreEntity entity;
                try {
                    // Malformed JSON is logged and the response is dropped.
                    entity = gson.fromJson(json, UploadNewMoreEntity.class);
                } catch (JsonParseException e) {
                    Log.e("abcd", "解析失败" + e);
                    return;
                }
                if (entity == null || entity.getData() == null) {
                    return;
                }
                mUploadNewEntityList = entity.getData();
                if (mUploadNewEntityList.size() > 0) {
                    for (int i = 0; i < mUploadNewEntityList.size(); i++) {
                        // Each returned item becomes one path built as context followed by name.
                        // The paths are appended, so earlier uploads remain in the grid.
                        imgUrlList.add(mUploadNewEntityList.get(i).getContext() + mUploadNewEntityList.get(i).getName());
                    }
                }
                // The adapter must be updated on the main thread, so the refresh is posted there
                // from the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageAdapter.setData(imgUrlList, true);
                    }
                });
                if (mUploadNewEntityList.size() > 0) {
                    Log.d("abcd", "onResponse: " + mUploadNewEntityList.get(0).getName());
                }


            }
        });
    }

    private void upload(List<String> mList) {
        // An empty list sends no request.
        if (mList.size() == 0) {
            return;
        }
        doUpload(mList);
    }


    /**
     * Request codes that onActivityResult uses to tell camera results from picker results.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    private String mCameraImagePath;
    private Uri mCameraUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case TAKE_PHOTO:
                    // mPublicPhotoPath was set before the camera started. createImageFile creates
                    // the file empty beforehand, so a size of 0 means the camera wrote nothing.
                    String path0=mPublicPhotoPath;
                    if (path0 != null) {
                        long size = FileUtil.getFileSize(path0);
                        if (size > 0) {
                            // Only the refill of imgUrlListEdt is guarded by the destroy check;
                            // upload is called either way.
                            if (!DestroyUtil.isDestroy(this) ) {
                                imgUrlListEdt.clear();
                                imgUrlListEdt.add(mPublicPhotoPath);
                            }
                            upload(imgUrlListEdt);
                        }
                    }
                    break;
                case CHOOSE_PIC:
                    //选取照片
                    if (data != null) {
                        // The picker returns its choices as a serializable PhotoModel list under
                        // "photos"; every original path is queued for upload.
                        List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                        if (photos != null && !photos.isEmpty()) {
                            imgUrlListEdt.clear();
                            for (int i=0;i<photos.size();i++){
                                imgUrlListEdt.add(photos.get(i).getOriginalPath());
                            }
                            PhotoModel model = photos.get(0);
                            String path2 = model.getOriginalPath();
                            upload(imgUrlListEdt);
                        }
                    }
                    break;
            }
        }
    }

    private void openCamera() {

        // The camera is launched only if some app can handle the capture intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // On API 29 and above, an empty MediaStore row supplies the output URI. Below that, a
            // file under DCIM is created and wrapped in a FileProvider URI on API 24 and above,
            // because file URIs shared with other apps are rejected there.
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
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

            // A null URI, from a failed insert or file creation, means the camera is not started.
            mCameraUri = photoUri;
            if (mCameraUri != null) {
                takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
                // These flags let the camera app write to and read from the given URI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) {
                    // Resolves the content URI to a path so onActivityResult can check and upload
                    // the file.
                    mPublicPhotoPath =FileUtil.getPath(this,photoUri);
                } else {
                    // Below API 29 the scan broadcast is sent before the photo is taken, for the
                    // path createImageFile just recorded.
                    galleryAddPic(mPublicPhotoPath,this);
                }
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }

        }
    }

    /**
     * Broadcasts a media-scanner request for the file URI of the given path, so the media store
     * can index the file.
     */
    public static void galleryAddPic(String mPublicPhotoPath,Context mContext) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mPublicPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }


    /**
     * Inserts an empty image row into external media when storage is mounted, and into internal
     * media otherwise. The returned content URI becomes the camera's output target.
     */
    private  Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {  //判断是否有SD卡
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }



    /**
     * Path of the pending camera photo, read in onActivityResult. It is set by createImageFile
     * below API 29 and through FileUtil.getPath from API 29.
     */
    private String mPublicPhotoPath="";
    private File createImageFile() throws IOException {
        File imageFile = null;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;

        try {

            String mPrivatePhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "camerademo";
            File dir = new File(mPrivatePhotoPath);
            // The mkdirs result is not checked; if the folder cannot be made, createTempFile
            // throws and the catch below leaves imageFile null.
            dir.mkdirs();//建立DCIM下的camerademo文件夹
            imageFile = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    dir /* directory */
            );
            Log.e("abcd", imageFile.getAbsolutePath());
            // Records the path for onActivityResult and galleryAddPic.
            mPublicPhotoPath = imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Null on failure, which openCamera treats as no file and so does not launch the camera.
        return imageFile;
    }





    /**
     * Used by the picker's take-photo listener to check camera and storage before openCamera runs.
     */
    private CameraService mCameraService=CameraService.getInstance();
    /**
     * Set by openCamera to the output target handed to the camera app.
     */
    Uri photoUri =null;
    private void selectImage() {
        // 启动相机相册
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            // 通知媒体库扫描文件，刷新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Asks the media scanner to index CameraService's output file before the picker lists
            // the photos.
            intent.setData(CameraService.getInstance().getOutputMediaFileUri());//获取文件位置
            this.sendBroadcast(intent);
            Intent intent2 = new Intent(MedicalInformationQuestionsActivity.this, PhotoSelectorActivity.class);
            // The picker is told to allow up to 9 selections, and its result comes back with
            // CHOOSE_PIC.
            intent2.putExtra("max_image", 9);
            startActivityForResult(intent2, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }

        // The listener is a static hook on the picker and is set again on every call. Its
        // take-photo action runs openCamera on this activity, so the photo returns here as
        // TAKE_PHOTO.
        PhotoSelectorActivity.setTakePhotoClickListener(new PhotoSelectorActivity.TakePhotoClickListener() {
            @Override
            public void onClick() {
                if (mCameraService.checkCameraAndSdCardWriting()) {
                    // 如果可以调用相机，则进入调用相机界面
                    showToast("打开相机");
                    openCamera();

                } else {
                    // 否则跳出提示语
                    showToast("本设备无照相功能");
                }
            }
        });
    }

    /**
     * Only a response whose code equals HttpStatusCode.SUCCESS posts an EventBusQ carrying the
     * order id and closes the screen. Other codes and network failures do nothing, so the user
     * stays on the form.
     */
    private void getPatientAppConsultationSubmitInfo(ConsultationSubmitInfoEntity submitInfoEntity) {
        HttpService.getPatientAppConsultationSubmitInfo( submitInfoEntity,new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {

                if (simpleJsonEntity != null) {
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        EventBus.getDefault().post(new EventBusQ(mOrderId));
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
