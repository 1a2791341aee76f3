/*
 * Builds the content of the confirmation dialog for leaving a video: a rounded white card with a
 * centred message line above a row of two buttons, both sharing the given listener. The message
 * text starts empty, and callers set it through getMessageView.
 */
package obtalio;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeLinearLayout;

/**
 * 退出视频的确认框内容：提示文字，“继续观看”与“退出”两个按钮
 */
public class ExitDialogView {
    static final String EXIT = "exit";
    private final RecShapeLinearLayout contentView;
    private final TextView messageView;

    public ExitDialogView(Activity activity, View.OnClickListener listener) {
        int pad = ScreenUtils.dpAdapt(activity, 16, 360);
        contentView = new RecShapeLinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setColorFill(Color.WHITE).setRadiusCorner(pad / 2).setBg();
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(16);
        messageView.setPadding(0, 0, 0, pad);
        contentView.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        contentView.addView(buttons);
        for (String text : new String[]{"继续观看", "退出"}) {
            TextView button = new TextView(activity);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setTextColor(text.equals("退出") ? Color.GRAY : 0xff3399ff);
            // Only the exit button gets the EXIT tag. The continue button's tag stays null, which
            // ExitDialogCallback treats as resuming playback.
            button.setTag(text.equals("退出") ? EXIT : null);
            button.setPadding(0, pad / 2, 0, pad / 2);
            button.setOnClickListener(listener);
            // Width 0 with weight 1 splits the row evenly between the two buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }

    public TextView getMessageView() { return messageView; }

    public View getContentView() { return contentView; }
}
