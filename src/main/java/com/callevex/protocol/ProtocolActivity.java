/*
 * Shows the user agreement text in a scroll view above an accept button, all built in code.
 * Accepting stores the agreement first. It then finishes at once if every permission in
 * PermissionUtil.PERMISSIONS is granted; otherwise it requests the missing ones and finishes when
 * the result comes back, whatever that result is.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 用户协议页：显示协议文字与“同意”按钮；同意后记录下来，申请 PERMISSIONS，然后关闭。
 */
public class ProtocolActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);

        TextView text = new TextView(this);
        text.setText("用户协议与隐私政策\n\n"
                + "为向您提供游戏、支付与广告服务，我们需要读取设备状态（识别设备）并使用存储空间（缓存广告素材）。"
                + "点击“同意”即表示您已阅读并同意本协议。");
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        // Zero height with weight 1 lets the scroll view take all the space left above the button.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button accept = new Button(this);
        accept.setText("同意");
        accept.setOnClickListener(v -> accept());
        root.addView(accept, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void accept() {
        // The agreement is saved before any permission check, so it stays recorded even if
        // permissions are refused.
        SharedInfoService.getInstance(this).setIsAgreeProtocol(true);
        if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            finish();
        } else {
            requestPermissions(PermissionUtil.PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Finishes whatever the user granted; the grant results are not checked here.
        finish();
    }
}
