/*
 * Builds one white, rounded, vertical card for an interstitial: a close mark at the top right, a
 * 160dp-high image, a title, a description and a rounded blue action button. The close mark, the
 * image and the button all share the one click listener passed in. The create* getters build
 * nothing: each returns the same view made in the constructor, so callers fill in text and images
 * after construction.
 */
package obtalio;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeLinearLayout;
import com.ly.multi.utils.view.RecShapeTextView;

/**
 * 插屏视图（放进对话框）：右上角关闭，图片、标题、描述、按钮纵向排列
 */
public class InterstitialViewFactory {
    private final Activity activity;
    private final RecShapeLinearLayout rootView;
    private final ImageView imageView;
    private final TextView titleView, descView;
    private final RecShapeTextView actionButton;

    public InterstitialViewFactory(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        rootView = new RecShapeLinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(dp(12), dp(8), dp(12), dp(12));
        rootView.setColorFill(Color.WHITE).setRadiusCorner(dp(8)).setBg();

        TextView close = new TextView(activity);
        // This tag is how the shared listener tells the close mark apart from the image and the
        // button, which carry no tag.
        close.setTag(AdTouchListener.CLOSE);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(Color.GRAY);
        close.setOnClickListener(listener);
        // -2 is WRAP_CONTENT, and the -1 used below is MATCH_PARENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.END;
        rootView.addView(close, lp);

        imageView = new ImageView(activity);
        imageView.setOnClickListener(listener);
        rootView.addView(imageView, new LinearLayout.LayoutParams(-1, dp(160)));
        titleView = new TextView(activity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0, dp(8), 0, dp(4));
        rootView.addView(titleView);
        descView = new TextView(activity);
        descView.setTextSize(13);
        descView.setTextColor(Color.GRAY);
        rootView.addView(descView);

        actionButton = new RecShapeTextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setColorFill(0xff3399ff).setRadiusCorner(dp(20)).setBg();
        actionButton.setOnClickListener(listener);
        lp = new LinearLayout.LayoutParams(-1, dp(40));
        lp.topMargin = dp(12);
        rootView.addView(actionButton, lp);
    }

    /**
     * Every size goes through ScreenUtils.dpAdapt with 360 as its last argument. VideoPlayerView
     * makes the same call, so both layouts scale alike.
     */
    private int dp(float value) {
        return ScreenUtils.dpAdapt(activity, value, 360);
    }

    public ViewGroup createRootView() { return rootView; }

    public ImageView createImageView() { return imageView; }

    public TextView createTitleView() { return titleView; }

    public TextView createDescView() { return descView; }

    public RecShapeTextView createActionButton() { return actionButton; }
}
