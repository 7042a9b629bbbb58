// Stand-in for Huawei ML Kit bank-card plugin (com.huawei.hms:ml-computer-card-bcr-plugin), not the vendor's code: capture settings.
package com.huawei.hms.mlplugin.card.bcr;

public class MLBcrCaptureConfig {
    private final int orientation;

    private MLBcrCaptureConfig(int orientation) {
        this.orientation = orientation;
    }

    public static class Factory {
        private int orientation;

        public Factory setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public MLBcrCaptureConfig create() {
            return new MLBcrCaptureConfig(orientation);
        }
    }
}
