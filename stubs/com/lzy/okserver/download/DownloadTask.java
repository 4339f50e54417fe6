// Stand-in for OkServer 2 DownloadTask (com.lzy.okserver): written from this app's callers; one resumable HTTP download (Range) to a file, its state saved in DownloadManager.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile int generation;
    private volatile okhttp3.Call rawCall;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.request = request;
        progress.date = System.currentTimeMillis();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Starts or resumes the download, unless it is already waiting or running. */
    public void start() {
        // This stub saves on its own and downloads a finished task again, whereas OkServer
        // requires save() before start() and, for a finished task, only repeats onFinish when the
        // file exists.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(Event.START, null);
        OkDownload.getInstance().getExecutor().execute(this);
    }

    public void pause() {
        generation++;
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
        // In this stub no listener hears of the pause, whereas OkServer hands the paused progress
        // to onProgress.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            save();
        }
    }

    /** Throws away what was downloaded and starts again. */
    public void restart() {
        pause();
        if (progress.filePath != null) new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.totalSize = -1;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        save();
        start();
    }

    /** Stops the task and forgets it; the downloaded file is kept. */
    public void remove() {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        progress.status = Progress.NONE;
        post(Event.REMOVE, null);
    }

    @Override
    public void run() {
        final int run = generation;
        if (progress.status != Progress.WAITING) return;
        progress.status = Progress.LOADING;
        File file = progress.filePath == null ? null : new File(progress.filePath);
        long start = file != null && file.exists() ? file.length() : 0;
        try {
            Request<?, ? extends Request> request = progress.request != null ? progress.request : new GetRequest<File>(progress.url);
            okhttp3.Request.Builder builder = request.generateRequest().newBuilder();
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            rawCall = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            if (run != generation) return;
            okhttp3.Response response = rawCall.execute();
            try {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                if (response.code() != 206) start = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1 : start + length;
                if (file == null) {
                    progress.fileName = fileName(response);
                    file = new File(progress.folder, progress.fileName);
                    progress.filePath = file.getAbsolutePath();
                }
                progress.currentSize = start;
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, start > 0)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (run != generation) return;
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 300) {
                            lastReport = now;
                            save();
                            post(Event.PROGRESS, null);
                        }
                    }
                }
            } finally {
                response.close();
            }
            if (run != generation) return;
            if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            save();
            post(Event.PROGRESS, null);
            post(Event.FINISH, file);
        } catch (Throwable t) {
            if (run != generation) return;
            progress.status = Progress.ERROR;
            progress.exception = t;
            save();
            post(Event.ERROR, null);
        } finally {
            rawCall = null;
        }
    }

    private String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                if (!name.isEmpty()) return name;
            }
        }
        HttpUrl url = response.request().url();
        List<String> segments = url.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download_" + Math.abs(progress.tag.hashCode()) : last;
    }

    private enum Event { START, PROGRESS, ERROR, FINISH, REMOVE }

    private void post(final Event event, final File file) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners.values());
                }
                for (DownloadListener l : copy) {
                    switch (event) {
                        case START: l.onStart(progress); break;
                        case PROGRESS: l.onProgress(progress); break;
                        case ERROR: l.onError(progress); break;
                        case FINISH: l.onFinish(file, progress); break;
                        case REMOVE: l.onRemove(progress); break;
                    }
                }
            }
        });
    }
}
