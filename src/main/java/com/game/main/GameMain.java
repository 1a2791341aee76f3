/*
 * Main game activity on top of BaseMain: it supplies a Huawei payment object, adds no banner and
 * reports isOpen as false. The back key triggers exitGame, and each resume notifies every
 * registered Huawei pay callback after three seconds.
 */
package com.game.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class GameMain extends BaseMain {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void addBanner() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //延迟3秒后通知所有华为支付回调恢复
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (PayHuaweiHandleCallback handle : PayHuaweiHandler.getInstance().getListCallback()) {
                    handle.onResume();
                }
            }
        }, 3000);

    }

    @Override
    public IPay getPay2() {
        return new PayHuawei(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back press goes to exitGame and never reaches super.onKeyDown.
            exitGame();
            return false;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

}
