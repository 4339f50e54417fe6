/*
 * Binds a list of recording entries, each a Map of string fields, to rows that show name, size,
 * time, local/cloud tags, upload progress and an expandable audio player. convert reads the row's
 * "tag", "state" and "show" values to choose the view state. Click handlers change those values
 * and rebind the list, so playback actually starts on the next convert pass through start, which
 * plays a local path or first fetches an m3u8 playlist over HTTP. The timer task and player
 * listener created by loadinit in the constructor push the position into whichever SeekBar and
 * time labels the fields mSeekBar, startTime and endTime last pointed to, and stay registered with
 * StarrySky until unBinde is called. Uploads are queued as background jobs and tracked through a
 * per-id flag in MyCache.
 */
package com.example.xiaojin20135.topsprosys.record.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.model.DbUpdateEvent;
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.FileUtsKt;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.Myconstant;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.WlTimeUtil;
import com.example.xiaojin20135.topsprosys.util.job.MyCommonUpFileJob;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Each item Map is read through CommonUtil.isDataNull and compared as strings. "show" holds a
 * row's player state: "1" is playing and expanded, "0" is collapsed, and any other value (set to
 * "2" on pause) is expanded but paused. Only one row is meant to be non-"0" at a time, because
 * starting playback resets every other row to "0".
 */
public class RvCommonAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    // 该字段只是用作于滑动seekbar过程中记录停止前的位置
    int position = 0;
    /**
     * Spinner shown while start fetches a cloud recording; it is dismissed in each success,
     * failure and error callback of those requests.
     */
    private ProgressDialog progressDialog;
    /**
     * Labels of the row that is currently playing or paused; the timer task writes elapsed and
     * total time into them, and a paused row that is rebound later copies their text into its own
     * labels.
     */
    private TextView startTime, endTime;
    /**
     * SeekBar of the active row, reassigned in convert whenever a row whose show is not "0" is
     * bound. The timer task sets its max to the track duration, so its progress and the position
     * field are in the player's position units that seekTo accepts.
     */
    public SeekBar mSeekBar;
    /**
     * Runs the progress-update task built in loadinit; it is started in onPlayerStart and stopped
     * on pause and stop.
     */
    TimerTaskManager mTaskManager;
    private OnPlayerEventListener mOnPlayerEventListener;
    /**
     * Used for dialogs, colors and toasts; modifyName casts it to BaseActivity, so renaming needs
     * the adapter to be created with such an activity.
     */
    private Context mContext;
    // 用于记录上传的音频文件来源
    private String sourceType;
    // 是否播放动画
    private boolean isAnime;
    //是否播放服务器端音频
    private boolean isNet;

    /**
     * Builds the progress dialog and calls loadinit, so constructing the adapter registers a
     * listener with the shared StarrySky player that stays until unBinde.
     */
    public RvCommonAdapter(List<Map> data, Context context, String sourceType) {
        super(R.layout.item_sound_record, data);
        this.mContext = context;
        this.sourceType = sourceType;
        progressDialog = new ProgressDialog(context, R.style.BDAlertDialog);
        loadinit();
    }

    /**
     * Called for each bound row. Because it both reads and writes the row's Map (state "3" becomes
     * "2", and "startPlay" is consumed), the result of a rebind depends on what earlier binds
     * changed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Map t) {
        //修改名称事件，仅本地文件可修改
        helper.getView(R.id.item_modify_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isDataNull(t, "tag").equals("0")) {
                    modifyName(t, helper.getLayoutPosition());
                }
            }
        });


        // 文件总大小处理
        String pathStr = CommonUtil.isDataNull(t, "filesize");
        // Double.parseDouble throws NumberFormatException if "filesize" is not numeric. The size
        // is treated as bytes and divided by 1048576 (1024 × 1024) for megabytes: 3145728 gives
        // "3.00M" and 524288 gives "0.50M".
        double fileSize = Double.parseDouble(pathStr);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        helper.setText(R.id.item_title, CommonUtil.isDataNull(t, "name")
                + "(" + decimalFormat.format(fileSize / 1048576) + "M)");
        helper.setText(R.id.item_time, CommonUtil.isDateAndTimeNull(t, "time"));

        final TextView startTime = helper.getView(R.id.item_time_start);
        final TextView endTime = helper.getView(R.id.item_time_end);
        final TextView tvLocal = helper.getView(R.id.item_native_tag);
        final TextView tvWeb = helper.getView(R.id.item_cloud_tag);

        final ImageView controlBtn = helper.getView(R.id.item_play_control);
        final RelativeLayout upLayout = helper.getView(R.id.item_up_ll);
        final ImageView upImage = helper.getView(R.id.item_up_icon);
        final Button controlBtn1 = helper.getView(R.id.item_play);
        SeekBar seekBar = helper.getView(R.id.item_seekBar);
        final DonutProgress progress_donut = helper.getView(R.id.donut_progress);
        //设置初始item状态，包括tag视图
        tvWeb.setVisibility(View.GONE);
        tvLocal.setVisibility(View.GONE);
        // Both tags are hidden first because recycled row views keep the visibility of the last
        // item they showed. Tag "0" then shows only the native label, "1" only the cloud label,
        // "2" both, and any other value neither.
        if (CommonUtil.isDataNull(t, "tag").equals("0")) {
            tvLocal.setVisibility(View.VISIBLE);
        } else if (CommonUtil.isDataNull(t, "tag").equals("1")) {
            tvWeb.setVisibility(View.VISIBLE);
        } else if (CommonUtil.isDataNull(t, "tag").equals("2")) {
            tvWeb.setVisibility(View.VISIBLE);
            tvLocal.setVisibility(View.VISIBLE);
        }


        //上传时进度处理部分
        int x = (Integer.parseInt(CommonUtil.isDataNull(t, "index")) + 1);
        // x is "index" plus one and y is "total"; together they form the progress fraction below.
        // Integer.parseInt throws NumberFormatException on non-integer values.
        int y = Integer.parseInt(CommonUtil.isDataNull(t, "total"));

        // State "0" waits for an upload: the upload icon is tinted and clickable. If the cache
        // marks this id as uploading, the donut shows index/total instead; for example, index 2 of
        // total 5 gives 40.
        if (CommonUtil.isDataNull(t, "state").equals("0")) {
            DrawableCompat.setTint(upImage.getDrawable().mutate(), mContext.getResources().getColor(R.color.upbtn_color));
            upImage.setAlpha(1f);
            upImage.setVisibility(View.VISIBLE);
            upLayout.setVisibility(View.VISIBLE);
            //缓存中标记为上传中时，显示上传进度
            if (MyCache.getInstance().getString(CommonUtil.isDataNull(t, "id")).equals("1")) {
                x = x - 1;
                float z = ((float) x) / y * 100;
                progress_donut.setProgress((int) z);
                upImage.setVisibility(View.GONE);
            }
        } else if (CommonUtil.isDataNull(t, "state").equals("1")) {
            // State "1" shows (index + 1)/total, rounded to two decimals and then truncated to an
            // int: index 2 of total 5 gives 3/5 × 100 = 60.
            upLayout.setVisibility(View.VISIBLE);
            float z = ((float) x) / y * 100;
            BigDecimal bd = BigDecimal.valueOf(z);
            BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            progress_donut.setProgress((int) bd1.doubleValue());
            upImage.setVisibility(View.GONE);
        } else if (CommonUtil.isDataNull(t, "state").equals("3")) {
            //上传完毕改变状态
            t.put("state", "2");
            // Rewriting the map to state "2" and tag "2" makes this row show both tags now. On the
            // next bind it takes the state "2" branch, which hides the upload layout.
            t.put("tag", "2");
            upLayout.setVisibility(View.VISIBLE);
            upImage.setVisibility(View.GONE);
            tvWeb.setVisibility(View.VISIBLE);
            tvLocal.setVisibility(View.VISIBLE);
            progress_donut.setProgress(100);
            // Only when index + 1 equals total (for example, index 4 of total 5) is the layout
            // hidden. This happens after a 400 ms delay that leaves the full donut visible, and a
            // DbUpdateEvent("1") is then posted on the default EventBus for subscribers to resync.
            if (x == y) {
                upLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (upLayout != null) {
                            upLayout.setVisibility(View.GONE);
                            //发送事件，同步视图
                            DbUpdateEvent event = new DbUpdateEvent("1");
                            EventBus.getDefault().post(event);
                        }
                    }
                }, 400);
            }
        } else if (CommonUtil.isDataNull(t, "state").equals("2")) {
            upLayout.setVisibility(View.GONE);
        } else if (CommonUtil.isDataNull(t, "state").equals("4")) {
            upLayout.setVisibility(View.GONE);
        } else {//上传异常状态,添加再次上传按钮
            // Any state outside "0" to "4" shows the icon in red at half alpha as a retry button,
            // handled by the same click listener as state "0".
            upImage.setVisibility(View.VISIBLE);
            upLayout.setVisibility(View.VISIBLE);
            DrawableCompat.setTint(upImage.getDrawable().mutate(), Color.RED);
            upImage.setAlpha(0.5f);
        }
        // Starting or retrying an upload hides the icon, queues a MyCommonUpFileJob for this id
        // and sourceType on the app's job manager, and sets the cache flag for the id to "1". That
        // flag makes the next state "0" bind show the donut instead of the icon.
        upImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upImage.setVisibility(View.GONE);
                MyApp.instance().getJobManager().addJobInBackground(new MyCommonUpFileJob(CommonUtil.isDataNull(t, "id")
                        , sourceType));
                MyCache.getInstance().putStatus(CommonUtil.isDataNull(t, "id"), "1");
            }
        });




        // 音频播放部分
        final LinearLayout seekLayout = helper.getView(R.id.item_seekll);
        //设置拖动音频进度监听事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is stored in the shared position field, including changes
                // set by the timer task, so onStopTrackingTouch seeks to the last value. Reaching
                // the max collapses every row and rebinds the list, which is how a finished track
                // hides its player.
                position = progress;
                if (progress == seekBar.getMax()) {
                    for (Map map : getData()) {
                        map.put("show", "0");
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The paused state is read before seeking, so a drag made while paused ends paused
                // again; otherwise playback continues from the new position.
                boolean isPaused = StarrySky.with().isPaused();
                //拖动结束，如果不是暂停状态，自动播放
                StarrySky.with().seekTo(position);
                if (isPaused) {
                    StarrySky.with().pauseMusic();
                }
            }
        });


        //根据播放状态初始化样式
        if (CommonUtil.isDataNull(t, "show").equals("1")) {
            //设置拖动seekbar条初始化
            seekBar.setProgress(0);
            // With show "1", this row becomes the target of the timer task because its SeekBar and
            // labels are stored in the fields.
            seekLayout.setVisibility(View.VISIBLE);
            this.mSeekBar = seekBar;
            this.startTime = startTime;
            this.endTime = endTime;

            controlBtn.setImageResource(R.mipmap.pause);
            controlBtn1.setText("暂停");

            //设置item展开动画
            if (isAnime) {
                // The drop animation runs only while isAnime is true. The play button sets it and
                // setAnimeBolean controls it, so ordinary rebinds of a playing row do not replay
                // the animation when it has been switched off.
                seekLayout.setAlpha(0f);
                FileUtsKt.createDropAnim(seekLayout, 0, AutoSizeUtils.dp2px(mContext, 70)).start();
            }
            // remove returns and clears the flag in one step, so playback starts once per click
            // even though the list may rebind this row many times; "1".equals also covers a
            // missing flag. isNet is the value the click handler stored just before rebinding.
            if ("1".equals(t.remove("startPlay"))) {
                start(t, isNet);
            }
        } else if (CommonUtil.isDataNull(t, "show").equals("0")) {
            //是否显示拖动seek条和时间
            seekLayout.setVisibility(View.GONE);
            // Show "0" means collapsed and idle; the button text "播放" is what the click handler
            // later checks to mean start.
            controlBtn1.setText("播放");
            controlBtn.setImageResource(R.mipmap.play);

        } else {
            // Any other show value is the paused state. The new row views receive the text of the
            // previously stored labels, so a paused row rebound onto recycled views keeps its
            // times; then the fields are pointed at this row's views.
            seekLayout.setVisibility(View.VISIBLE);
            if (this.startTime != null) {
                startTime.setText(this.startTime.getText().toString());
            }
            if (this.endTime != null) {
                endTime.setText(this.endTime.getText().toString());
            }
            this.mSeekBar = seekBar;
            this.startTime = startTime;
            this.endTime = endTime;
            controlBtn1.setText("继续");
            controlBtn.setImageResource(R.mipmap.play);
        }

        //设置item的播放暂停事件
        controlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler branches on the button text set by convert: "播放" starts playback,
                // "暂停" pauses it, and anything else resumes it.
                isAnime = true;
                if (controlBtn1.getText().equals("播放")) {
                    // Collapsing all rows and marking this one "1" keeps a single active row.
                    // Playback itself begins in convert after notifyDataSetChanged, through the
                    // "startPlay" flag.
                    for (Map map : getData()) {
                        map.put("show", "0");
                    }
                    t.put("show", "1");
                    //根据tag判断播放本地音频还是服务器音频，两者都有时由用户选择
                    if (CommonUtil.isDataNull(t, "tag").equals("2")) {
                        // Tag "2" asks the user for the source. The dialog cannot be cancelled, so
                        // one of its buttons always sets isNet and the flag. Tag "1" always uses
                        // the network, and any other tag uses the local "path".
                        new AlertDialog.Builder(mContext, R.style.BDAlertDialog)
                                .setTitle("提示")
                                .setMessage("请选择播放本地音频或者云端音频")
                                .setNegativeButton("云端", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        isNet = true;
                                        t.put("startPlay", "1");
                                        RvCommonAdapter.this.notifyDataSetChanged();
                                    }
                                }).setPositiveButton("本地", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                isNet = false;
                                t.put("startPlay", "1");
                                RvCommonAdapter.this.notifyDataSetChanged();
                            }
                        }).setCancelable(false).show();
                    } else if (CommonUtil.isDataNull(t, "tag").equals("1")) {
                        isNet = true;
                        t.put("startPlay", "1");
                        RvCommonAdapter.this.notifyDataSetChanged();
                    } else {
                        isNet = false;
                        t.put("startPlay", "1");
                        RvCommonAdapter.this.notifyDataSetChanged();
                    }
                } else if (controlBtn1.getText().equals("暂停")) {
                    // Pausing updates the map and button directly without a rebind. Because the
                    // row is already "2", onPlayerPause finds no row marked "1" from this click.
                    t.put("show", "2");
                    StarrySky.with().pauseMusic();
                    controlBtn1.setText("继续");
                    controlBtn.setImageResource(R.mipmap.play);
                } else {
                    // Resuming sets the row back to "1" and asks the player to restore the paused
                    // track.
                    t.put("show", "1");
                    controlBtn1.setText("暂停");
                    controlBtn.setImageResource(R.mipmap.pause);
                    StarrySky.with().restoreMusic();
                }
            }
        });
    }

    /**
     * 开始播放音频
     */
    private void start(final Map t, boolean isNet) {
        // The song id is the row's "id", which both the local and the network paths use.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(CommonUtil.isDataNull(t, "id"));

        if (isNet) {
            // Network playback takes two requests. fileLoad with "netId" reports the upload state
            // and storage location, then getBlobSrc with that location returns the playlist text.
            // Both requests send the stored MEETAuthorization header.
            progressDialog.show();
            OkGo.<String>get(RetroUtil.MEET + RetroUtil.fileLoad)
                    .tag(this)
                    .headers("Authorization", BookSpUtils.get("MEETAuthorization", ""))
                    .params("id", CommonUtil.isDataNull(t, "netId"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> s) {
                            ResponseBean responseBean = JSON.parseObject(s.body(), ResponseBean.class);
                            // Any uploadstate other than "finish" means the server copy is not
                            // ready: the user is told to wait and the row is collapsed instead of
                            // played.
                            if (CommonUtil.isDataNull(responseBean.getResult(), "uploadstate").equals("finish")) {
                                String url = CommonUtil.isDataNull(responseBean.getResult(), "location");
                                HashMap<String, Object> rMap = new HashMap<>();
                                rMap.put("qry_location", url);
                                String resJson = JSON.toJSONString(rMap);
                                OkGo.<String>post(RetroUtil.MEET + RetroUtil.getBlobSrc)
                                        .tag(this)
                                        .headers("Authorization", BookSpUtils.get("MEETAuthorization", ""))
                                        .upJson(resJson)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> s) {
                                                FileWriter fileWriter = null;
                                                try {
                                                    // The playlist body is written to mSDCardPath +
                                                    // netId + ".m3u8", overwriting any earlier copy for
                                                    // that id. A write failure collapses the row and
                                                    // returns before playback.
                                                    fileWriter = new FileWriter(Myconstant.mSDCardPath + CommonUtil.isDataNull(t, "netId") + ".m3u8");
                                                    fileWriter.write(s.body());
                                                    fileWriter.flush();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    progressDialog.dismiss();
                                                    t.put("show", "0");
                                                    RvCommonAdapter.this.notifyDataSetChanged();
                                                    return;
                                                } finally {
                                                    if (fileWriter != null) {
                                                        try {
                                                            fileWriter.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                // The same file is reopened as a file: URI so the
                                                // player loads the saved playlist.
                                                File file = new File(Myconstant.mSDCardPath + CommonUtil.isDataNull(t, "netId") + ".m3u8");
                                                URL fileUrl;
                                                try {
                                                    fileUrl = file.toURI().toURL();
                                                    // 设置播放的音频的url，必须，不然无法播放
                                                    songInfo.setSongUrl(fileUrl.toString());
                                                    StarrySky.with().playMusicByInfo(songInfo);
                                                    StarrySky.with().setRepeatMode(200, false);
                                                    progressDialog.dismiss();
                                                } catch (MalformedURLException e) {
                                                    progressDialog.dismiss();
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> s) {
                                                super.onError(s);
                                                progressDialog.dismiss();
                                                // Errors only dismiss the spinner and report a
                                                // caught exception to Bugly with the failing URL;
                                                // the row keeps its show value.
                                                CrashReport.
                                                        postCatchedException(new Throwable("upload record Failure ！datail message ====>" + s.getException() + "错误地址URL==>" + RetroUtil.MEET + RetroUtil.getBlobSrc));

                                            }
                                        });
                            } else {
                                BaseToast.showNOrmalToast(mContext.getApplicationContext(), "安全处理中，请稍后");
                                t.put("show", "0");
                                RvCommonAdapter.this.notifyDataSetChanged();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<String> s) {
                            super.onError(s);
                            progressDialog.dismiss();
                            CrashReport.
                                    postCatchedException(new Throwable("upload record Failure ！datail message ====>" + s.getException() + "错误地址URL==>" + RetroUtil.MEET + RetroUtil.fileLoad));
                        }
                    });

        } else {
            // 设置播放的音频的url，必须，不然无法播放
            songInfo.setSongUrl(CommonUtil.isDataNull(t, "path"));
            // 开始播放
            StarrySky.with().playMusicByInfo(songInfo);
            // 设置循环模式：不循环
            StarrySky.with().setRepeatMode(200, false);
        }

    }

    /**
     * 初始化播放音频的监听信息
     */
    public void loadinit() {
        // Called from the constructor; it builds the progress task and the player listener that
        // convert's stored views depend on.
        mTaskManager = new TimerTaskManager();
        //设置播放进度更新任务
        mTaskManager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                // The position and duration are divided by 1000 before formatting, so they are
                // treated as milliseconds. For example, 95000 of 180000 gives 95 and 180 seconds
                // passed to secdsToDateFormat.
                long currPosition = StarrySky.with().getPlayingPosition();
                long duration = StarrySky.with().getDuration();
                long bufferedPosition = StarrySky.with().getBufferedPosition();

                //更新播放进度
                if (mSeekBar != null && mSeekBar.getMax() != duration) {
                    // The max follows the duration, so the SeekBar's progress equals the playing
                    // position.
                    mSeekBar.setMax((int) duration);
                }
                if (mSeekBar != null) {
                    // Setting progress here also fires the row's onProgressChanged, which updates
                    // position and collapses all rows once the progress reaches the max.
                    mSeekBar.setProgress((int) currPosition);
                    mSeekBar.setSecondaryProgress((int) bufferedPosition);
                }

                if (startTime != null && endTime != null) {
                    startTime.setText(WlTimeUtil.secdsToDateFormat((int) currPosition / 1000, (int) duration / 1000));
                    endTime.setText(WlTimeUtil.secdsToDateFormat((int) duration / 1000, (int) duration / 1000));
                }
            }
        });
        //设置播放进度监听事件
        mOnPlayerEventListener = new OnPlayerEventListener() {
            @Override
            public void onMusicSwitch(SongInfo songInfo) {
            }

            @Override
            public void onPlayerStart() {
                //开始更新进度
                if (mTaskManager != null) {
                    mTaskManager.startToUpdateProgress();
                }
            }

            @Override
            public void onPlayerPause() {
                if (mTaskManager != null) {
                    mTaskManager.stopToUpdateProgress();
                }
                // Only the first row marked "1" is switched to paused ("2") and rebound; the loop
                // stops there because only one row is expected to be active.
                for (int i = 0; i < getData().size(); i++) {
                    if (CommonUtil.isDataNull(getData().get(i), "show").equals("1")) {
                        getData().get(i).put("show", "2");
                        notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onPlayCompletion(SongInfo songInfo) {
            }

            @Override
            public void onPlayerStop() {
                if (mTaskManager != null) {
                    mTaskManager.stopToUpdateProgress();
                }
                // Stop collapses the first row that is playing or paused, which returns its button
                // to "播放".
                for (int i = 0; i < getData().size(); i++) {
                    if (CommonUtil.isDataNull(getData().get(i), "show").equals("1") || CommonUtil.isDataNull(getData().get(i), "show").equals("2")) {
                        getData().get(i).put("show", "0");
                        notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onBuffering() {
            }
        };
        // This listener is removed again only by unBinde.
        StarrySky.with().addPlayerEventListener(mOnPlayerEventListener);
    }

    /**
     * 修改录音文件名称
     */
    public void modifyName(final Map map, final int position) {
        // The edit box shows the name with every ".mp3" removed, because replace is not anchored
        // to the end. Long.valueOf throws NumberFormatException if "id" is not numeric.
        final String defaultName = CommonUtil.isDataNull(map, "name").replace(".mp3", "");
        final Long id = Long.valueOf(CommonUtil.isDataNull(map, "id"));
        // Touching outside does not close the dialog; it closes only through the cancel button or
        // a non-empty confirm.
        NiceDialog.init()
                .setLayoutId(R.layout.edit_file_name_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText nameEt = holder.getView(R.id.approve_opition_ET);
                        holder.setText(R.id.approve_opition_ET, defaultName);
                        holder.getView(R.id.un_approve_btn).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.un_approve_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.approve_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The input is trimmed and checked for emptiness, then inner
                                // spaces are removed and ".mp3" is appended, so " my rec " is
                                // saved as "myrec.mp3". The entity is loaded by id from the DAO
                                // session and updated there, then the name is copied into the
                                // row's map and only that row is rebound.
                                if (!TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                                    FileManageEntity entity = MyApp.instance().getDaoSession().getFileManageEntityDao().load(id);
                                    entity.setName(nameEt.getText().toString().trim().replaceAll(" ", "") + ".mp3");
                                    MyApp.instance().getDaoSession().getFileManageEntityDao().update(entity);
                                    map.put("name", entity.getName());
                                    notifyItemChanged(position);
                                    dialog.dismiss();
                                } else {
                                    BaseToast.showNOrmalToast(mContext.getApplicationContext(), "名称不能为空");
                                }
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .setMargin(20)
                .show(((BaseActivity) mContext).getSupportFragmentManager());
    }


    /**
     * Lets the owner switch the expand animation on or off; the play button always turns it back
     * on.
     */
    public void setAnimeBolean(boolean isAnime) {
        this.isAnime = isAnime;
    }

    /**
     * Detaches the player listener and removes the progress task. The owner should call it when
     * the list goes away, since the constructor registered both with the shared player.
     */
    public void unBinde() {
        if (mOnPlayerEventListener != null) {
            StarrySky.with().removePlayerEventListener(mOnPlayerEventListener);
        }
        if (mTaskManager != null) {
            mTaskManager.removeUpdateProgressTask();
        }
    }

}
