/*
 * Downloads a file or a picture through the app's shared OkHttp client and reports the outcome on
 * the main thread. downloadFile resolves the url against baseUrl, picks a file name, posts
 * onStart, then streams the body into the public Download folder in 8 KB chunks, posting progress
 * only when the whole percent changes. saveImageUrlToGallery reads the whole body, decodes it to a
 * Bitmap and inserts it into MediaStore, ending with exactly one onSuccess or onFail. Every
 * listener call goes through the one static mainHandler, so callbacks arrive in the order they
 * were posted.
 */
package com.example.xiaojin20135.basemodule.download.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.retrofit.helper.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the Download folder of external storage and reports start, progress (0-100),
 * the local path or the failure to a MyDownloadListener on the main thread.
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    /**
     * Bound to the main looper when the class loads and shared by all instances, so work from
     * OkHttp's background threads reaches the listeners on the UI thread in posting order.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = "";

    /**
     * Result of saveImageUrlToGallery: each call ends in exactly one of these two methods, on the
     * main thread.
     */
    public interface OnListener {
        void onSuccess();

        void onFail();
    }

    public DownloadUtils() {
    }

    /** @param baseUrl only used for a url that is not absolute */
    public DownloadUtils(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    /** The base's shared client, so downloads pass the app's interceptor (token, headers) too. */
    private static OkHttpClient getClient() {
        return RetrofitManager.RETROFIT_MANAGER.getClient();
    }

    /** Saves under the last segment of the url's path. */
    public void downloadFile(String url, MyDownloadListener listener) {
        downloadFile(url, null, listener);
    }

    public void downloadFile(String url, String fileName, final MyDownloadListener listener) {
        // Any url starting with "http" (so "https" too) is used as is; anything else is appended
        // to baseUrl, e.g. a base ending in "/" plus "docs/a.pdf".
        final String fullUrl = url.startsWith("http") ? url : baseUrl + url;
        if (fileName == null || fileName.equals("")) {
            // An explicit fileName wins; otherwise the name comes from the resolved url, query
            // string removed.
            fileName = getNameFromUrl(fullUrl);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the last path segment of the name is kept, so a name like "sub/a.pdf" still lands
        // directly in the Download folder as "a.pdf"; an existing file with that name is
        // overwritten by the stream below.
        final File file = new File(dir, new File(fileName).getName());
        // Posted before the url is checked, so even an invalid url gives onStart first and then
        // onFailure.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a url it cannot parse; that is reported
            // through the listener instead of being thrown to the caller.
            request = new Request.Builder().url(fullUrl).build();
        } catch (IllegalArgumentException e) {
            postFailure(listener, e.getMessage());
            return;
        }
        // enqueue runs the callbacks on an OkHttp worker thread, which is why every listener call
        // below is posted to mainHandler.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + fullUrl, e);
                postFailure(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closing releases the connection before the failure is reported; nothing is
                    // written to disk in this case.
                    response.close();
                    postFailure(listener, "HTTP " + response.code() + " " + fullUrl);
                    return;
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    // contentLength() is -1 when the server sends no length; then no progress is
                    // posted while reading, only the final 100.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            // Whole percent of bytes done, e.g. total 20000 after the first 8192
                            // bytes gives 8192*100/20000 = 40; posting only on change limits the
                            // posts to about one per percent.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                    // Both calls share one runnable, so the listener always sees 100 right before
                    // onFinish, even when the length was unknown.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(100);
                            listener.onFinish(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + fullUrl, e);
                    // Removes the partial file so a failed download leaves no truncated copy
                    // behind.
                    file.delete();
                    postFailure(listener, e.getMessage());
                } finally {
                    // Runs on success and failure alike, closing both streams and the response.
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
            }
        });
    }

    /** Downloads a picture and inserts it into the system gallery; the result comes on the main thread. */
    public static void saveImageUrlToGallery(final Context context, String url, final OnListener listener) {
        Request request;
        try {
            // A url OkHttp cannot parse ends at once in onFail.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postResult(listener, false);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postResult(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The whole picture is read into memory before decoding; a body that is
                        // not a decodable image gives a null bitmap and ends in onFail.
                        byte[] bytes = response.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            String title = "IMG_" + System.currentTimeMillis();
                            // insertImage returns the new item's uri string, or null when the
                            // insert fails; the title is a millisecond timestamp.
                            ok = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "saveImageUrlToGallery", e);
                } finally {
                    response.close();
                }
                postResult(listener, ok);
            }
        });
    }

    private static void postResult(final OnListener listener, final boolean ok) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener is allowed here; the result is then dropped on the main thread.
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        });
    }

    private static void postFailure(final MyDownloadListener listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * Example: "files/report.pdf?v=2" is cut at '?' to "files/report.pdf" and then after the last
     * '/' to "report.pdf"; a url ending in '/' yields the current millisecond time as the name.
     */
    private static String getNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.equals("") ? String.valueOf(System.currentTimeMillis()) : name;
    }

    /**
     * Close failures are ignored so the one that matters, if any, is the read or write error
     * already being reported.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
