// Stand-in for DoubleClick (liys666666 doubleclicklibrary), not the vendor's code: the library hooks every view's click listener
// to drop repeated clicks within an interval; the stand-in only records the interval and lets every click through.
package com.liys.doubleclicklibrary.helper;

import android.app.Application;

public class ViewDoubleHelper {
    private static long interval;

    public static void init(Application application, long delayMillis) {
        interval = delayMillis;
    }

    public static void hookActivity(long delayMillis) {
        interval = delayMillis;
    }
}
