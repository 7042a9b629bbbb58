// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scan), not the vendor's code: scan options; mode 0 = every code format.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(0);
        }
    }
}
