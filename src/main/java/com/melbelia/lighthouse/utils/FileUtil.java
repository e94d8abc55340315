/*
 * Turns Uris into filesystem paths and reports file sizes. getPath returns file Uris directly. For
 * the three known document providers it splits the document id, then either builds a path or
 * builds a MediaStore Uri for the row. Everything else falls through to getDataColumn, which reads
 * the _data column of the first row through the content resolver.
 */
package com.melbelia.lighthouse.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * 文件字节数；文件不存在时为0
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        // isFile is false for a directory as well as for a missing path, so both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 由Uri得到文件路径：file类Uri、相册（MediaStore）Uri及文件选择器返回的文档Uri。得不到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:id; for example, "image:42" splits into ["image",
            // "42"].
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is resolved. Ids on any other volume return null
                    // here, with no _data fallback.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // A raw id carries the path itself after the colon. Other download ids break
                    // out to the generic query below.
                    if ("raw".equals(split[0])) {
                        return split[1];
                    }
                    break;
                case "com.android.providers.media.documents":
                    // Any type other than image, video or audio queries the general external files
                    // table.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external");
                    // The part after the colon is parsed as the row id; for example, image:42
                    // queries row 42 of the images table.
                    return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
            }
        }
        // Reached for content Uris, for document authorities not listed above and for download ids
        // that are not raw.
        return getDataColumn(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Only the first column of the first row is read. A null cursor or an empty result
            // gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // 提供方没有_data列
        }
        return null;
    }
}
