// Replacement for Y_DividerItemDecoration (yanyusong): written from this app's callers; the four side lines of one item.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    /** Per side (left, top, right, bottom): null when the side has no line. */
    final Y_DividerBuilder.Line left, top, right, bottom;

    Y_Divider(Y_DividerBuilder.Line left, Y_DividerBuilder.Line top, Y_DividerBuilder.Line right, Y_DividerBuilder.Line bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
