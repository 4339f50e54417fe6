// Stand-in for OkGo 3 Progress (com.lzy.okgo): written from this app's callers; the state of one download, kept by DownloadManager.
package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * This stub lacks OkGo's speed, priority, extra2 and extra3 fields.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public long date;
    public Request<?, ? extends Request> request;
    public Serializable extra1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", fraction=" + fraction + ", filePath=" + filePath + ", extra1=" + extra1 + "}";
    }
}
