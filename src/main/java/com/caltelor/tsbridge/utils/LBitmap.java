/*
 * Bitmap helpers for photos. decode reads a file scaled down by a power-of-two sample size,
 * getSmallBitmap then scales the result to a size limit, and rotate turns it upright from the EXIF
 * orientation. Results are written as JPEG to a file or turned into PNG bytes. getSmallBitmap and
 * getRotatePhotoBitmap both run decode and then rotate. Each step that makes a new bitmap recycles
 * its input, so only the bitmap finally returned stays usable.
 */
package com.caltelor.tsbridge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.caltelor.tsbridge.module.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩、旋转、保存
 */
public class LBitmap {
    // 压缩、裁剪后的图片都写到这个缓存文件，随后上传
    private static final String CACHE_FILE = "photo_cache.jpg";

    public static File getCacheFile() {
        // One fixed name in the app cache dir, so each save overwrites the previous photo.
        return new File(App.getInstance().getAppCacheDir(), CACHE_FILE);
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns compress's own result, so a failed encode gives false without throwing.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void recycle(Bitmap bitmap) {
        // The checks make it harmless to pass null or a bitmap already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 把图片缩小到长边不超过 size 像素（按拍摄方向摆正），用于上传；解码失败返回 null
     */
    public static Bitmap getSmallBitmap(String path, int size) {
        Bitmap bitmap = decode(path, size, size);
        if (bitmap == null) {
            return null;
        }
        // decode can leave the long side at almost twice size. A 4000x3000 photo with size 800
        // decodes at sample 2 to 2000x1500, and this step scales it to 800x600 (2000*800/2000 and
        // 1500*800/2000).
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > size) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / max,
                    bitmap.getHeight() * size / max, true);
            // createScaledBitmap may return the same object when nothing changes, and recycling it
            // then would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // A quarter-turn only swaps width and height, so the long-side limit still holds after
        // rotating.
        return rotate(bitmap, readDegree(path));
    }

    /**
     * 按屏幕大小解码并按拍摄方向摆正，用于显示；解码失败返回 null
     */
    public static Bitmap getRotatePhotoBitmap(File file) {
        String path = file.getAbsolutePath();
        // Decodes at no less than the display size, or at the file's own size when that is
        // smaller.
        Bitmap bitmap = decode(path, App.getInstance().getDisplayWidth(), App.getInstance().getDisplayHeight());
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, readDegree(path));
    }

    // 以 2 的幂缩小解码，结果不小于 reqWidth x reqHeight（原图更小时按原图）
    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only reads the dimensions and allocates no pixels. A file that cannot be read
        // leaves them at or below 0, so null is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both halved sides stay at or above the request. For 4000x3000
        // with 800x800 the sample is 2, because 4000/4 >= 800 holds but 3000/4 = 750 is below 800.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Can still return null when the pixel data fails to decode.
        return BitmapFactory.decodeFile(path, options);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default, so only pure rotations are
            // undone.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block means no rotation, and the bitmap is used as decoded.
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix rotation swaps width and height for 90 and 270 degrees; filter true smooths
        // the resampled pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
