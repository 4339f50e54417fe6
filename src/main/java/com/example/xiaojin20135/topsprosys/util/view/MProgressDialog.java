/*
 * Progress dialog that shows a message beside a spinning image and closes itself after a timeout.
 * Each show call sets the layout, starts the animation, shows the dialog and replaces any earlier
 * timer with one that fires after timeoutTime seconds. dismiss cancels the pending timer before
 * closing. The timeout defaults to 90 seconds, and a value passed to the three-argument show stays
 * in effect for later calls.
 */
package com.example.xiaojin20135.topsprosys.util.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

import java.util.Timer;
import java.util.TimerTask;

public class MProgressDialog extends Dialog
{
    private static final String TAG="MProgressDialog";
    private Context mContext;
    private int timeoutTime = 90; // 默认超时时间为90秒
    /**
     * volatile because the timer task calls dismiss, which reads this field from the timer's own
     * thread.
     */
    private volatile Timer mTimer;
    public static final int MSG_PROGRESS_TIME_OUT = 1;

    public MProgressDialog(Context context) {
        super(context, R.style.CustProgressDialog);
        this.setCancelable(true);
        this.mContext = context;
    }

    public MProgressDialog(Context context, boolean cancelable)
    {
        super(context, R.style.CustProgressDialog);
        this.setCancelable(cancelable);
        this.mContext = context;
    }

    /**
     * This constructor leaves cancelability at the Dialog default.
     */
    public MProgressDialog(Context context, int theme)
    {
        super(context, theme);
        this.mContext = context;
    }

    public void show(String message)
    {
        this.show(message, true);
    }

    public void show(String message, boolean cancelable)
    {
        this.setContentView(R.layout.phone_progress_dialog);
        this.setCancelable(cancelable);
        TextView textView = (TextView) this.findViewById(R.id.message);
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        ImageView img=(ImageView)this.findViewById(R.id.img);
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.progress_img);
        img.startAnimation(animation);
        try
        {
            super.show();
            // 启动超时timer
            if (mTimer != null)
            {
                // Cancelling the earlier timer keeps an older timeout from closing this newer
                // showing.
                mTimer.cancel();
            }
            // The task holds this local reference, so it cancels its own timer even after mTimer
            // has been replaced.
            final Timer timer = new Timer();
            mTimer = timer;
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Runs on the Timer thread; cancel() also sends the dialog's cancel
                        // notification, and timer.cancel() ends the timer thread.
                        dismiss();
                        cancel();
                        timer.cancel();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, timeoutTime * 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 显示超时dialog
     * @param message 提示信息
     * @param cancelable 是否可手动关闭
     */
    public void show(String message, boolean cancelable, int timeoutTime)
    {
        // The timeout is stored in the field, so later two-argument show calls reuse it.
        this.timeoutTime = timeoutTime;
        show(message, cancelable);

    }

    @Override
    public void dismiss()
    {
        // A dialog built with a null context is never closed through this method.
        if (mContext == null)
        {
            Log.e(TAG,"view is finish so stop dismiss");
            return;
        }
        try
        {
            // Cancelling the pending timeout stops it from firing after a manual dismiss.
            if (mTimer != null)
            {
                mTimer.cancel();
            }
            super.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
