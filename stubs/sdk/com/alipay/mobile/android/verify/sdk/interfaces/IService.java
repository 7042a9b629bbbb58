// Stand-in for the Alipay identity-verification SDK, not the vendor's code: the verification service.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IService {
    String getBizCode(Context context);

    void startService(Activity activity, JSONObject params, ICallback callback);

    void startService(Map<String, String> params, boolean waitResult, ICallback callback);
}
