/*
 * Overlay page that waits for a sticky EventBus LocationMessage carrying a target screen point. It
 * then shrinks its image toward that point and closes. Tapping the image closes it early. The
 * subscription lasts from registration in onCreate to removal in onDestroy.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.LocationMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 等级达标时每天一次的透明提示页：提示图飞向等级弹框的关闭按钮后关闭
 */
public class TranslucentActivity extends FragmentActivity {
    private ImageView translucentImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent);
        translucentImg = findViewById(R.id.translucent_img);
        translucentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subscription is sticky, so a message posted before this activity existed is
        // delivered right after registering.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocation(final LocationMessage message) {
        // Posting to the view defers the work until it is laid out, so getLocationOnScreen reads a
        // real position.
        translucentImg.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                translucentImg.getLocationOnScreen(location);
                // The shift is the target minus the current position, e.g. target x 900 with the
                // image at 100 gives 800. After a 1.5 s pause the image moves and shrinks to a
                // tenth over 0.8 s, then the page finishes.
                translucentImg.animate()
                        .translationX(message.getX() - location[0])
                        .translationY(message.getY() - location[1])
                        .scaleX(0.1f).scaleY(0.1f)
                        .setStartDelay(1500).setDuration(800)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
