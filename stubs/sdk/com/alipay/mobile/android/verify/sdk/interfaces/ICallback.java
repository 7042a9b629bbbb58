// Stand-in for the Alipay identity-verification SDK, not the vendor's code: receives the result map ("resultStatus" etc.).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
