/*
 * Runs one scripted pass through GameMain under Robolectric: it prepares the host, launches the
 * game, advances the main looper 9 s, then prints the window's view tree and any activity the game
 * started, building ProtocolActivity when that is the one. It then calls gameSpot and a payment
 * through JniUtil. Finally it prints the engine log, the recorded MobclickAgent and UMGameAgent
 * events and the requests the ad server received, then stops that server.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import com.callevex.protocol.ProtocolActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.util.JniUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: GameMain in Robolectric (the host), launched as a launcher does, with the stand-ins of
 * stubs/ behind it. Prints what the screens show and what the stand-ins received, then ends.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.prepare();
        GameMain game = Host.launch();
        Host.wait(9);
        show("GameMain", Host.screen(game.getWindow().getDecorView()));

        Intent next = shadowOf(game).getNextStartedActivity();
        show("started", next == null ? "-" : next.getComponent().getClassName());
        if (next != null && ProtocolActivity.class.getName().equals(next.getComponent().getClassName())) {
            ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
            show("ProtocolActivity", Host.screen(protocol.getWindow().getDecorView()));
        }

        JniUtil.gameSpot("pause");
        // until with a condition that is never true simply runs the looper for the full 5 s.
        Host.until(() -> false);
        show("after gameSpot", Host.screen(game.getWindow().getDecorView()));

        ((JniUtil) JniUtil.getOpen()).callPay(1);
        Host.until(() -> ShadowToast.getLatestToast() != null);
        show("pay 1 toast", String.valueOf(ShadowToast.getTextOfLatestToast()));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) show("engine", item.msg);
        show("Umeng", MobclickAgent.events + " " + UMGameAgent.events);
        show("ad server", String.valueOf(Host.server.requests()));
        game.finish();
        Host.server.stop();
        // Cleared so that the next Host.prepare starts a new server instead of reusing the stopped
        // one.
        Host.server = null;
    }

    static void show(String what, String text) {
        System.out.println("[start] " + what + ": " + text);
        Log.i("start", what);
    }
}
