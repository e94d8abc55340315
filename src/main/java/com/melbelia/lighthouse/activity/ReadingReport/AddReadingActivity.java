/*
 * Collects up to nine report images and submits them as one manual-reading request. Tapping the
 * grid's add cell asks for camera and storage permissions; once all three are granted the photo
 * picker opens, and each picked file is uploaded, its returned URL added to imgUrlList and the
 * grid redrawn. Delete icons remove entries from the same list. Submit turns every URL into a file
 * entry, posts the request, stores it in LoginInfoCache and opens the details page for the
 * returned id.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AddReadingEntity;
import com.melbelia.lighthouse.entity.ReportFileListEntity;
import com.melbelia.lighthouse.entity.SendNewReadingEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UploadEntity;
import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.NoScrollGridview;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 添加解读（人工解读）：上传报告图片并提交，成功后打开新解读的详情
 */
public class AddReadingActivity extends BaseFragmentActivity implements View.OnClickListener, UploadImageAdapter.Callback {

    /**
     * Upper limit on images; it is passed to the adapter and used to work out how many more the
     * picker may return.
     */
    private static final int PHOTO_COUNT = 9;
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    public static final int CHOOSE_PIC = 2;

    private NoScrollGridview mGridViewImage;
    private UploadImageAdapter mImageAdapter;
    /**
     * URLs of the images already uploaded, added as each upload succeeds. The adapter shows this
     * same list and submit reads it.
     */
    private List<String> imgUrlList = new ArrayList<>();

    /**
     * Requested together with code 100; onRequestPermissionsResult needs all three results
     * granted, so the count here must stay at three.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddReadingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reading);
        mActionBar.hide();
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mGridViewImage = (NoScrollGridview) findViewById(R.id.gridview_reading);
        // The adapter gets this same list instance, the limit of nine, and this activity as the
        // callback for delete taps.
        mImageAdapter = new UploadImageAdapter(this, imgUrlList, PHOTO_COUNT, true, this);
        mImageAdapter.setGridView(mGridViewImage);
        mGridViewImage.setAdapter(mImageAdapter);
        mGridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 最后一格是“添加”
                if (i == imgUrlList.size()) {
                    // Code 100 links the answer to onRequestPermissionsResult; the picker opens
                    // only from there.
                    ActivityCompat.requestPermissions(AddReadingActivity.this, mPermissionList, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submitting with no uploaded image is refused.
                if (imgUrlList.size() == 0) {
                    showToast("请上传报告图片");
                    return;
                }
                List<ReportFileListEntity> reportFileList = new ArrayList<>();
                for (int i = 0; i < imgUrlList.size(); i++) {
                    ReportFileListEntity file = new ReportFileListEntity();
                    file.setFileUrl(imgUrlList.get(i));
                    // The thumbnail URL is the same as the full image URL.
                    file.setThumbUrl(imgUrlList.get(i));
                    reportFileList.add(file);
                }
                SendNewReadingEntity sendNewReadingEntity = new SendNewReadingEntity();
                sendNewReadingEntity.setReportFileList(reportFileList);
                uploadManualInter(sendNewReadingEntity);
                break;
        }
    }

    @Override
    public void click(View v) {
        // 删除图标的tag是图片下标
        int position = (int) v.getTag();
        // Removing by position shifts every later image down by one, and the grid is then redrawn
        // from the updated list.
        if (v.getId() == R.id.iv_image_view_delete) {
            imgUrlList.remove(position);
            mImageAdapter.setData(imgUrlList, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A length above 2 means all three results came back. An empty result, as when the request
        // is interrupted, does nothing.
        if (requestCode == 100 && grantResults.length > 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void selectImage() {
        // A null storage directory from CameraService stops the picker from opening.
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            // Limits the picker to the free slots; for example, 4 uploaded images leave 9 - 4 = 5.
            intent.putExtra("max_image", PHOTO_COUNT - imgUrlList.size());
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CHOOSE_PIC && data != null) {
            // The picker returns its selection as a serializable list under the key photos.
            List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
            if (photos != null) {
                for (int i = 0; i < photos.size(); i++) {
                    // Each picked file is passed to upload in turn; imgUrlList grows only when an
                    // upload's success callback runs, not here.
                    upload(new File(photos.get(i).getOriginalPath()));
                }
            }
        }
    }

    /**
     * 上传一张报告图片，成功后加入图片列表（context + name）
     */
    private void upload(File file) {
        try {
            // The file is opened here, so a missing file goes to the catch below and no request is
            // made; the upload category sent is other.
            HttpService.getPatientAppUpload(new FileInputStream(file), file.getName(), "other", new HttpCallback<SimpleJsonEntity<UploadEntity>>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<UploadEntity> response) {
                    if (response != null && response.getCode() == HttpStatusCode.SUCCESS && response.getData() != null) {
                        // The full URL is the returned context prefix joined directly to the file
                        // name, with no separator added.
                        imgUrlList.add(response.getData().getContext() + response.getData().getName());
                        mImageAdapter.setData(imgUrlList, true);
                    } else if (response != null) {
                        showToast(response.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {
                    // A failed upload only shows a toast, and the image is not added to the list.
                    showToast("图片上传失败");
                }
            });
        } catch (FileNotFoundException e) {
            showToast("图片读取失败");
        }
    }

    /**
     * 人工解读信息上传；详情页从缓存里取这次的图片
     */
    private void uploadManualInter(final SendNewReadingEntity sendNewReadingEntity) {
        setLoading();
        HttpService.uploadManualInter(sendNewReadingEntity, new HttpCallback<SimpleJsonEntity<AddReadingEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AddReadingEntity> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS && response.getData() != null) {
                    // Stored before the details page starts, so the request is already in the
                    // cache when that page opens.
                    LoginInfoCache.getInstance().setSendNewReadingEntity(sendNewReadingEntity);
                    ReadingReportDetailNewActivity.launch(AddReadingActivity.this, response.getData().getId());
                    // This page is closed, so going back from the details page skips past it.
                    finish();
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {
                removeLoading();
                // On failure the uploaded images stay in the list, so the user can submit again
                // without uploading them again.
                showToast("提交失败");
            }
        });
    }
}
