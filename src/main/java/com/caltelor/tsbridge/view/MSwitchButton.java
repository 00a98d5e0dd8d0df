/*
 * Draws the switch itself and never calls super.onDraw, so CompoundButton text and button
 * drawables are not shown. Clicks reach setChecked through CompoundButton's toggle, and the
 * override redraws so the thumb position and track color follow the state.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.caltelor.tsbridge.R;

/**
 * 开关按钮: a rounded track with a round thumb, on the right and in the main color when checked,
 * on the left over a grey track when not. A click toggles it.
 */
public class MSwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30dp, but resolveSize lets an exact or smaller size from the parent win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height makes both track ends semicircles; the inset shrinks
        // the thumb, so h = 90px gives inset 6 and thumb radius 39.
        float r = h / 2;
        float inset = Math.max(1, h / 15);
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? getResources().getColor(R.color.main_color) : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, r, r, paint);
        // The thumb centre sits one radius in from the right end when checked and from the left
        // end when not.
        float cx = isChecked() ? rect.right - r : rect.left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, rect.centerY(), r - inset, paint);
    }
}
