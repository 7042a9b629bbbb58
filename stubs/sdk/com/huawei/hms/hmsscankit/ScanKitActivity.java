// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scan), not the vendor's code: there is no camera here, so the scan screen
// closes at once as canceled (RESULT_CANCELED, no "SCAN_RESULT").
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
