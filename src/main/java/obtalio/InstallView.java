/*
 * Builds an overlay for the video page: a translucent dark full-screen frame with a centred white
 * card. The card holds the app icon, title and description taken from VideoParams, plus an action
 * button. The button's click goes to the listener passed in, which decides what it does.
 */
package obtalio;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeLinearLayout;
import com.ly.multi.utils.view.RecShapeTextView;

/**
 * 视频播完后盖在播放页上的安装页：图标、标题、描述和按钮
 */
public class InstallView {
    private final FrameLayout contentView;
    private final RecShapeTextView actionButton;

    public InstallView(Activity activity, VideoParams params, View.OnClickListener listener) {
        // All sizes are multiples of this one padding unit: the card is 16 units wide, the icon 4
        // units square and the button 2.5 units tall. With pad = 48 px, that is 768, 192 and 120
        // px.
        int pad = ScreenUtils.dpAdapt(activity, 16, 360);
        contentView = new FrameLayout(activity);
        contentView.setBackgroundColor(0xcc000000);
        // Clickable, so taps on the dim area are consumed here and do not reach the views
        // underneath.
        contentView.setClickable(true);
        RecShapeLinearLayout card = new RecShapeLinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(pad, pad, pad, pad);
        card.setColorFill(Color.WHITE).setRadiusCorner(pad / 2).setBg();
        contentView.addView(card, new FrameLayout.LayoutParams(pad * 16, -2, Gravity.CENTER));

        ImageView icon = new ImageView(activity);
        card.addView(icon, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        // The icon is fetched, at 200×200, only when a URL is given; otherwise the view stays
        // blank.
        if (!TextUtils.isEmpty(params.getIconUrl())) {
            HttpUtils.getInstance().bitmap(activity).url(params.getIconUrl()).width(200).height(200).into(icon).load();
        }
        TextView title = new TextView(activity);
        title.setText(params.getTitle());
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, pad / 2, 0, pad / 4);
        card.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(params.getDescription());
        desc.setTextColor(Color.GRAY);
        card.addView(desc);
        actionButton = new RecShapeTextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        // The label follows the download URL: a null or empty URL gives 查看详情, and any other value
        // gives 立即下载.
        actionButton.setText(TextUtils.isEmpty(params.getDownloadUrl()) ? "查看详情" : "立即下载");
        actionButton.setColorFill(0xff3399ff).setRadiusCorner(pad).setBg();
        actionButton.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, pad * 5 / 2);
        lp.topMargin = pad;
        card.addView(actionButton, lp);
    }

    public View getContentView() { return contentView; }

    public RecShapeTextView getActionButton() { return actionButton; }
}
