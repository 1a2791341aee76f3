/*
 * A dialog with no title and a transparent window, configured by chained calls. It keeps its
 * content view so the view can be put back when the dialog is shown again.
 */
package com.ly.multi.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 无标题、透明背景的对话框，链式设置
 */
public class BaseDialog extends Dialog {
    private View content;

    public BaseDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before any content is set, so this happens in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the content view is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BaseDialog contentView(View view) {
        setContentView(content = view);
        return this;
    }

    /** 关闭时内容视图已被移走（BaseAdContainer.close），再次显示前放回 */
    @Override
    public void show() {
        // A detached content view (null parent) is set again. A view that is still attached is
        // left alone.
        if (content != null && content.getParent() == null) setContentView(content);
        super.show();
    }

    /** 对话框窗口的宽高 */
    public BaseDialog layoutParams(ViewGroup.LayoutParams params) {
        // Only width and height are read from params, for example MATCH_PARENT and WRAP_CONTENT.
        getWindow().setLayout(params.width, params.height);
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** 返回键能否关闭 */
    public BaseDialog setBackCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }
}
