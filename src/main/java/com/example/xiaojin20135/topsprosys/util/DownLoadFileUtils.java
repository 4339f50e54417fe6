/*
 * Downloads a remote file and hands the saved file's path to a DownLoadCallBack, in five variants.
 * `down` delegates to the base module's DownloadUtils bound to RetroUtil.BASEYWXTURL and reports
 * through its listener. The four OkHttp variants enqueue a GET, stream the body into a
 * caller-named file under Myconstant.mPackagePath, and report from the OkHttp callback. They
 * differ in whether a ProgressDialog is shown, whether an Authorization header is sent, and
 * whether the activity's finishing state is checked before touching the dialog. Every failure is
 * posted to Bugly through CrashReport, and the callback is only invoked on success.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownLoadFileUtils {

    /**
     * 下载文件
     *
     * @param context 上下文，展示进度条用
     * @param url     下载地址
     */
    public void down(final Context context, final String url, final DownLoadCallBack callBack) {
        // The DownloadUtils instance is bound to the RetroUtil.BASEYWXTURL server address, and url
        // is passed to it unchanged.
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEYWXTURL);
        // A null context means no dialog and no Toast; every later use of the dialog is guarded by
        // the same context != null test, so the null dialog is never dereferenced.
        final ProgressDialog progressDialog = context != null ? new ProgressDialog(context) : null;
        if (progressDialog != null) {
            progressDialog.setTitle(R.string.downloading);
        }
        downloadUtils.downloadFile(url, new MyDownloadListener() {
            @Override
            public void onStart() {
                if (context != null) {
                    progressDialog.show();
                }
            }

            // Progress values are ignored, so the dialog only appears and disappears and never
            // shows a percentage.
            @Override
            public void onProgress(int currentLength) {
            }

            // The dialog is dismissed first, then the path reported by DownloadUtils is passed on;
            // with a null callBack the download simply ends.
            @Override
            public void onFinish(String path) {
                if (context != null) {
                    progressDialog.dismiss();
                }
                if (callBack != null) {
                    callBack.downLoadFinish(path);
                }
            }

            // On failure callBack is never called; the Toast appears only when a context was
            // given, while the message and url always go to Bugly.
            @Override
            public void onFailure(String strMsg) {
                if (context != null) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败: " + strMsg, Toast.LENGTH_SHORT).show();
                }
                CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + strMsg + "错误地址URL==>" + url));
            }
        });

    }

    /**
     * 无进度条展示
     *
     * @param fileUrl      文件url
     * @param downloadFile 存储文件名
     */
    public void downloadFile(final String fileUrl, final String downloadFile, final DownLoadCallBack callBack) {

        // A plain GET of the full fileUrl; unlike down, no base address is applied.
        Request request = new Request.Builder().url(fileUrl).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // enqueue runs the call asynchronously and invokes both callbacks on an OkHttp worker
        // thread, so this method returns before the download ends and downLoadFinish runs off the
        // main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    // A non-2xx status such as 404 becomes an IOException, so it takes the same
                    // catch path as a write error: it is logged and reported, and no callback is
                    // made.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    String mPackagePath = Myconstant.mPackagePath;
                    File path = new File(mPackagePath);
                    // mkdirs creates any missing parent directories too; its result is not
                    // checked, so a failure only surfaces when Okio.sink opens the file.
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // downloadFile is a name relative to mPackagePath, and an existing file of
                    // that name is truncated and overwritten by Okio.sink.
                    File downFile = new File(mPackagePath, downloadFile);
                    sink = Okio.buffer(Okio.sink(downFile));
                    // writeAll streams the body through the buffered sink, so the whole file is
                    // never held in memory at once.
                    sink.writeAll(response.body().source());
                    // Closing here flushes the buffered bytes before the path reaches the
                    // callback. The close in finally covers the case where writeAll throws first,
                    // and a second close on an Okio buffered sink does nothing.
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(downFile.getPath());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
                } finally {
                    // The response body is closed on every path, including the non-2xx one, so the
                    // connection is released.
                    response.body().close();
                    if (null != sink) {
                        sink.close();
                    }
                }
            }
        });
    }


    /**
     * 下载文件通用方法
     *
     * @param fileUrl      文件url
     * @param downloadFile 存储文件名
     */
    public void downloadFile(Context context, final String fileUrl, final String downloadFile, final DownLoadCallBack callBack) {

        Request request = new Request.Builder().url(fileUrl).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The dialog is built from context unconditionally, so context must be non-null here, and
        // it is shown before the request is even enqueued.
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(R.string.downloading);
        mProgressDialog.show();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The dialog is created above, so this check always passes. Together with the
                // dismissal in finally, this closes the dialog whether the call fails, gets a bad
                // status or succeeds.
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    String mPackagePath = Myconstant.mPackagePath;
                    File path = new File(mPackagePath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File downFile = new File(mPackagePath, downloadFile);
                    sink = Okio.buffer(Okio.sink(downFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(downFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
                } finally {
                    response.body().close();
                    if (null != sink) {
                        sink.close();
                    }
                    // Dismissal comes after the callback, so on success the dialog is still
                    // showing while downLoadFinish runs.
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 下载文件通用方法带有token
     *
     * @param fileUrl      文件url
     * @param downloadFile 存储文件名
     */
    public void downloadFileWithToken(Context context, final String fileUrl, final String downloadFile, String token, final DownLoadCallBack callBack) {

        // The token is sent as the Authorization header exactly as given, with no scheme prefix
        // added; otherwise this matches the context variant of downloadFile.
        Request request = new Request.Builder().addHeader("Authorization", token).url(fileUrl).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(R.string.downloading);
        mProgressDialog.show();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    String mPackagePath = Myconstant.mPackagePath;
                    File path = new File(mPackagePath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File downFile = new File(mPackagePath, downloadFile);
                    sink = Okio.buffer(Okio.sink(downFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(downFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
                } finally {
                    response.body().close();
                    if (null != sink) {
                        sink.close();
                    }
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 下载文件通用方法
     *
     * @param fileUrl      文件url
     * @param downloadFile 存储文件名
     */
    public ProgressDialog downloadFileNew(final BaseActivity context, final String fileUrl, final String downloadFile, final DownLoadCallBack callBack) {
        // The dialog is returned, so the caller keeps a reference it can dismiss itself.
        Request request = new Request.Builder().url(fileUrl).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(R.string.downloading);
        // show and both dismissals are skipped once isFinishing() is true, because touching a
        // dialog of a finishing activity can throw. If the activity finishes mid-download, closing
        // the dialog is left to the holder of the returned reference.
        if (!context.isFinishing()) {
            mProgressDialog.show();
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != mProgressDialog && !context.isFinishing()) {
                    mProgressDialog.dismiss();
                }
                CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    String mPackagePath = Myconstant.mPackagePath;
                    File path = new File(mPackagePath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File downFile = new File(mPackagePath, downloadFile);
                    sink = Okio.buffer(Okio.sink(downFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (callBack != null) {
                        callBack.downLoadFinish(downFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("Download File Failure ！datail message ====>" + e + "错误地址URL==>" + fileUrl));
                } finally {
                    response.body().close();
                    if (null != sink) {
                        sink.close();
                    }
                    if (null != mProgressDialog && !context.isFinishing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
        return mProgressDialog;
    }

}
