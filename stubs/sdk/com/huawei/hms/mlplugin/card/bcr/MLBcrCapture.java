// Stand-in for Huawei ML Kit bank-card plugin (com.huawei.hms:ml-computer-card-bcr-plugin), not the vendor's code: there is no
// camera here, so a capture reports onCanceled() and nothing is recognised.
package com.huawei.hms.mlplugin.card.bcr;

import android.app.Activity;
import android.graphics.Bitmap;

public class MLBcrCapture {
    MLBcrCapture() {
    }

    public void captureFrame(Activity activity, Callback callback) {
        if (callback != null) {
            callback.onCanceled();
        }
    }

    public interface Callback {
        void onSuccess(MLBcrCaptureResult result);

        void onCanceled();

        void onDenied();

        void onFailure(int retCode, Bitmap bitmap);
    }
}
