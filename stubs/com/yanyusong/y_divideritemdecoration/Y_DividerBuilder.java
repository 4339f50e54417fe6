// Replacement for Y_DividerItemDecoration (yanyusong): written from this app's callers.
package com.yanyusong.y_divideritemdecoration;

/**
 * Collects up to four optional side lines, where each set call replaces that side and isHave false
 * clears it. create() puts the current four lines into a new Y_Divider, so the builder can be set
 * again afterwards.
 */
public class Y_DividerBuilder {
    /** One side line; widths and paddings are in dp. */
    static class Line {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        Line(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    private Line left, top, right, bottom;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = isHave ? new Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = isHave ? new Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = isHave ? new Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() { return new Y_Divider(left, top, right, bottom); }
}
