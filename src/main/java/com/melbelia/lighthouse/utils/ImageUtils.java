package com.melbelia.lighthouse.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Wraps Bitmap.compress to produce JPEG bytes in memory rather than in a file.
 */
public class ImageUtils {

    /**
     * 按质量压缩成JPEG字节，quality为0-100；recycle为true时压缩后回收原图。图为null时返回null
     */
    public static byte[] compressByQuality(Bitmap src, int quality, boolean recycle) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The bitmap is recycled only after compress has finished writing, and the isRecycled
        // check avoids recycling it twice. The caller must not draw the bitmap afterwards.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return out.toByteArray();
    }
}
