/*
 * Keeps strings, serialized objects and images as one file per key in a directory under the app
 * cache dir, shared through one lazily created instance. Each put turns the value into bytes for
 * write, which stores an 8-byte expiry time in milliseconds followed by the bytes. Each get goes
 * through read, which returns null for a missing, expired or unreadable file and deletes an
 * expired one.
 */
package com.melbelia.lighthouse.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个key一个文件，放在应用缓存目录的ACache下。文件先写到期时间（毫秒），再写内容；
 * 过期的在读取时删除并当作没有
 */
public class ACache {
    private static final String TAG = "ACache";
    private static ACache sInstance;
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context passed to the
     * first call fixes the directory.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A serialization failure is logged and returns before write, so any earlier entry for the
        // key stays as it was.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    public void put(String key, Drawable value, int saveTime) {
        Bitmap bitmap;
        if (value instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, so Math.max gives at least a 1x1
            // bitmap, and the drawable is drawn over the whole canvas.
            bitmap = Bitmap.createBitmap(Math.max(1, value.getIntrinsicWidth()), Math.max(1, value.getIntrinsicHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            value.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            value.draw(canvas);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Any failure, including a class that cannot be found, is logged and gives null.
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public Drawable getAsDrawable(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    /**
     * 有这个key的文件并删掉时为true
     */
    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // Uri.encode turns a key containing "/" or other reserved characters into a single file
        // name inside the directory.
        return new File(mDir, Uri.encode(key));
    }

    /**
     * saveTime为保存秒数
     */
    private synchronized void write(String key, byte[] data, int saveTime) {
        mDir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // Example: saveTime 60 at time T stores T + 60000. The 1000L makes the product a long,
            // so large saveTime values do not overflow int.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            if (System.currentTimeMillis() > expiry) {
                // Closed before delete so the file is not removed while still open; the
                // try-with-resources close that follows is harmless.
                in.close();
                file.delete();
                return null;
            }
            // The payload is everything after the 8-byte expiry. A file shorter than 8 bytes
            // already fails readLong with an EOFException and returns null.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
