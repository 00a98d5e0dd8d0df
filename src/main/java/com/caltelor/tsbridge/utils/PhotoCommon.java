package com.caltelor.tsbridge.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.caltelor.tsbridge.module.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图及取回图片文件
 */
public class PhotoCommon {
    // 相册选图的 requestCode（回来后先到 SelectAlbumActivity 确认）
    private static final int REQUEST_LOCAL = 111;
    // 拍照的 requestCode
    private static final int REQUEST_SHOT = 112;
    /**
     * Must equal the authority of the FileProvider declared for this app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.caltelor.tsbridge.fileProvider";

    public static void startShotPhoto(Activity activity) {
        File file = getShotFile();
        // 删除上次的照片：取消拍照时文件不存在
        file.delete();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the picture through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_SHOT);
    }

    public static void startLocalPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_LOCAL);
    }

    /**
     * 拍照返回拍摄的文件；相册返回所选图片（content:// 的图片先复制到缓存目录）。取不到时返回 null
     */
    public static File getPhotoFile(Activity activity, int requestCode, Intent data) {
        // Returned without checking existence or the result code, so callers must test exists()
        // themselves.
        if (requestCode == REQUEST_SHOT) {
            return getShotFile();
        }
        if (requestCode != REQUEST_LOCAL || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Copy target in the cache directory; each pick overwrites the last one.
        File file = new File(App.getInstance().getAppCacheDir(), "photo_local.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers; that counts as no image.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The file is returned only after a full copy; any exception during the copy returns
            // null instead.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 默认头像 avatar_1 ~ avatar_16（mipmap）；工程中没有该资源时返回 0
    public static int getDefaultAvatarId(int index) {
        // Looks the resource up by name at runtime, so index 3 looks up mipmap avatar_3.
        return App.getInstance().getResources().getIdentifier("avatar_" + index, "mipmap",
                App.getInstance().getPackageName());
    }

    private static File getShotFile() {
        return new File(App.getInstance().getAppCacheDir(), "photo_shot.jpg");
    }
}
