/*
 * Shows one floating overlay window through the system WindowManager, either a caller card filled
 * from the first entry of a user list or a fixed test layout, and removes it again. The static
 * fields are shared by both show variants and hidePopupWindow, and isShown allows only one overlay
 * at a time, so hidePopupWindow must run before another overlay can appear. Both variants start at
 * the vertical offset saved under BookSpUtils key "Y" and attach a drag listener. The list variant
 * moves the window vertically, shifts its content horizontally and springs it back on release,
 * saving the vertical position. The plain variant moves the window freely in both axes and saves
 * nothing. dp2px depends on mContext, which only a show call sets.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;

import java.util.List;

public class WindowsUtils {
    private static final String LOG_TAG = "WindowUtils";
    /**
     * Set by each show call and reused by the touch listeners and by hidePopupWindow to update and
     * remove mView.
     */
    private static WindowManager mWindowManager;
    private static Context mContext;
    private static View mView;
    /**
     * Guard flag set at the start of a show call and cleared only in hidePopupWindow.
     */
    public static Boolean isShown = false;




    /**
     * Shows the caller card for list.get(0), so the list must be non-empty or setUpView throws
     * IndexOutOfBoundsException.
     */
    public static void showPopupWindow(Context context, List<CboUserEntity> list) {

        // A second call while an overlay is up does nothing, even with a different list.
        if (isShown) {
            return;
        }
        isShown = true;
        // 获取应用的Context
        mContext = context.getApplicationContext();
        // 获取WindowManager服务
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mView = setUpView(context,list);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Before Android O overlays use TYPE_SYSTEM_ALERT; from O on only TYPE_APPLICATION_OVERLAY
        // is accepted for app overlays.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath, so the card never takes
        // the keyboard.
        params.flags
                = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 			// 不阻塞事件传递到后面的窗口
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;			// 锁屏时也显示
        params.gravity = Gravity.CENTER; //窗口居中


        // Full width, so horizontal dragging is shown by translating the content inside the window
        // rather than by params.x.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置 window 的宽高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 设置 window 的宽高

        params.format = PixelFormat.RGBA_8888; // 设置 背景为透明格式

        // 恢复上次保存的纵向位置
        if (!BookSpUtils.getString("Y", "1").equals("1")) {

            // "1" is the default that means nothing is saved, so a stored offset of exactly 1 is
            // ignored and the window stays centred. With Gravity.CENTER, y is an offset from the
            // centre of the screen.
            params.y = Integer.valueOf(BookSpUtils.getString("Y", "1"));
        }
        mView.setOnTouchListener(new View.OnTouchListener() {

            boolean isModify = false;
            float downX;
            float initX;
            // Horizontal drag distance since the last ACTION_DOWN, applied as the content's
            // translationX.
            int myx;
            float moveY;
            float downY;
            float moveX;
            int tag = 0;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    myx = 0 ;
                    Log.e("down偏移量：",""+mView.getX());
                    isModify=true;
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE){
                        moveX = motionEvent.getRawX();
                        moveY = motionEvent.getRawY();
                        // Compound assignment truncates the float sum to int on every event, e.g.
                        // myx 0 plus a 2.7px move gives 2, and the 0.7 is lost because downX then
                        // moves on.
                        myx += (moveX-downX);
                        // Vertical drag moves the window itself, truncated to int the same way,
                        // while horizontal drag only moves the content.
                        params.y += moveY - downY;
                        // Moving the reference point makes each event add only the distance since
                        // the previous event.
                        downX = moveX;
                        downY = moveY;
                        Log.e("移动偏移量：",""+mView.getX());
                        mView.setTranslationX(myx);
                        mWindowManager.updateViewLayout(mView, params);


                }else if (action==MotionEvent.ACTION_UP){
                        // 横向回弹到原位，并保存纵向位置
                        Log.e("mview up 移动量：",""+myx);
                        // Over 500 ms with a bounce, the content slides back to x 0; the window
                        // keeps its new vertical position.
                        mView.animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                        Log.e("mview up 偏移量：",""+mView.getX());
                        // Saved as a decimal string so the next show call can parse it back into
                        // params.y.
                        BookSpUtils.putString("Y", "" + params.y);

                }

                // Every event is consumed, which keeps the MOVE and UP events of a gesture coming
                // to this listener.
                return true;
            }
        });
        mWindowManager.addView(mView, params);  //添加 view 到 windowManager

    }


    /**
     * 显示弹出框
     *
     * @param context
     */
    public static void showPopupWindow(Context context) {



        // Shares isShown with the list variant, so only one of the two overlays can be shown at a
        // time.
        if (isShown) {
            return;
        }
        isShown = true;
        // 获取应用的Context
        mContext = context.getApplicationContext();
        // 获取WindowManager服务
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mView = setUpView(context);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.flags
                = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 			// 不阻塞事件传递到后面的窗口
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;			// 锁屏时也显示
        params.gravity = Gravity.CENTER; //窗口居中


        // Wrap-content width lets params.x move the whole window sideways, unlike the full-width
        // caller card.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;  // 设置 window 的宽高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 设置 window 的宽高

        params.format = PixelFormat.RGBA_8888; // 设置 背景为透明格式

        // 恢复上次保存的纵向位置
        if (!BookSpUtils.getString("Y", "1").equals("1")) {

            // Starts from the vertical position saved by the list variant; this variant never
            // writes it back.
            params.y = Integer.valueOf(BookSpUtils.getString("Y", "1"));
        }
        mView.setOnTouchListener(new View.OnTouchListener() {

            boolean isModify = false;
            float downX;
            float moveY;
            float downY;
            float initX;
            float moveX;
            int tag = 0;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.e("down偏移量：",""+mView.getX());
                    isModify=true;
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE){
                    moveX = motionEvent.getRawX();
                    moveY = motionEvent.getRawY();
                    // Both axes move the window through layout params, and with no ACTION_UP
                    // branch the window stays where it is dropped.
                    params.y += moveY - downY;
                    params.x += moveX - downX;
                    downX = moveX;
                    downY = moveY;
                    Log.e("移动偏移量：",""+mView.getX());
                    mWindowManager.updateViewLayout(mView, params);


                }

                return true;
            }
        });
        mWindowManager.addView(mView, params);  //添加 view 到 windowManager

    }
    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives 27.5 +
     * 0.5, which is 28px. mContext must already be set by a show call, or this throws
     * NullPointerException.
     */
    public static int dp2px(float dp) {
        // px=像素比*dp.
        float density = mContext.getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * 隐藏弹出框
     */
    public static void hidePopupWindow() {
        // Calling this when nothing is shown, or a second time, does nothing. mView keeps its last
        // value.
        if (isShown && null != mView) {

            mWindowManager.removeView(mView);
            isShown=false;
        }

    }

    private static View setUpView(final Context context, List<CboUserEntity> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_alert, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView mobile = (TextView) view.findViewById(R.id.mobile);
        TextView dept = (TextView) view.findViewById(R.id.dept);
        // A null name or mobile is shown as "无".
        name.setText(list.get(0).getName() == null ? "无" : list.get(0).getName());
        mobile.setText(list.get(0).getMobile() != null ?  list.get(0).getMobile()  : "无");
        // A missing department object throws here, and the catch leaves the dept text as the
        // layout set it.
        try {
            if (list.get(0).getCboDeptEntity().getFullname() != null) {
                dept.setText("所属部门：" +list.get(0).getCboDeptEntity().getFullname());
            } else {

                dept.setText("所属部门：" + "无");

            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        return view;
    }
    private static View setUpView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_alert, null);

        return view;
    }

    public static void setViewGray(View view) {  //view置灰色方法
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns every colour into grey, and applying the filter to the view's
        // hardware layer draws the view and its children in greyscale.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

}
