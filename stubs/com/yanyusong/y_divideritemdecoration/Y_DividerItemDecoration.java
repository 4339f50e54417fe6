// Replacement for Y_DividerItemDecoration (yanyusong): written from this app's callers; per-item side lines drawn around each child.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The lines of the item at this adapter position, or null for none. */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) { return (int) (dp * density + 0.5f); }

    /** Width in px of a side line, 0 when the side has none. */
    private int w(Y_DividerBuilder.Line line) { return line == null ? 0 : px(line.widthDp); }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider d = getDivider(parent.getChildAdapterPosition(view));
        if (d == null) outRect.set(0, 0, 0, 0);
        else outRect.set(w(d.left), w(d.top), w(d.right), w(d.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider d = getDivider(parent.getChildAdapterPosition(child));
            if (d == null) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = child.getLeft() - lp.leftMargin, t = child.getTop() - lp.topMargin;
            int r = child.getRight() + lp.rightMargin, b = child.getBottom() + lp.bottomMargin;
            Y_DividerBuilder.Line x;
            // Side lines span the corners; top and bottom lines span the item width.
            if ((x = d.left) != null) fill(c, x, l - w(x), t - w(d.top) + px(x.startPaddingDp), l, b + w(d.bottom) - px(x.endPaddingDp));
            if ((x = d.right) != null) fill(c, x, r, t - w(d.top) + px(x.startPaddingDp), r + w(x), b + w(d.bottom) - px(x.endPaddingDp));
            if ((x = d.top) != null) fill(c, x, l + px(x.startPaddingDp), t - w(x), r - px(x.endPaddingDp), t);
            if ((x = d.bottom) != null) fill(c, x, l + px(x.startPaddingDp), b, r - px(x.endPaddingDp), b + w(x));
        }
    }

    private void fill(Canvas c, Y_DividerBuilder.Line line, int l, int t, int r, int b) {
        paint.setColor(line.color);
        c.drawRect(l, t, r, b, paint);
    }
}
