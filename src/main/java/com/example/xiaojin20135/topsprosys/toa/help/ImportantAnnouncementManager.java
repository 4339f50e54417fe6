/*
 * Drives a queue of unread forced-read announcements that all screens share through one instance.
 * check() fetches the list on a worker thread, keeps only forced-read, unread entries, replaces
 * the queue and shows the first. showNext() takes the head of the queue and opens it in
 * MandatoryFileReadDetailActivity on the front activity's UI thread, passing its position out of
 * the fetched total. readSuccess() posts the read record and reports whether the server accepted
 * it; both network calls share post() and its client.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.activity.BaseLoginActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.MandatoryFileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.util.AppFrontBackHelper;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes the user read the important (forced-read) announcements: check() loads the unread ones, showNext()
 * opens the next in MandatoryFileReadDetailActivity, readSuccess(id) records that one as read (a network call:
 * callers run it off the main thread).
 */
public class ImportantAnnouncementManager {
    /**
     * The only instance, since the constructor is private; the queue and counters live on it.
     */
    public static final ImportantAnnouncementManager INSTANCE = new ImportantAnnouncementManager();
    private static final String TAG = "ImportantAnnouncement";

    /**
     * One client with 30-second connect and read timeouts serves both requests.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Guarded by synchronizing on this list; shown and total are written and read under the same
     * lock so index and size stay consistent.
     */
    private final List<NoticeFileList.Announcement> pending = new ArrayList<>();
    private int shown = 0;
    private int total = 0;
    private boolean checking = false;

    private ImportantAnnouncementManager() {
    }

    /** Loads the unread forced-read announcements in the background and shows the first one. */
    public void check() {
        // Skips when a check is already running, no Authorization token is stored, or an
        // announcement is on screen, so the queue is not reset mid-reading.
        if (checking || TextUtils.isEmpty(SpUtils.get("Authorization", "")) || isShowing()) {
            return;
        }
        checking = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // One page of at most 100 rows is requested, so no more than 100 announcements
                    // are queued per check.
                    FormBody body = new FormBody.Builder()
                            .add("qry_type", "2").add("qry_onlyfile", "1").add("qry_isall", "1")
                            .add("qry_readstate", "0").add("qry_readforce", "1")
                            .add("page", "1").add("rows", "100")
                            .add("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE)).build();
                    String json = post(RetroUtil.BASElOGINURL + RetroUtil.queryCategoryAndFileListNoToken, body);
                    NoticeFileList list = json == null ? null : new Gson().fromJson(json, NoticeFileList.class);
                    List<NoticeFileList.Announcement> found = new ArrayList<>();
                    if (list != null && list.getListDataMap() != null) {
                        for (NoticeFileList.Announcement a : list.getListDataMap()) {
                            // The response is filtered again here, keeping only entries with
                            // readforce 1 and readstate 0 and dropping null ones.
                            if (a != null && a.getReadforce() == 1 && a.getReadstate() == 0) {
                                found.add(a);
                            }
                        }
                    }
                    // The queue is replaced, not extended, and the counter restarts, so total is
                    // the size of this fetch.
                    synchronized (pending) {
                        pending.clear();
                        pending.addAll(found);
                        shown = 0;
                        total = found.size();
                    }
                    if (!found.isEmpty()) {
                        showNext();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "check", e);
                } finally {
                    // Reset in finally so a failed request does not block later checks.
                    checking = false;
                }
            }
        }.start();
    }

    /** Opens the next pending announcement (closing the one on screen); does nothing when none is left. */
    public void showNext() {
        final NoticeFileList.Announcement next;
        final int index;
        final int size;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // Removes the head, so announcements appear in fetched order; with three found the
            // screens get index 1, 2 and 3 of size 3.
            next = pending.remove(0);
            index = ++shown;
            size = total;
        }
        final Activity front = new AppFrontBackHelper().getFrontActivity();
        // With no front activity the removed announcement is not put back into the queue.
        if (front == null) {
            return;
        }
        front.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // toPlainString writes the id without exponent notation, in the same form
                // readSuccess later sends.
                bundle.putString("id", new BigDecimal(next.getId()).toPlainString());
                bundle.putString("title", next.getName());
                bundle.putString("name", next.getUsername());
                bundle.putString("time", next.getDocdate());
                bundle.putString("readstate", "0");
                // Minimum reading time in milliseconds: a readleasttime of 30 gives 30000; zero or
                // less falls back to 5000.
                bundle.putLong("countdown", next.getReadleasttime() > 0 ? next.getReadleasttime() * 1000L : 5000L);
                bundle.putInt("index", index);
                bundle.putInt("size", size);
                Intent intent = new Intent(front, MandatoryFileReadDetailActivity.class);
                intent.putExtras(bundle);
                front.startActivity(intent);
                // When the front screen is already a detail page it is finished after starting the
                // next one, so announcements do not stack.
                if (front instanceof MandatoryFileReadDetailActivity) {
                    front.finish();
                }
            }
        });
    }

    /** Records the announcement as read; true when the server confirms. Blocks: call it off the main thread. */
    public boolean readSuccess(String id) {
        // An empty id returns false without a request.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            // The id is normalised through BigDecimal, so a string such as "1.2E+7" is sent as
            // "12000000".
            FormBody body = new FormBody.Builder()
                    .add("id", new BigDecimal(id).toPlainString())
                    .add("operatetype", "1")
                    .add("terminaltype", "1")
                    .add("terminaluuid", BaseLoginActivity.getUniquePsuedoID())
                    .add("terminalmodel", Build.MANUFACTURER + "_" + Build.MODEL).build();
            String json = post(RetroUtil.BASElOGINURL + RetroUtil.fileOperateRecord_mobileInsert + ".json", body);
            if (json == null) {
                return false;
            }
            JSONObject actionResult = new JSONObject(json).optJSONObject("actionResult");
            // Success only when actionResult exists and its success flag is true; a missing flag
            // reads as false.
            return actionResult != null && actionResult.optBoolean("success");
        } catch (Exception e) {
            Log.e(TAG, "readSuccess", e);
            // Network and parse errors also report false.
            return false;
        }
    }

    private boolean isShowing() {
        return new AppFrontBackHelper().getFrontActivity() instanceof MandatoryFileReadDetailActivity;
    }

    private String post(String url, FormBody body) throws Exception {
        Request request = new Request.Builder().url(url)
                .addHeader("Authorization", SpUtils.get("Authorization", ""))
                .post(body).build();
        Response response = client.newCall(request).execute();
        try {
            // A non-2xx status or missing body gives null; the body is read before close() runs in
            // finally.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
    }
}
