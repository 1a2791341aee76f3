/*
 * A LinearLayout that draws its own background from a handful of stored settings. The chainable
 * setters only record the ripple color, corner radius, fill, stroke and shape kind; nothing
 * changes on screen until setBg is called. setBg turns these settings into a GradientDrawable
 * inside a LayerDrawable, and wraps that in a ripple on Lollipop and later.
 */
package com.ly.multi.utils.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.widget.LinearLayout;

/**
 * 快捷设置layout背景
 *
 */
public class RecShapeLinearLayout extends LinearLayout{
    /**
     * Default ripple is black with alpha 0x66.
     */
    private int rippleColor=0x66000000;
    private int cornerRadius=0;
    private int fillColor=0;
    private int strokeWidth=0;
    private int strokeColor=0;
    private int shapeType=0;//形状：0、长方形 1、椭圆 2、线 3、环
    public RecShapeLinearLayout(Context context){
        super(context);
    }

    public void setBg(){
        // When both fill and stroke color are 0, setBg returns early and leaves the current
        // background as it is.
        if(fillColor==0&&strokeColor==0)return;
        GradientDrawable shape=new GradientDrawable();
        // A shapeType outside 0 to 3 matches no case, so GradientDrawable keeps its default
        // rectangle.
        switch(shapeType){
            case 0:{
                shape.setShape(GradientDrawable.RECTANGLE);
                // The corner radius is used only for rectangles.
                shape.setCornerRadius(cornerRadius);
            }
            break;
            case 1:{
                shape.setShape(GradientDrawable.OVAL);
            }
            break;
            case 2:{
                shape.setShape(GradientDrawable.LINE);
            }
            break;
            case 3:{
                shape.setShape(GradientDrawable.RING);
            }
            break;
        }
        shape.setColor(fillColor);
        shape.setStroke(strokeWidth,strokeColor);
        Drawable[] contentAndMaskDrawables={shape};
        LayerDrawable drawable=new LayerDrawable(contentAndMaskDrawables);
        // RippleDrawable needs API 21. With a null mask, the ripple is clipped to the shape layer.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            this.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor),drawable,null));
        else{
            // Older devices get the plain shape with no ripple.
            this.setBackgroundDrawable(drawable);
            this.invalidate();
        }
    }
    /**
     * Each setter returns this, so calls can be chained before setBg.
     */
    public RecShapeLinearLayout setColorRipple(int color){
        this.rippleColor=color;
        return this;
    }
    public RecShapeLinearLayout setRadiusCorner(int radius){
        this.cornerRadius=radius;
        return this;
    }
    public RecShapeLinearLayout setColorFill(int color){
        this.fillColor=color;
        return this;
    }
    public RecShapeLinearLayout setStrokeWidth(int strokeWidth){
        this.strokeWidth=strokeWidth;
        return this;
    }
    public RecShapeLinearLayout setStrokeColor(int strokeColor){
        this.strokeColor=strokeColor;
        return this;
    }
    public RecShapeLinearLayout setShapeType(int shapeType){
        this.shapeType=shapeType;
        return this;
    }
}
