// Stand-in for Tencent TUIKit TUICore (com.tencent.liteav.tuikit:tuicore), not the vendor's code: gives the application context
// (read from the running process, as the SDK's auto-initialiser would have captured it).
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class ServiceInitializer {
    private static Context appContext;

    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                appContext = (Context) app;
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }
}
