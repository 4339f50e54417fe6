package com.example.xiaojin20135.topsprosys.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Watermark layer: repeats a bitmap over the whole view; scrollTo shifts the pattern with the content below.
 */
public class ScrollingBackgroundView extends View {
    private Bitmap mBitmap;
    private float mImageScale = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    public ScrollingBackgroundView(Context context) {
        super(context);
    }

    public ScrollingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setImageScale(float scale) {
        mImageScale = scale;
        invalidate();
    }

    /** A copy of bitmap with text written across its middle, tilted by -30°. */
    public Bitmap drawTextToBitmap(Context context, String text, Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(-30, result.getWidth() / 2f, result.getHeight() / 2f);
        canvas.drawText(text == null ? "" : text, result.getWidth() / 2f, result.getHeight() / 2f, paint);
        canvas.restore();
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        int tileW = Math.max(1, (int) (mBitmap.getWidth() * mImageScale));
        int tileH = Math.max(1, (int) (mBitmap.getHeight() * mImageScale));
        int left = getScrollX();
        int top = getScrollY();
        int startX = left - ((left % tileW) + tileW) % tileW;
        int startY = top - ((top % tileH) + tileH) % tileH;
        for (int y = startY; y < top + getHeight(); y += tileH) {
            for (int x = startX; x < left + getWidth(); x += tileW) {
                mDst.set(x, y, x + tileW, y + tileH);
                canvas.drawBitmap(mBitmap, null, mDst, mPaint);
            }
        }
    }
}
