// Stand-in for the cocos2d-x engine's activity, not the engine: onCreate builds a FrameLayout that holds
// the GL view stand-in and shows it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(new Cocos2dxGLSurfaceView(this));
        setContentView(mFrameLayout);
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }
}
