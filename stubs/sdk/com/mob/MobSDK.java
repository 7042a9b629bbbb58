// Stand-in for MobSDK (com.mob.sdk), not the vendor's code: gives the application context (read from the running process, as the
// SDK would have captured it at start-up).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    /** Start-up call of the SDK: keeps the application context that getContext() gives. */
    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
