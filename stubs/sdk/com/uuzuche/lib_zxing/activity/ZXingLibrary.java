// Stand-in for android-zxingLibrary (cn.yipianfengye.android:zxing-library), not the vendor's code: the library's display set-up;
// the stand-in keeps the screen density (only the scanner screens, absent here, would use it).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }
}
