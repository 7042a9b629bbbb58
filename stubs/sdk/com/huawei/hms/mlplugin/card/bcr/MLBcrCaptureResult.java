// Stand-in for Huawei ML Kit bank-card plugin (com.huawei.hms:ml-computer-card-bcr-plugin), not the vendor's code: a capture result
// (never produced here: capture always reports canceled).
package com.huawei.hms.mlplugin.card.bcr;

public class MLBcrCaptureResult {
    private final String number;

    MLBcrCaptureResult(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
