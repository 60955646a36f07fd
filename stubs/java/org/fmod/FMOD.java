// Stand-in for FMOD's Java side, not the sound engine: init keeps the context it is started with.
package org.fmod;

import android.content.Context;

public class FMOD {

    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static boolean checkInit() {
        return context != null;
    }
}
