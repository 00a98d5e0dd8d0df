/*
 * A Glide BitmapTransformation that crops the centered square of the source into a circle and can
 * stroke a border ring around it. transform ignores outWidth and outHeight, so the result is as
 * wide as the shorter side of the source. The screen density is read once in the constructor and
 * turns borderWidth from dp into pixels. getId includes the color and width, so Glide caches
 * results with different borders apart.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形裁剪，可加边框（宽度单位 dp）
 */
public class CropCircleTransformation extends BitmapTransformation {
    private float density;
    /**
     * White unless setBorderColor is called. The border is drawn only when borderWidth is above 0.
     */
    private int borderColor = Color.WHITE;
    private int borderWidth;

    public CropCircleTransformation(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public CropCircleTransformation setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public CropCircleTransformation setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Reuses a pooled bitmap of the right size when there is one; a null from the pool means a
        // new bitmap is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        // 取原图中间的正方形
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its middle square lines up with the circle. For a 200x100 source,
        // size is 100 and the shift is (-50, 0).
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius, paint);

        // For example, borderWidth 2 at density 3 gives a 6 px stroke.
        float border = borderWidth * density;
        if (border > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(border);
            // A stroke is centered on its path, so the radius shrinks by half the width to keep
            // the ring inside the bitmap: radius 50 with a 6 px border draws at 47 and covers 44
            // to 50.
            canvas.drawCircle(radius, radius, radius - border / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Must change whenever the output changes, so both border settings are part of the cache
        // key.
        return "CropCircleTransformation(borderColor=" + borderColor + ", borderWidth=" + borderWidth + ")";
    }
}
