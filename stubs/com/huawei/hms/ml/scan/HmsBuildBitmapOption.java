// Stand-in for HMS ScanKit (a device): written from this app's callers; the colours are only kept.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    final int bitmapColor, bitmapBackgroundColor;

    private HmsBuildBitmapOption(int bitmapColor, int bitmapBackgroundColor) {
        this.bitmapColor = bitmapColor;
        this.bitmapBackgroundColor = bitmapBackgroundColor;
    }

    public static class Creator {
        private int color = 0xFF000000, background = 0xFFFFFFFF;

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            this.background = color;
            return this;
        }

        public HmsBuildBitmapOption create() { return new HmsBuildBitmapOption(color, background); }
    }
}
