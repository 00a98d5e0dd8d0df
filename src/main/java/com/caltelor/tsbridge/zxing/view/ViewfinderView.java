/*
 * On each onDraw it reads the framing rect from CameraManager, whose init must already have run.
 * It paints four mask strips around the rect, eight bars for the corners and one step of the scan
 * line. It then schedules a redraw 20 ms later, so the view animates itself for as long as it
 * keeps being drawn.
 */
package com.caltelor.tsbridge.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rect, marks its corners
 * and runs a scan line down through it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineStep;
    /**
     * -1 lies above any frame top, so the first draw puts the line at the top of the frame.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels; for example, at density 3 the corner arms
        // are 54 px long and 9 px thick.
        cornerLength = (int) (18 * density);
        cornerWidth = (int) (3 * density);
        // Kept at 1 px or more, because a step of 0 (for example from density 0.4) would leave the
        // line standing still.
        lineStep = Math.max(1, (int) (2 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width, while the side strips span only the
        // frame's height. The four strips therefore never overlap, and the translucent mask stays
        // even.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(getResources().getColor(R.color.main_color));
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // the scan line starts again at the top once it reaches the bottom
        if (lineTop < frame.top || lineTop >= frame.bottom - cornerWidth) {
            // This also resets when the frame moves below the line. For example, with top 300,
            // bottom 900, corners 9 px and step 6, the line runs 300, 306, …, 888, 894 and is back
            // at 300 on the next draw.
            lineTop = frame.top;
        } else {
            lineTop += lineStep;
        }
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + lineStep, paint);

        // Only the frame area is marked dirty for the next tick, so the mask outside it is not
        // repainted every 20 ms.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
