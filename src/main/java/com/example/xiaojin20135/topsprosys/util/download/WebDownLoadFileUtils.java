/*
 * Downloads a file from a URL and hands the saved file's path to a DownLoadCallBack. It does this
 * either through the base module's DownloadUtils or directly with OkHttp. The three OkHttp
 * variants share one response path: make sure a "tops" folder exists in external storage, reject
 * unsuccessful responses, resolve the name inside that folder with resolveInside, stream the body
 * to disk, then report the path. They differ in how a progress dialog is shown and dismissed, and
 * in whether WebView cookies are sent through WebViewCookieHandler. Every request is asynchronous,
 * so callbacks arrive after the method has returned, and any error in the response path is only
 * printed.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class WebDownLoadFileUtils {

    public void down(final Context context, final String downloadUrl, final DownLoadCallBack callBack) {
        DownloadUtils downloadUtils = new DownloadUtils();

        // Every later use of the dialog is guarded by the same context != null test, so
        // progressDialog is null exactly when context is, and a null context runs the download
        // with no UI at all.
        final ProgressDialog progressDialog = context != null ? new ProgressDialog(context) : null;
        if (context != null) {
            progressDialog.setTitle(R.string.downloading);
        }

        // onStart shows the dialog, and onFinish dismisses it and passes the path on. onFailure
        // dismisses it and shows a toast, and onProgress ignores the length it receives.
        downloadUtils.downloadFile(downloadUrl, new MyDownloadListener() {

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String path) {
                if (context != null) {
                    progressDialog.dismiss();
                }
                if (callBack != null) {
                    callBack.downLoadFinish(path);
                }
            }

            @Override
            public void onStart() {
                if (context != null) {
                    progressDialog.show();
                }
            }

            // A failure reaches the user only as a toast, only when a context was given, and
            // callBack is not called.
            @Override
            public void onFailure(String erroInfo) {
                if (context != null) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败: " + erroInfo, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Saves the response as fileName in the tops folder with no dialog and the client's default
     * cookie handling; a network failure is only printed.
     */
    public void downloadFile(String url, final String fileName, final DownLoadCallBack callBack) {
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Declared outside the try so the finally block can still close the sink when
                // writing fails part-way.
                File realFile = null;
                BufferedSink sink = null;
                try {
                    // The folder is created before the status check, so it exists even after an
                    // unsuccessful response.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A non-2xx status becomes an IOException, so the catch below handles it like
                    // a write error and the callback is skipped.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // A fileName that would resolve outside the folder throws here, before any
                    // bytes are written.
                    realFile = resolveInside(file, fileName);
                    sink = Okio.buffer(Okio.sink(realFile));
                    sink.writeAll(response.body().source());
                    // Closed before the callback so the file is fully flushed when the receiver
                    // opens the path.
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(realFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The body is closed on every path to release the connection; the sink is
                    // closed again in case an exception skipped the close above.
                    response.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }

    /**
     * Like the three-argument form, but context must be non-null because the dialog is shown
     * before the request starts. It attaches WebViewCookieHandler so the request carries the
     * cookies the WebView holds for that URL.
     */
    public void downloadFile(final Context context, String url, final String fileName, final long downloadSize, final DownLoadCallBack callBack) {
        Request request = new Request.Builder().url(url).build();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.downloading);
        progressDialog.show();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new WebViewCookieHandler()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Without this the dialog would stay up forever when the connection itself fails,
                // since onResponse never runs.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File realFile = null;
                BufferedSink sink = null;
                try {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    realFile = resolveInside(file, fileName);
                    sink = Okio.buffer(Okio.sink(realFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(realFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                    // Dismissed in finally so the dialog closes after success, a bad status, and a
                    // failed write alike.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Variant for a BaseActivity with no cookie jar. The dialog is only shown or dismissed while
     * the activity is not finishing, and it is returned so the caller can also dismiss it.
     */
    public ProgressDialog downloadFileNew(final BaseActivity context, String url, final String fileName, final DownLoadCallBack callBack) {
        Request request = new Request.Builder().url(url).build();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.downloading);
        if(!context.isFinishing()){
            progressDialog.show();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (progressDialog != null&&!context.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File realFile = null;
                BufferedSink sink = null;
                try {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    realFile = resolveInside(file, fileName);
                    sink = Okio.buffer(Okio.sink(realFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(realFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                    if (progressDialog != null&&!context.isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

        return progressDialog;
    }

    /**
     * Builds dir/name and checks that its canonical path still lies inside dir's canonical path.
     * For dir /s/tops, "a.pdf" passes as /s/tops/a.pdf, while "../a.pdf" resolves to /s/a.pdf and
     * throws.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File target = new File(dir, name);
        // The trailing separator makes the prefix test match whole folders, so /s/topsold/f is not
        // accepted as lying inside /s/tops.
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }


}
