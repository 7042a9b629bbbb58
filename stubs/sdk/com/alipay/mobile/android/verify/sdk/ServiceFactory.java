// Stand-in for the Alipay identity-verification SDK, not the vendor's code: no Alipay app or verification server is reachable
// here, so every verification fails: the callback gets resultStatus "4000" (posted to the main thread); nothing is ever verified.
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

    private ServiceFactory() {
    }

    public static void init(Context context) {
    }

    public static Builder create(Context context) {
        return new Builder();
    }

    public static IService build() {
        return new FailingService();
    }

    public static final class Builder {
        private Builder() {
        }

        public IService build() {
            return new FailingService();
        }
    }

    private static final class FailingService implements IService {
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
            fail(callback);
        }

        private static void fail(final ICallback callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new HashMap<>();
                    result.put("resultStatus", RESULT_FAILED);
                    result.put("memo", "identity verification is not available");
                    callback.onResponse(result);
                }
            });
        }
    }
}
