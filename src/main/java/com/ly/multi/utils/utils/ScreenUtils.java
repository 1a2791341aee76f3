/*
 * Screen size helpers and scaling of sizes against a design width taken as the screen's short
 * side.
 */
package com.ly.multi.utils.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 屏幕尺寸与按设计宽度适配
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 窗口可见区域的宽度，尚未布局时为屏幕宽度 */
    public static int getVisibleFrameWidth(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Before the window is laid out the visible frame is empty (width 0), so the full screen
        // width is used.
        return rect.width() > 0 ? rect.width() : getScreenWidth(activity);
    }

    /** dp 按设计宽度（屏幕短边）换算成像素 */
    public static int dpAdapt(Activity activity, float dp, float designWidth) {
        // Example: short side 1080 px, design width 360, dp 10 gives round(10 * 1080 / 360) = 30
        // px.
        return Math.round(dp * shortSide(activity) / designWidth);
    }

    /** sp 按设计宽度换算，结果仍是 sp（给 setTextSize） */
    public static int spAdapt(Activity activity, float sp, float designWidth) {
        // Dividing by scaledDensity turns pixels back into sp for setTextSize. Example: short side
        // 1080, design 360, sp 12, scaledDensity 3 gives round(12 * 1080 / 360 / 3) = 12.
        return Math.round(sp * shortSide(activity) / designWidth / activity.getResources().getDisplayMetrics().scaledDensity);
    }

    /** 触摸点是否落在 view 内 */
    public static boolean isInViewRange(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw coordinates are screen-relative, like getLocationOnScreen. The right and bottom
        // edges are exclusive.
        return x >= location[0] && x < location[0] + view.getWidth() && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * The short side is used so the result is the same in portrait and landscape.
     */
    private static int shortSide(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
