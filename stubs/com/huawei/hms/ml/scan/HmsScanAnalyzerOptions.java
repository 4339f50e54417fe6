// Stand-in for HMS ScanKit (a device): written from this app's callers; the options are only kept.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    final int viewType;

    private HmsScanAnalyzerOptions(int viewType) { this.viewType = viewType; }

    public static class Creator {
        private int viewType;

        public Creator setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(viewType); }
    }
}
