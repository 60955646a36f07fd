package org.cocos2dx.hellocpp;

import android.app.Application;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.verifyserver.VerifySessionServer;

// HelloCpp launched as Android launches it, on a new SDK stand-in, with the verify-session stand-in on
// 127.0.0.1 and what the engine stand-in prints kept (and still shown).
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

    private static final String ENGINE = "[engine] ";

    protected UCGameSdk sdk;
    protected ActivityController<HelloCpp> controller;
    protected HelloCpp game;

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private HttpServer server;

    @Before
    public void launchGame() throws Exception {
        UCGameSdk.reset();
        sdk = UCGameSdk.defaultSdk();
        server = VerifySessionServer.start();
        System.setProperty("hellocpp.verify.host", "127.0.0.1:" + server.getAddress().getPort());
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true));
        controller = launch(0);
        game = controller.get();
    }

    @After
    public void closeGame() {
        System.setOut(stdout);
        server.stop(0);
    }

    protected static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected ActivityController<HelloCpp> launch(int flags) {
        return Robolectric.buildActivity(HelloCpp.class, launcherIntent().addFlags(flags)).setup();
    }

    // Runs the calls, waits for the threads they start and for the GL thread stand-in to run what they queued.
    protected void settle(Runnable calls) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        calls.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(10000);
            }
        }
        CountDownLatch drained = new CountDownLatch(1);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(drained::countDown);
        drained.await(10, TimeUnit.SECONDS);
    }

    // The Lua lines that the engine stand-in has been handed, in order.
    protected List<String> engineLines() {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString().split("\\R")) {
            int at = line.indexOf(ENGINE);   // HelloCpp's own System.out.print leaves no line end
            if (at >= 0) {
                lines.add(line.substring(at + ENGINE.length()));
            }
        }
        return lines;
    }
}
