/*
 * Draws a close mark as two lines crossing corner to corner inside the padding, with a
 * round-capped stroke of the given colour and width.
 */
package com.ly.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 关闭按钮：在内边距内画一个 X
 */
public class CloseImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseImageView(Context context, int color, int strokeWidth) {
        super(context);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        // invalidate makes the new width appear on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lines span the padded box, e.g. a view 40 px wide with 8 px padding on each side
        // gets lines from x 8 to x 32.
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, paint);
        canvas.drawLine(right, top, left, bottom, paint);
    }
}
