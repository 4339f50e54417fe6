// Stand-in for StarrySky (a media player): its progress timer, which runs a task on the main thread every second while started.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long PERIOD_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task != null) task.run();
            if (running) handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void setUpdateProgressTask(Runnable task) { this.task = task; }

    public void startToUpdateProgress() {
        if (running) return;
        running = true;
        handler.post(tick);
    }

    public void stopToUpdateProgress() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        task = null;
    }
}
