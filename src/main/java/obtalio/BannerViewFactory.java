/*
 * Builds a banner view once, in the constructor: a full-width image in a frame, with a small
 * action button at the bottom right and a close mark at the top right. All of them are wired to
 * the one click listener passed in, and the create methods only hand back these prebuilt views.
 */
package obtalio;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeTextView;

/**
 * banner 视图：整宽图片，右下角按钮，右上角关闭
 */
public class BannerViewFactory {
    private final Activity activity;
    private final FrameLayout rootView;
    private final ImageView imageView;
    private final RecShapeTextView actionButton;

    public BannerViewFactory(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        rootView = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setOnClickListener(listener);
        rootView.addView(imageView, new FrameLayout.LayoutParams(-1, -2));

        actionButton = new RecShapeTextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(12);
        actionButton.setColorFill(0xff3399ff).setRadiusCorner(dp(12)).setBg();
        actionButton.setOnClickListener(listener);
        // The button is 72×24 units, pinned to the bottom right with an 8-unit inset.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(72), dp(24), Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, dp(8), dp(8));
        rootView.addView(actionButton, lp);

        TextView close = new TextView(activity);
        // Tagged close, so AdTouchListener closes the banner rather than counting a click.
        close.setTag(AdTouchListener.CLOSE);
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setOnClickListener(listener);
        rootView.addView(close, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
    }

    private int dp(float value) {
        return ScreenUtils.dpAdapt(activity, value, 360);
    }

    /**
     * Returns the same instance on every call; nothing is rebuilt.
     */
    public ViewGroup createRootView() { return rootView; }

    public ImageView createImageView() { return imageView; }

    public RecShapeTextView createActionButton() { return actionButton; }
}
