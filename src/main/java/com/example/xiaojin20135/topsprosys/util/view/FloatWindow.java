/*
 * Shows an inflated layout as a draggable overlay window above other apps. The constructor
 * inflates the layout, attaches itself as its touch listener and prepares the window parameters.
 * showFloatWindow adds the view at a quarter of the screen width and a third of its height, and
 * hideFloatWindow removes it. While dragging, touch events rewrite the parameters' x and y and
 * push them to the window manager, so the point first pressed stays under the finger. Vertical raw
 * coordinates have the status-bar height subtracted, read through reflection by getSysBarHeight.
 */
package com.example.xiaojin20135.topsprosys.util.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

import java.lang.reflect.Field;

public class FloatWindow implements View.OnTouchListener{
    private ImageView imageView;
    private TextView infoText;
    /**
     * mInViewX/Y hold the press offset inside the view, mDownInScreenX/Y the press point on
     * screen, and mInScreenX/Y the latest finger position on screen.
     */
    private float mInViewX;
    private float mInViewY;
    private float mDownInScreenX;
    private float mDownInScreenY;
    private float mInScreenX;
    private float mInScreenY;
    private View mFloatLayout;
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;
    private Context mContext;
    public FloatWindow(Context context)
    {
        this.mContext=context;
        initFloatWindow();
    }
    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (null == inflater)
        {
            return;
        }
        mFloatLayout = inflater.inflate(R.layout.layout_float, null);
        infoText=(TextView)mFloatLayout.findViewById(R.id.textView);
        imageView=(ImageView)mFloatLayout.findViewById(R.id.imageView);
        mFloatLayout.setOnTouchListener(this);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // From Android 8.0 overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }else {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
        mWindowParams.format = PixelFormat.RGBA_8888;

        // A non-focusable window never takes key focus, and touches outside it pass to the windows
        // behind.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With START and TOP gravity, x and y are offsets from the top-left corner.
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return floatLayoutTouch(event);
    }

    private boolean floatLayoutTouch(MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mInViewX = motionEvent.getX();
                mInViewY = motionEvent.getY();
                mDownInScreenX = motionEvent.getRawX();
                mDownInScreenY = motionEvent.getRawY() - getSysBarHeight(mContext);
                mInScreenX = motionEvent.getRawX();
                mInScreenY = motionEvent.getRawY() - getSysBarHeight(mContext);
                break;
            case MotionEvent.ACTION_MOVE:
                mInScreenX = motionEvent.getRawX();
                mInScreenY = motionEvent.getRawY() - getSysBarHeight(mContext);
                // Subtracting the press offset keeps the grabbed point under the finger: a press
                // at (30, 20) inside the view and a finger at raw (200, 500) with a 60-pixel bar
                // give x = 170 and y = 420.
                mWindowParams.x = (int) (mInScreenX - mInViewX);
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            case MotionEvent.ACTION_UP:
                if (Float.compare(mDownInScreenX, mInScreenX) == 0
                        && Float.compare(mDownInScreenY, mInScreenY) == 0)
                {
                }
                break;
        }
        // Returning true consumes every event, so the MOVE and UP events that follow a DOWN keep
        // arriving here.
        return true;
    }
    public void showFloatWindow() {
        // A null parent means the view is not attached yet, which avoids adding the same view to
        // the window manager twice.
        if (mFloatLayout.getParent() == null) {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // On a 1080 by 1920 screen with a 60-pixel status bar, the window starts at x = 270
            // and y = 580.
            mWindowParams.x = dm.widthPixels / 4;
            mWindowParams.y = dm.heightPixels / 3 - getSysBarHeight(mContext);
            mWindowManager.addView(mFloatLayout, mWindowParams);
        }
    }
    public void updateText(String info){
        infoText.setText(info);
    }
    public void hideFloatWindow() {
        // Removal happens only while the view is attached.
        if (null != mWindowManager && mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }
    public void setFloatLayoutAlpha(boolean isAlpha)
    {
        if (isAlpha)
        {
            mFloatLayout.setAlpha(0.5f);

        }
        else
        {
            mFloatLayout.setAlpha(1.0f);
        }
    }
    /**
     * Looks up the internal status_bar_height dimension id by reflection and converts it to
     * pixels; on any exception it prints the trace and returns 0, so callers then use raw
     * coordinates unchanged.
     */
    public static int getSysBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // An instance is created because Field.get is called with an object; for a static
            // field the value is read regardless.
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
