/*
 * A TextView that builds its own background: a rounded rectangle filled with a color, wrapped in a
 * ripple. setBg must be called after the setters for them to take effect.
 */
package com.ly.multi.utils.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

/**
 * 快捷设置TextView背景（圆角矩形 + 点击水波纹）
 */
public class RecShapeTextView extends TextView {
    /**
     * A semi-transparent black ripple. Corner radius and fill start unset.
     */
    private int rippleColor = 0x66000000;
    private int cornerRadius = 0;
    private int fillColor = 0;

    public RecShapeTextView(Context context) {
        super(context);
    }

    /**
     * 设置完属性后调用才生效
     */
    public void setBg() {
        // A fill of 0 counts as unset, so the background is left unchanged. Fully transparent
        // black therefore cannot be used as a fill.
        if (fillColor == 0) return;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        shape.setColor(fillColor);
        // With no mask layer, the ripple is clipped to the rounded shape.
        setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, null));
    }

    /**
     * The radius is in pixels, as GradientDrawable.setCornerRadius expects.
     */
    public RecShapeTextView setRadiusCorner(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public RecShapeTextView setColorFill(int color) {
        this.fillColor = color;
        return this;
    }
}
