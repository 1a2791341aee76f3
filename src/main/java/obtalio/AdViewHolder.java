/*
 * Builds the splash ad screen in code: a white full-screen frame holding a vertical column with a
 * wide image above a bar of icon, title, description and action button, plus a skip label pinned
 * top-right. The caller fills the exposed views and calls onViewShown when the screen appears,
 * which starts a five-second countdown, then onViewClosed when it goes away. The image, bar,
 * button and skip label all share the one click listener passed in.
 */
package obtalio;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeTextView;

/**
 * 开屏广告的全屏视图：大图、图标、标题、描述、按钮，右上角“跳过”倒计时 5 秒后自动关闭
 */
public class AdViewHolder {
    private final Activity activity;
    private final FrameLayout rootLayout;
    private final ImageView imageView, iconView;
    private final TextView titleView, descriptionView, skipView;
    private final RecShapeTextView actionButton;
    private CountDownTimer timer;

    public AdViewHolder(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setClickable(true); // 开屏期间不把点击漏给下面的游戏
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Throughout this file, -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        rootLayout.addView(column, new FrameLayout.LayoutParams(-1, -1));

        imageView = new ImageView(activity);
        imageView.setOnClickListener(listener);
        column.addView(imageView, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), dp(12), dp(12), dp(12));
        // The icon, title and description set no listener of their own, so taps on them fall
        // through to the bar's listener.
        bar.setOnClickListener(listener);
        column.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        iconView = new ImageView(activity);
        bar.addView(iconView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(8), 0, dp(8), 0);
        // Width 0 with weight 1 lets the text column take whatever width the 48-unit icon and the
        // 88-unit button leave.
        bar.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        titleView = new TextView(activity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        texts.addView(titleView);
        descriptionView = new TextView(activity);
        descriptionView.setTextSize(12);
        descriptionView.setTextColor(Color.GRAY);
        texts.addView(descriptionView);
        actionButton = new RecShapeTextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setColorFill(0xff3399ff).setRadiusCorner(dp(16)).setBg();
        actionButton.setOnClickListener(listener);
        bar.addView(actionButton, new LinearLayout.LayoutParams(dp(88), dp(32)));

        skipView = new TextView(activity);
        // The close tag lets AdTouchListener treat this view as closing the ad rather than as an
        // ad click.
        skipView.setTag(AdTouchListener.CLOSE);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        skipView.setPadding(dp(10), dp(4), dp(10), dp(4));
        skipView.setOnClickListener(listener);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        lp.setMargins(0, dp(16), dp(16), 0);
        rootLayout.addView(skipView, lp);
    }

    private int dp(float value) {
        return ScreenUtils.dpAdapt(activity, value, 360);
    }

    public ViewGroup getRootLayout() { return rootLayout; }

    public ImageView getImageView() { return imageView; }

    public ImageView getIconView() { return iconView; }

    public TextView getTitleView() { return titleView; }

    public TextView getDescriptionView() { return descriptionView; }

    public RecShapeTextView getActionButton() { return actionButton; }

    public void onViewShown() {
        // The timer ticks once a second for five seconds. onViewClosed cancels it so that onFinish
        // does not fire a close after the screen is gone.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4200 ms shows 5 and 3001 ms shows
                // 4, so the label never reads 0 while time remains.
                skipView.setText("跳过 " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Simulates a tap on skip, so the automatic close takes the same listener path as
                // a user's tap.
                skipView.performClick();
            }
        }.start();
    }

    public void onViewClosed() {
        // The null check covers a close that happens before onViewShown has run.
        if (timer != null) timer.cancel();
    }
}
