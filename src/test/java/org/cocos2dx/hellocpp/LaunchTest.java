/*
 * Checks what launching HelloCpp sets up: the launcher intent names HelloCpp, the window keeps the
 * screen on, the web-view helper and FMOD hold the game, and its SDK receiver stays registered
 * until destroy. Also checks that a relaunch brought to front finishes itself while the first game
 * stays, and that callGlThread text reaches the engine.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import cn.gundam.sdk.shell.even.SDKEventReceiver;

import java.util.List;

import org.fmod.FMOD;
import org.go3k.utilities.ZYWebView;
import org.junit.Test;

public class LaunchTest extends LaunchedGame {

    @Test
    public void launcherStartsTheGameAndDestroyLetsTheSdkGo() {
        assertEquals(HelloCpp.class.getName(), launcherIntent().getComponent().getClassName());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(game, ZYWebView.getZYWebView().getActivity());
        assertSame(game.getFrameLayout(), ZYWebView.getZYWebView().getFrameLayout());
        assertTrue(FMOD.checkInit());

        // Kept before destroy, because the check after it needs the same receiver object.
        SDKEventReceiver receiver = game.receiver;
        assertTrue(sdk.isRegistered(receiver));
        controller.destroy();
        assertFalse(sdk.isRegistered(receiver));
    }

    @Test
    public void repeatLaunchFinishesAtOnce() {
        HelloCpp repeat = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).get();

        assertTrue(repeat.mRepeatCreate);
        assertTrue(repeat.isFinishing());
        assertFalse(sdk.isRegistered(repeat.receiver));
        assertFalse(game.isFinishing());
        assertSame(game, HelloCpp.getMe());
    }

    @Test
    public void luaLinesReachTheEngine() throws Exception {
        // settle waits for the GL queue, so the line is printed before engineLines reads it.
        settle(() -> game.callGlThread("print('hello')"));

        assertEquals(List.of("print('hello')"), engineLines());
    }
}
