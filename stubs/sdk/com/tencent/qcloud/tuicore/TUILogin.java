// Stand-in for Tencent TUIKit TUICore (com.tencent.liteav.tuikit:tuicore), not the vendor's code: Tencent IM cannot be reached
// here, so login always fails (onError, posted to the main thread); logout has nothing to end and reports success.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    /** The code reported for every login attempt. */
    private static final int ERR_SDK_NOT_AVAILABLE = 6013;

    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             final TUICallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_SDK_NOT_AVAILABLE, "Tencent IM is not available in this build");
            }
        });
    }

    public static void logout(final TUICallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
