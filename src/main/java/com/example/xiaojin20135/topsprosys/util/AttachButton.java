/*
 * Moves the view by the raw finger movement between events, clamped to the parent's bounds. A drag
 * starts only once the finger passes the touch slop, and on release x animates to 0 or to the
 * parent's right edge.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Floating button that can be dragged inside its parent and snaps to the nearer side edge when let go;
 * a touch without dragging is a click.
 */
public class AttachButton extends AppCompatImageView {
    private float lastX;
    private float lastY;
    private boolean isDrag;
    private final int touchSlop;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses screen coordinates, because the view moves under the finger and view-local
        // coordinates would shift with it.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                lastX = rawX;
                lastY = rawY;
                // Keeps parents such as scroll containers from taking over the gesture once it has
                // begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = rawX - lastX;
                float dy = rawY - lastY;
                // lastX and lastY are not updated below the slop, so the distance builds up from
                // the down point until it reaches touchSlop.
                if (!isDrag && Math.hypot(dx, dy) < touchSlop) {
                    break;
                }
                isDrag = true;
                View parent = (View) getParent();
                // Example: with a parent 1080 px wide and a button 150 px wide, x stays within
                // 0..930 whatever the finger does.
                float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
                float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (isDrag) {
                    View p = (View) getParent();
                    // Snaps by the button's centre: at x=300 the centre 375 is left of 540, so the
                    // target is 0; at x=600 the centre 675 gives 930.
                    float target = getX() + getWidth() / 2f < p.getWidth() / 2f ? 0 : p.getWidth() - getWidth();
                    ObjectAnimator.ofFloat(this, "x", getX(), target).setDuration(300).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reached only for an up without a drag; a cancel without a drag neither
                    // clicks nor moves.
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the down, the moves and the up of a gesture coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
