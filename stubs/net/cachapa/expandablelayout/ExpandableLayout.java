// Stand-in for ExpandableLayout (net.cachapa): written from this app's callers; a FrameLayout whose height animates between 0 (collapsed) and its content's.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final int duration;
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /** Reads app:el_expanded (default false) and app:el_duration (default 300 ms). */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = attrs != null && attrs.getAttributeBooleanValue(NS, "el_expanded", false);
        duration = attrs == null ? 300 : attrs.getAttributeIntValue(NS, "el_duration", 300);
        expansion = expanded ? 1 : 0;
        if (!expanded) setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    /** Collapses at once: the app calls it with animate false only. */
    public void collapse(boolean animate) {
        if (animator != null) animator.cancel();
        expanded = false;
        setExpansion(0);
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    private void setExpanded(boolean expand) {
        if (expand == expanded) return;
        expanded = expand;
        if (animator != null) animator.cancel();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(expansion, expand ? 1 : 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is scaled, so this layout always collapses vertically; the library also
        // reads an orientation attribute for horizontal collapsing and a parallax attribute, and
        // this stub ignores both.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
