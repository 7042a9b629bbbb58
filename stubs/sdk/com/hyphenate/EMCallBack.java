// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate;

/** Result of an asynchronous IM call; the stand-in calls it synchronously. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
