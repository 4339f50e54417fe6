// Stand-in for BadgeView QBadgeView (q.rorbin): written from this app's callers; draws the badge in the target's overlay (>0 the count, "99+" above 99 unless exact; <0 a dot; 0 nothing).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private int badgeNumber;
    private boolean exact;
    private boolean showShadow = true;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float textSize = sp(11);
    private float padding = dp(5);
    private float offsetX = dp(1);
    private float offsetY = dp(1);
    private View target;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xffe84e40);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * The badge is drawn as a Drawable in the target's ViewOverlay, so the target stays where it
     * is in its parent; the library instead moves the target into a container view that it puts in
     * the target's place.
     */
    public Badge bindTarget(final View targetView) {
        if (target != null) target.getOverlay().remove(overlay);
        target = targetView;
        overlay.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(overlay);
        targetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v == target) overlay.setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private Badge changed() {
        overlay.invalidateSelf();
        if (target != null) target.invalidate();
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBadge(canvas, getWidth(), getHeight());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (badgeNumber == 0) return;
        String text = badgeNumber < 0 ? "" : !exact && badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float badgeHeight = badgeNumber < 0 ? 2 * padding : fm.descent - fm.ascent + 2 * padding;
        float badgeWidth = badgeNumber < 0 ? badgeHeight : Math.max(badgeHeight, textPaint.measureText(text) + 2 * padding);
        int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: left = offsetX; break;
            case Gravity.CENTER_HORIZONTAL: left = (width - badgeWidth) / 2; break;
            default: left = width - offsetX - badgeWidth; break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM: top = height - offsetY - badgeHeight; break;
            case Gravity.CENTER_VERTICAL: top = (height - badgeHeight) / 2; break;
            default: top = offsetY; break;
        }
        RectF rect = new RectF(left, top, left + badgeWidth, top + badgeHeight);
        if (showShadow) backgroundPaint.setShadowLayer(dp(1), dp(1), dp(1), 0x33000000);
        else backgroundPaint.clearShadowLayer();
        canvas.drawRoundRect(rect, badgeHeight / 2, badgeHeight / 2, backgroundPaint);
        if (badgeNumber > 0) {
            canvas.drawText(text, rect.centerX() - textPaint.measureText(text) / 2, rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        return changed();
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        return changed();
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is stored here, and one that is not left or centre is drawn at the right,
        // top or bottom edge; the library throws IllegalStateException for a gravity outside the
        // corner and centre combinations it supports.
        badgeGravity = gravity;
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        return changed();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        return changed();
    }

    /** Hides the badge (its number becomes 0). */
    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge just disappears, whereas the library can play
        // a hide animation when animate is true.
        setBadgeNumber(0);
    }
}
