// Replacement for BannerViewPager 2.x (zhpan): written from this app's callers; a looping, auto-playing ViewPager with a page indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ViewPager with an indicator bar drawn along the bottom edge. The loop and auto-play
 * options are read by create(), so set them before calling it; create() copies the list, installs
 * an adapter and picks the start page. With looping on and more than one item, the adapter reports
 * size × 1000 pages and starts at page size × 500, and real() maps each pager position back to a
 * data index by taking it modulo size; for example, with 3 items the pager starts at page 1500,
 * which is index 0. While looping is true, the next Runnable reposts itself every interval ms,
 * turning one page and going back to page 0 at the adapter's end; stopLoop() and detaching from
 * the window cancel it. Page scrolls move the indicator, which draws nothing when there are fewer
 * than two items.
 */
public class BannerViewPager<T, VH extends ViewHolder> extends RelativeLayout {
    /** Pages on each side of the start page when looping. */
    private static final int LOOP_HALF = 500;
    private final ViewPager pager;
    private final Indicator indicator;
    private final List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private boolean autoPlay, canLoop, looping;
    private int interval = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) pager.setCurrentItem(pager.getCurrentItem() + 1 < pager.getAdapter().getCount() ? pager.getCurrentItem() + 1 : 0);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * getResources().getDisplayMetrics().density));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) { indicator.moveTo(real(position), offset); }
        });
    }

    private int real(int position) { return data.isEmpty() ? 0 : position % data.size(); }

    public BannerViewPager<T, VH> setInterval(int ms) {
        interval = ms;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** 2: the checked mark slides with the finger; otherwise it jumps when the page settles. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        indicator.smooth = mode == 2;
        return this;
    }

    /** 4: rounded bars; otherwise dots. */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicator.roundRect = style == 4;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int px) {
        indicator.width = px;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normal, int checked) {
        indicator.normal = normal;
        indicator.checked = checked;
        return this;
    }

    /** 0: centred; 1: left; 2: right. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        indicator.gravity = gravity;
        return this;
    }

    /** Duration, in ms, of an automatic page turn. */
    public BannerViewPager<T, VH> setScrollDuration(final int ms) {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) { super.startScroll(startX, startY, dx, dy, ms); }
            });
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> creator) {
        holderCreator = creator;
        return this;
    }

    public void create(List<T> list) {
        data.clear();
        data.addAll(list);
        indicator.count = data.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return canLoop && data.size() > 1 ? data.size() * LOOP_HALF * 2 : data.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                VH holder = holderCreator.createViewHolder();
                View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
                holder.onBind(view, data.get(real(position)), real(position), data.size());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        pager.setCurrentItem(canLoop && data.size() > 1 ? data.size() * LOOP_HALF : 0, false);
        indicator.moveTo(0, 0);
        if (autoPlay) startLoop();
    }

    public void startLoop() {
        if (looping || !autoPlay || pager.getAdapter() == null) return;
        looping = true;
        postDelayed(next, interval);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private static class Indicator extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count, normal = 0x88FFFFFF, checked = 0xFFFFFFFF, width, gravity, position;
        boolean smooth, roundRect;
        float offset;

        Indicator(Context context) {
            super(context);
            width = (int) (8 * context.getResources().getDisplayMetrics().density);
        }

        void moveTo(int position, float offset) {
            this.position = position;
            this.offset = smooth ? offset : 0;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) return;
            float h = roundRect ? width / 4f : width / 2f, gap = width / 2f, total = count * width + (count - 1) * gap;
            float left = gravity == 1 ? gap : gravity == 2 ? getWidth() - total - gap : (getWidth() - total) / 2;
            float top = (getHeight() - h) / 2;
            for (int i = 0; i < count; i++) draw(canvas, left + i * (width + gap), top, h, normal);
            float x = left + (position + offset) * (width + gap);
            if (position == count - 1 && offset > 0) x = left + (count - 1) * (width + gap) * (1 - offset); // wrapping to the first page
            draw(canvas, x, top, h, checked);
        }

        private void draw(Canvas canvas, float x, float y, float h, int color) {
            paint.setColor(color);
            canvas.drawRoundRect(new RectF(x, y, x + width, y + h), h / 2, h / 2, paint);
        }
    }
}
