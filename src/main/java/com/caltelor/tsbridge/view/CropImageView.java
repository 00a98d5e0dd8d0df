/*
 * Keeps three pieces of shared state in view coordinates: imageRect, where the fitted bitmap is
 * drawn, scale, the bitmap-to-view factor, and frameRect, the crop frame. setupLayout recomputes
 * all three and resets the frame whenever the bitmap, the view size or the ratio changes, so a
 * frame the user adjusted is lost on each of those. onTouchEvent picks a touchArea on ACTION_DOWN
 * and moves or resizes frameRect on ACTION_MOVE, and onDraw reads touchArea for the SHOW_ON_TOUCH
 * modes. getCroppedBitmap maps frameRect back to bitmap pixels through imageRect and scale.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件: shows the bitmap fitted to the view with a crop frame of a fixed width:height
 * ratio on top. Dragging inside the frame moves it, dragging a corner resizes it; the frame stays
 * within the image. getCroppedBitmap returns the part of the original bitmap under the frame.
 */
public class CropImageView extends ImageView {

    /**
     * SHOW_ALWAYS draws the element at all times; SHOW_ON_TOUCH only while a finger holds the
     * frame or a corner.
     */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH
    }

    /**
     * Values of touchArea: nothing, the frame body, or one of the four corners named by left/right
     * and top/bottom.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LT = 2;
    private static final int TOUCH_RT = 3;
    private static final int TOUCH_LB = 4;
    private static final int TOUCH_RB = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    /**
     * View pixels per bitmap pixel, set by setupLayout; stays 1 until a layout with a bitmap has
     * run.
     */
    private float scale = 1f;
    private float density;
    /**
     * Extra touch reach around each corner handle; 0 unless setTouchPaddingInDp is called.
     */
    private float touchPadding;
    private float handleSize;
    /**
     * Lower bound on the frame's shorter side in resizeFrame.
     */
    private float minFrameSize;
    /**
     * ratioX and ratioY are only used through their quotient ratioX / ratioY.
     */
    private int ratioX = 1;
    private int ratioY = 1;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        handleSize = 7 * density;
        minFrameSize = 50 * density;
        // The MATRIX scale type makes the ImageView draw with the matrix set in setupLayout
        // instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Takes effect on the next ACTION_DOWN; nothing drawn depends on it, so no redraw is needed.
     */
    public void setTouchPaddingInDp(int paddingDp) {
        touchPadding = paddingDp * density;
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    /**
     * Frame ratio width:height, e.g. (1080, 1920) gives a 9:16 frame. The frame is reset to the
     * largest one of that ratio centered on the image.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        setupLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setupLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupLayout();
    }

    private void setupLayout() {
        Drawable d = getDrawable();
        int viewW = getWidth();
        int viewH = getHeight();
        // Before layout gives the view a size, or without a drawable of positive intrinsic size,
        // nothing is computed; onSizeChanged calls again once the view has a size.
        if (d == null || viewW == 0 || viewH == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float imgW = d.getIntrinsicWidth();
        float imgH = d.getIntrinsicHeight();
        // Fit-center: the smaller factor keeps the whole bitmap visible. A 2000x1000 bitmap in a
        // 1080x1920 view gives min(0.54, 1.92) = 0.54, a 1080x540 image at left 0, top 690.
        scale = Math.min(viewW / imgW, viewH / imgH);
        float left = (viewW - imgW * scale) / 2;
        float top = (viewH - imgH * scale) / 2;
        imageRect.set(left, top, left + imgW * scale, top + imgH * scale);
        matrix.setScale(scale, scale);
        // postTranslate applies after the scale, so the offset is in view pixels and is not scaled
        // again.
        matrix.postTranslate(left, top);
        setImageMatrix(matrix);

        // Starts from the full image width and falls back to the image height if that frame is too
        // tall; in the example above a 1:1 ratio wants 1080 high, more than 540, so the frame is
        // 540x540 at left 270, top 690.
        float ratio = (float) ratioX / ratioY;
        float frameW = imageRect.width();
        float frameH = frameW / ratio;
        if (frameH > imageRect.height()) {
            frameH = imageRect.height();
            frameW = frameH * ratio;
        }
        frameRect.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        invalidate();
    }

    /**
     * The part of the original bitmap under the frame, or null without a bitmap.
     */
    public Bitmap getCroppedBitmap() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        // Undoes the mapping: bitmap pixel = (view position - imageRect origin) / scale. The
        // 540x540 frame at 270, 690 above gives x = 500, y = 0, w = h = 1000.
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) / scale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) / scale));
        // Rounding can overshoot by a pixel, so width and height are capped at what the bitmap has
        // left from x and y, keeping createBitmap's arguments in range.
        int w = Math.min(source.getWidth() - x, Math.round(frameRect.width() / scale));
        int h = Math.min(source.getHeight() - y, Math.round(frameRect.height() / scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || frameRect.isEmpty()) {
            return;
        }
        // dims the image outside the frame
        paint.setStyle(Paint.Style.FILL);
        // Four bands cover the image outside the frame without overlapping: full-width strips
        // above and below, then left and right pieces limited to the frame's height, so the
        // dimming alpha is applied once everywhere.
        paint.setColor(0xBB000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, paint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        canvas.drawRect(frameRect, paint);

        boolean touching = touchArea != TOUCH_NONE;
        if (guideShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setColor(0xAAFFFFFF);
            // Width 1 draws a thin line; the four lines split the frame into a 3x3 grid.
            paint.setStrokeWidth(1);
            float w3 = frameRect.width() / 3;
            float h3 = frameRect.height() / 3;
            canvas.drawLine(frameRect.left + w3, frameRect.top, frameRect.left + w3, frameRect.bottom, paint);
            canvas.drawLine(frameRect.right - w3, frameRect.top, frameRect.right - w3, frameRect.bottom, paint);
            canvas.drawLine(frameRect.left, frameRect.top + h3, frameRect.right, frameRect.top + h3, paint);
            canvas.drawLine(frameRect.left, frameRect.bottom - h3, frameRect.right, frameRect.bottom - h3, paint);
        }
        if (handleShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Circles are centred on the frame corners, the same points findTouchArea measures
            // from.
            canvas.drawCircle(frameRect.left, frameRect.top, handleSize, paint);
            canvas.drawCircle(frameRect.right, frameRect.top, handleSize, paint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, handleSize, paint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, handleSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image or frame the event is refused, so the rest of the gesture does not
        // arrive here.
        if (getDrawable() == null || frameRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false for a touch outside the frame and corners leaves the gesture to
                // the parent, and this view gets no MOVE or UP for it.
                return touchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_MOVE) {
                    // Uses the delta from the previous event, so the frame moves with the finger
                    // instead of jumping to it.
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != TOUCH_NONE) {
                    // Corner drags use the absolute position; resizeFrame measures it from the
                    // opposite corner.
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touchArea and redrawing hides SHOW_ON_TOUCH guides and handles once the
                // finger lifts.
                touchArea = TOUCH_NONE;
                invalidate();
                return true;
        }
        // getAction is not masked, so multi-touch actions such as a second pointer going down end
        // here.
        return false;
    }

    private int findTouchArea(float x, float y) {
        // Corners are tested before the body, so a touch near a corner resizes even inside the
        // frame; when a small frame makes the reach circles overlap, the first match in LT, RT,
        // LB, RB order wins.
        float reach = handleSize + touchPadding;
        if (near(x, y, frameRect.left, frameRect.top, reach)) return TOUCH_LT;
        if (near(x, y, frameRect.right, frameRect.top, reach)) return TOUCH_RT;
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) return TOUCH_LB;
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) return TOUCH_RB;
        if (frameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        // Compares squared distances, which avoids a square root.
        return (x - px) * (x - px) + (y - py) * (y - py) <= reach * reach;
    }

    private void moveFrame(float dx, float dy) {
        // Clamps each delta so no edge leaves imageRect: with frame left 270 and image left 0 the
        // frame moves at most 270 left, and a frame already filling the width gets dx = 0.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Resizes around the corner opposite the dragged one, keeping the ratio and the image bounds.
     */
    private void resizeFrame(float x, float y) {
        // A left corner moves the left edge and anchors the right one; top works the same way
        // vertically.
        boolean left = touchArea == TOUCH_LT || touchArea == TOUCH_LB;
        boolean top = touchArea == TOUCH_LT || touchArea == TOUCH_RT;
        float anchorX = left ? frameRect.right : frameRect.left;
        float anchorY = top ? frameRect.bottom : frameRect.top;
        float ratio = (float) ratioX / ratioY;

        // The larger of the horizontal drag and the vertical drag converted to a width decides the
        // new width, so pulling either way grows the frame; dragging past the anchor goes negative
        // and is then raised to minW.
        float w = Math.max(left ? anchorX - x : x - anchorX, (top ? anchorY - y : y - anchorY) * ratio);
        // Widest frame that fits between the anchor and the image edges in both directions.
        float maxW = Math.min(left ? anchorX - imageRect.left : imageRect.right - anchorX,
                (top ? anchorY - imageRect.top : imageRect.bottom - anchorY) * ratio);
        // Keeps the shorter side at least minFrameSize: the width for ratios below 1, the height
        // (width minFrameSize x ratio) above 1. With density 2 and 9:16, minW is 100px and the
        // height 177.8px; if the image leaves less room, maxW wins.
        float minW = Math.min(Math.max(minFrameSize, minFrameSize * ratio), maxW);
        w = Math.max(minW, Math.min(maxW, w));
        // Height is derived from the width, so the ratio holds exactly.
        float h = w / ratio;

        frameRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
