/*
 * Prepares storage for camera photos: it checks for a camera and a usable media directory, then
 * builds a timestamped JPEG file in that directory and remembers its path. getOutputMediaFile,
 * also reached through getOutputMediaFileUri, sets mFilePath, which getFilePath returns, so
 * getFilePath is null until one of them has run. The single instance is created on the first
 * getInstance call.
 */
package com.melbelia.lighthouse.service;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.Constant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraService {
    private static final String TAG = "CameraService";
    private static CameraService sInstance;
    private String mFilePath;

    private CameraService() {

    }

    public static CameraService getInstance() {
        if (sInstance == null) {
            sInstance = new CameraService();
        }
        return sInstance;
    }

    /*
     * 检查摄像头和内存
     */
    public boolean checkCameraAndSdCardWriting() {
        if (BaseApplication.getContext().getPackageManager() == null) {
            return false;
        }
        // Calling getMediaStorageDir here also creates the directory if it is missing, so this
        // check has that side effect.
        return BaseApplication.getContext()
            .getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_CAMERA) && getMediaStorageDir() != null;
    }

    /*
    * Returns Uri for storing camera photo
    * */
    public Uri getOutputMediaFileUri() {
        // Each call builds a new file name and overwrites mFilePath, so call it once per photo and
        // read getFilePath afterwards.
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Create a File for saving an image
     */
    public File getOutputMediaFile() {
        File mediaStorageDir = getMediaStorageDir();

        // Create a media file name 照片以当前系统时间命名
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File mediaFile;

        // 照片路径
        mFilePath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // Names have one-second resolution, IMG_ plus 14 digits from yyyyMMddHHmmss plus .jpg, so
        // two calls in the same second give the same path.
        mediaFile = new File(mFilePath);
        // A file that does not exist is returned without being created; only an existing one is
        // deleted and recreated empty, and an IOException there makes the result null.
        if (mediaFile.exists()) {// 如果文件存在,删除后再来创建文件
            try {
                mediaFile.delete();
                mediaFile.createNewFile();
            } catch (IOException e) {
                Log.d(TAG, "getOutputMediaFile: " + e.getMessage(), e);
                mediaFile = null;
            }
        }
        return mediaFile;
    }

    public File getMediaStorageDir() {
        // 内存卡地址
        File mediaStorageDir;
        // From Android Q onward the app-specific external files directory is used; older versions
        // use a media folder under Constant.SD_CACHE_DIR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaStorageDir = BaseApplication.getContext().getExternalFilesDir(null);
        } else {
            mediaStorageDir = new File(Constant.SD_CACHE_DIR, "media");
        }

        // 创建存储照片的目录
        if (!mediaStorageDir.exists()) {
            // Null means the directory was missing and could not be created;
            // checkCameraAndSdCardWriting treats that as no usable storage.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "getMediaStorageDir: " + "创建目录失败");
                return null;
            }
        }
        return mediaStorageDir;
    }

    public String getFilePath() {
        return mFilePath;
    }

}
