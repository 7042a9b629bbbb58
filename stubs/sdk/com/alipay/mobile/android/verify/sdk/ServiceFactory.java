// Stand-in for the Alipay identity-verification SDK, not the vendor's code: no Alipay app or verification server is reachable
// here, so nothing is ever verified. Without the Alipay app the callback gets resultStatus "4000"; with it, the check is handed to
// the app ("9001": wait for its result, which only the backend learns, and it never passes here). Posted to the main thread.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public final class ServiceFactory {
    private static final String RESULT_FAILED = "4000";
    private static final String RESULT_WAITING = "9001";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private ServiceFactory() {
    }

    public static void init(Context context) {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static IService build() {
        return new FailingService(null);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public IService build() {
            return new FailingService(context);
        }
    }

    private static final class FailingService implements IService {
        private final Context context;

        FailingService(Context context) {
            this.context = context;
        }

        private boolean alipayInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /** Without the Alipay app only the in-app face flow would be offered. */
        @Override
        public String getBizCode(Context context) {
            return "FACE_SDK";
        }

        @Override
        public void startService(Activity activity, JSONObject params, ICallback callback) {
            fail(callback);
        }

        @Override
        public void startService(Map<String, String> params, boolean waitResult, ICallback callback) {
            answer(callback, alipayInstalled() ? RESULT_WAITING : RESULT_FAILED);
        }

        private static void fail(final ICallback callback) {
            answer(callback, RESULT_FAILED);
        }

        private static void answer(final ICallback callback, final String status) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new HashMap<>();
                    result.put("resultStatus", status);
                    result.put("memo", RESULT_WAITING.equals(status) ? "handed to the Alipay app" : "identity verification is not available");
                    callback.onResponse(result);
                }
            });
        }
    }
}
