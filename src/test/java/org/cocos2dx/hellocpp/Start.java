/*
 * Runs the Play test as a program and shows a whole session: launch, init and jy, role data, an
 * order, then the back key. Each step is announced with a "> " line, so the engine's "[engine]"
 * lines fall between them.
 */
package org.cocos2dx.hellocpp;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

// The README's start: HelloCpp launched under Robolectric as Android launches it, with the stand-ins from
// stubs/, played as the game's Lua side calls it; "[engine]" lines are what the engine stand-in receives.
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the run passed, otherwise 1, after each failure's trace
        // has gone to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Play extends LaunchedGame {

        @Test
        public void play() throws Exception {
            HelloCpp me = (HelloCpp) HelloCpp.getMe();
            System.out.println("> launched " + me.getComponentName().flattenToShortString());
            System.out.println("> entergamebyOtherPlantform(\"init\"), then (\"jy\")");
            // settle waits for the login's threads and the GL queue, so its engine line prints
            // before the next "> " line.
            settle(() -> {
                me.entergamebyOtherPlantform("init");
                me.entergamebyOtherPlantform("jy");
            });
            System.out.println("> JyAddInfo(1024, \"Hero\", ...)");
            HelloCpp.JyAddInfo(1024, "Hero", 12, "S1", "sign", "m");
            System.out.println("  the SDK keeps " + sdk.getRoleData());
            System.out.println("> payJyOrder(\"order-7\", \"zone=1\", key, \"6.00\")");
            settle(() -> HelloCpp.payJyOrder("order-7", "zone=1", "secret", "6.00"));
            System.out.println("> the back key");
            me.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            System.out.println("  finishing: " + me.isFinishing());
        }
    }
}
