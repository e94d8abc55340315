/*
 * Writes a byte array into the app's external cache directory.
 */
package com.melbelia.lighthouse.utils;

import android.util.Log;

import com.melbelia.lighthouse.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天附件缓存：存在外部缓存目录下，以文件名为名（ChatAskAdapter.openPDFInNative从那里打开）
 */
public class MsgAccessoryCacheUtil {

    public static void iCache(File file, byte[] bytes) {
        // Only file.getName() is used, so the directory of the given file is ignored. An existing
        // cache file with the same name is overwritten.
        File target = new File(BaseApplication.getContext().getExternalCacheDir(), file.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        } catch (IOException e) {
            // Failures are logged, not rethrown, so the caller cannot tell that the write failed.
            Log.e("MsgAccessoryCacheUtil", e.getMessage(), e);
        }
    }
}
