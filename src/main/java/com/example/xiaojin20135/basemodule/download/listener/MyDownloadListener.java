package com.example.xiaojin20135.basemodule.download.listener;

/**
 * Progress of DownloadUtils, always called on the main thread.
 */
public interface MyDownloadListener {
    void onStart();

    /** @param percent 0-100 */
    void onProgress(int percent);

    void onFinish(String localPath);

    void onFailure(String msg);
}
