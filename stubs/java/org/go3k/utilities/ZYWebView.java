// Stand-in for the game's web-view helper, not a web view: it keeps the activity and frame layout it is handed.
package org.go3k.utilities;

import android.app.Activity;
import android.widget.FrameLayout;

public class ZYWebView {

    private static final ZYWebView instance = new ZYWebView();

    private Activity activity;
    private FrameLayout frameLayout;

    public static ZYWebView getZYWebView() {
        return instance;
    }

    public void setActivity(Activity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    public Activity getActivity() {
        return activity;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }
}
