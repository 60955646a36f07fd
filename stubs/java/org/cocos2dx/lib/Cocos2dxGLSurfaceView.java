// Stand-in for the cocos2d-x engine's GL view, not a renderer: queued events run in order on one thread
// that stands in for the GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(event -> {
        Thread thread = new Thread(event, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }
}
