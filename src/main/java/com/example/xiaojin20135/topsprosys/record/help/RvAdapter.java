/*
 * Shows a list of sound recordings, one Map of string fields per row, with title and size, time,
 * local and cloud tags, upload progress, and a play strip with seek bar and time labels. Taps
 * change a row's "show" and "startPlay" keys and refresh the list; the bind that follows calls
 * start(), which plays a local path or fetches a cloud playlist and plays it through the shared
 * StarrySky player. loadinit(), run from the constructor, registers a player listener and a timer
 * task. They write the play position into the row views that the last playing or paused bind
 * stored in the adapter's fields, and they rewrite "show" on pause and stop. unBinde() detaches
 * both from the player.
 */
package com.example.xiaojin20135.topsprosys.record.help;

import android.animation.Animator;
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
import com.example.xiaojin20135.topsprosys.util.job.MyUpFileJob;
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
 * Each row is a raw Map read through CommonUtil, so every state and tag is compared as a string,
 * such as "0" or "1".
 */
public class RvAdapter extends BaseQuickAdapter<Map,BaseViewHolder>{
    private Context mContext;
    /**
     * Last seek bar progress, in the player's milliseconds. It is shared by all rows, not kept per
     * row, and onStopTrackingTouch seeks to it.
     */
    int position = 0;
    /**
     * Seek bar of the row now playing or paused; the progress timer in loadinit writes to it, and
     * it stays null until such a row has been bound.
     */
    public SeekBar mSeekBar;

    /**
     * Time labels of the active row, set together with mSeekBar; the timer updates them only when
     * both are non-null.
     */
    private TextView startTime, endTime;

    private OnPlayerEventListener mOnPlayerEventListener;

    TimerTaskManager mTaskManager;

    private boolean isAnime;   //开场加载展开动画
    private ProgressDialog progressDialog;
    /**
     * Source picked by the last play tap (true means cloud), read when the next bind calls
     * start().
     */
    private boolean isNet;
    public RvAdapter(List<Map> data,Context context) {
        super(R.layout.item_sound_record, data);
        mContext = context;
        // Made once here and reused: start() shows it for cloud playback and each of its result
        // paths dismisses it.
        progressDialog = new ProgressDialog(context, R.style.BDAlertDialog);
        //添加监听
        loadinit();
    }

    @Override
    protected void convert(BaseViewHolder helper, final  Map t) {

        helper.getView(R.id.item_modify_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Renaming is offered only for rows tagged "0", which the tag display below treats
                // as local-only recordings.
                if (CommonUtil.isDataNull(t, "tag").equals("0"))
                    modifyName(t, helper.getLayoutPosition());
            }
        });

        double size;
            // The filesize field must parse as a number, or binding the row throws
            // NumberFormatException.
            size = Double.parseDouble(CommonUtil.isDataNull(t, "filesize"));
        DecimalFormat df = new DecimalFormat("0.00");

        // Size is shown in megabytes with two decimals; for example, 3145728 bytes becomes 3145728
        // / 1048576 = "3.00M".
        helper.setText(R.id.item_title, CommonUtil.isDataNull(t, "name") + "(" + df.format(size / 1048576) + "M" + ")");
        helper.setText(R.id.item_time, CommonUtil.isDateAndTimeNull(t, "time"));

        TextView startTime = helper.getView(R.id.item_time_start);   //本地变量方便实现动画
        TextView endTime = helper.getView(R.id.item_time_end);

        TextView nativeTag = helper.getView(R.id.item_native_tag);
        TextView cloudTag = helper.getView(R.id.item_cloud_tag);
        ImageView playControl = helper.getView(R.id.item_play_control);
        RelativeLayout upll = helper.getView(R.id.item_up_ll);
        ImageView upIv = helper.getView(R.id.item_up_icon);
        Button play = helper.getView(R.id.item_play);
        SeekBar mSeekBar = helper.getView(R.id.item_seekBar);
        DonutProgress mDonutProgress = helper.getView(R.id.donut_progress);

        cloudTag.setVisibility(View.GONE);
        nativeTag.setVisibility(View.GONE);
        // Tag "0" shows only the local badge, "1" only the cloud badge, "2" both, and any other
        // value neither, since both start hidden above.
        if (CommonUtil.isDataNull(t, "tag").equals("0")) {

            nativeTag.setVisibility(View.VISIBLE);
        } else if (CommonUtil.isDataNull(t, "tag").equals("1")) {
            cloudTag.setVisibility(View.VISIBLE);
        } else if (CommonUtil.isDataNull(t, "tag").equals("2")) {
            cloudTag.setVisibility(View.VISIBLE);
            nativeTag.setVisibility(View.VISIBLE);
        }

        // Stored "index" is zero-based, so one is added to count parts from 1; "total" is the
        // number of parts.
        int index = Integer.parseInt(CommonUtil.isDataNull(t, "index")) + 1;
        int total = Integer.parseInt(CommonUtil.isDataNull(t, "total"));
        if (CommonUtil.isDataNull(t, "state").equals("0")) {     //待上传
            DrawableCompat.setTint(upIv.getDrawable().mutate(), mContext.getResources().getColor(R.color.upbtn_color));
            upIv.setAlpha(1f);
            upIv.setVisibility(View.VISIBLE);
            upll.setVisibility(View.VISIBLE);
            // The key is set to "1" by the upload icon's tap handler below, so a queued row shows
            // finished parts instead of the icon. With stored index 2 and total 5, index is 3 and
            // the ring shows (3 - 1) / 5 * 100 = 40.
            if (MyCache.getInstance().getString(CommonUtil.isDataNull(t, "id")).equals("1")) {

                mDonutProgress.setProgress((int) (((float) (index - 1) / total) * 100));
                upIv.setVisibility(View.GONE);
            }
        } else if (CommonUtil.isDataNull(t, "state").equals("1")) {   //进行中
            upll.setVisibility(View.VISIBLE);

            // While uploading, the current part counts as done. With 3 of 5 the ring shows 60: the
            // share is rounded half-up (mode 4) to two decimals, and the ring takes its whole part.
            BigDecimal bigDecimal = BigDecimal.valueOf(((float) index / total) * 100);
            double val = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mDonutProgress.setProgress((int) val);
            upIv.setVisibility(View.GONE);

        } else if (CommonUtil.isDataNull(t, "state").equals("3")) {   //上传完毕更新界面即可
            // State "3" is rewritten in the row Map to "2" with tag "2", so later binds take the
            // plain "2" branch and show both badges.
            t.put("state", "2");
            t.put("tag", "2");
            upll.setVisibility(View.VISIBLE);
            upIv.setVisibility(View.GONE);
            cloudTag.setVisibility(View.VISIBLE);
            nativeTag.setVisibility(View.VISIBLE);
            mDonutProgress.setProgress(100);

            // Only the last part schedules the delayed step that hides the strip and posts
            // DbUpdateEvent("1") for listeners to reload data.
            if (index == total) {  //确保最后更新一次界面
                upll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (upll != null) {
                            upll.setVisibility(View.GONE);
                            EventBus.getDefault().post(new DbUpdateEvent("1"));
                        }
                    }
                }, 400);  //刷新界面弹起时机
            }


        } else if (CommonUtil.isDataNull(t, "state").equals("2")) {   //上传完毕更新界面即可
            upll.setVisibility(View.GONE);
        } else if (CommonUtil.isDataNull(t, "state").equals("4")) {

            upll.setVisibility(View.GONE);
        } else {

            // Any state other than the ones handled above shows a red, half-transparent upload
            // icon.
            upIv.setVisibility(View.VISIBLE);
            upll.setVisibility(View.VISIBLE);
            DrawableCompat.setTint(upIv.getDrawable().mutate(), Color.RED);
            upIv.setAlpha(0.5f);
        }


        upIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is hidden at once; the cache status "1" written below keeps it hidden
                // on later binds while the row is still in state "0".
                upIv.setVisibility(View.GONE);
                //加入后台上传队列
                MyApp.instance().getJobManager().addJobInBackground(new MyUpFileJob(CommonUtil.isDataNull(t, "id")));
                MyCache.getInstance().putStatus(CommonUtil.isDataNull(t, "id"), "1");

            }
        });
        // Strip holding the seek bar and time labels; it is hidden when idle and shown when
        // playing or paused.
        final LinearLayout seek = helper.getView(R.id.item_seekll);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stored in the shared field, so whichever row was dragged last decides where the
                // next seek goes.
                position = progress;
                // Reaching the end sets every row back to idle and refreshes the list, which
                // collapses all play strips.
                if (progress == seekBar.getMax()) {
                    for (Map m : getData()) {
                        m.put("show", "0");
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The paused state is read before seeking, and if the player was paused it is
                // paused again after seekTo.
                boolean isPlaying = StarrySky.with().isPaused();
                StarrySky.with().seekTo(position);
                if (isPlaying) {
                    StarrySky.with().pauseMusic();
                }
            }
        });

        // "show" values: "1" is playing, "0" is idle, anything else is paused. start() runs only on
        // the bind that follows a play tap, which marks the row with "startPlay".
        if (CommonUtil.isDataNull(t, "show").equals("1")) {   //播放状态
            seek.setVisibility(View.VISIBLE);
            final SeekBar seekBar = helper.getView(R.id.item_seekBar);
            seekBar.setProgress(0);
            // The adapter fields now point at this row's views, so the progress timer updates this
            // row from here on.
            this.mSeekBar = seekBar;
            this.startTime = startTime;
            this.endTime = endTime;
            playControl.setImageResource(R.mipmap.pause);
            play.setText("暂停");
            // The drop animation grows the strip from 0 to 70 dp; isAnime is set by a play tap and
            // can be cleared through setAnimeBolean().
            if (isAnime) {
                seek.setAlpha(0);
                Animator anim = FileUtsKt.createDropAnim(seek, 0, AutoSizeUtils.dp2px(mContext,70));
                anim.start();
            }
            // The key is removed as it is read, so a later rebind of the same row does not start
            // playback again.
            if ("1".equals(t.remove("startPlay"))) {
                start(t,isNet);
            }
        } else if (CommonUtil.isDataNull(t, "show").equals("0")) {   //初始状态
            seek.setVisibility(View.GONE);
            play.setText("播放");
            playControl.setImageResource(R.mipmap.play);
        } else {   //暂停状态
            seek.setVisibility(View.VISIBLE);
            // The old labels' text is copied into this row's labels before the fields are switched
            // to them, so the shown times carry over when the paused row is bound into other
            // views.
            if (this.startTime != null)
                startTime.setText(this.startTime.getText().toString());
            if (this.endTime != null)
                endTime.setText(this.endTime.getText().toString());
            SeekBar seekBar = helper.getView(R.id.item_seekBar);
            this.mSeekBar = seekBar;
            this.startTime = startTime;
            this.endTime = endTime;
            play.setText("继续");
            playControl.setImageResource(R.mipmap.play);
        }


        playControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the list refresh so the bind that follows runs the drop animation.
                isAnime = true;
                // The action is chosen from the button's current text: play, pause, or resume for
                // any other text.
                if (play.getText().equals("播放")) {
                    // Only one row may be playing, so every row is set back to idle first and this
                    // row is marked as playing.
                    for (Map m : getData()){
                        m.put("show", "0");
                    }
                    t.put("show", "1");

                    if (CommonUtil.isDataNull(t, "tag").equals("2")) {

                        // Rows tagged "2" exist both locally and in the cloud, so the user must
                        // pick a source; the dialog cannot be cancelled, so one of the two buttons
                        // always runs.
                        new AlertDialog.Builder(mContext, R.style.BDAlertDialog)
                                .setTitle("提示")
                                .setMessage("请选择播放本地音频或者云端音频")
                                .setNegativeButton("云端", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        isNet = true;
                                        t.put("startPlay", "1");
                                        // The refresh rebinds this row, and because it now has
                                        // "startPlay", that bind calls start() with the chosen
                                        // source.
                                        notifyDataSetChanged();
                                    }
                                })
                                .setPositiveButton("本地", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        isNet = false;
                                        t.put("startPlay", "1");
                                        notifyDataSetChanged();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    } else if (CommonUtil.isDataNull(t, "tag").equals("1")) {  //网络
                        isNet = true;
                        t.put("startPlay", "1");
                        notifyDataSetChanged();
                    } else {  //本地

                        isNet = false;
                        t.put("startPlay", "1");
                        notifyDataSetChanged();
                    }
                } else if (play.getText().equals("暂停")) {
                    // Marks the row as paused, and the text and icon are updated at once here
                    // without a list refresh.
                    t.put("show", "2");
                    StarrySky.with().pauseMusic();
                    play.setText("继续");
                    playControl.setImageResource(R.mipmap.play);
                } else {

                    t.put("show", "1");
                    play.setText("暂停");
                    playControl.setImageResource(R.mipmap.pause);
                    // Resume sets the row back to playing and continues the player from where it
                    // stopped.
                    StarrySky.with().restoreMusic();
                }


            }
        });
    }


    /**
     * Plays one recording; the song id is the row's "id" in both cases, and only the way the URL
     * is built differs.
     */
    private void start(Map<String,String> selRecord,boolean isNet){
        SongInfo info = new SongInfo();
        info.setSongId(CommonUtil.isDataNull(selRecord, "id"));
        if (!isNet){  //播放本地音乐
            // The local file path from the row is used as the song URL.
            info.setSongUrl(CommonUtil.isDataNull(selRecord, "path"));
            StarrySky.with().playMusicByInfo(info);
            // The repeat mode is set again after each start, on the local and the cloud paths.
            StarrySky.with().setRepeatMode(200, false);  //设置循环模式
        }else{  //播放云端音乐
            // Cloud playback takes two requests: first file info by "netId", then the playlist
            // content for the returned location.
            progressDialog.show();

            // Both requests send the "MEETAuthorization" value stored through BookSpUtils, or an
            // empty string when none is stored, as the Authorization header.
            OkGo.<String>get(RetroUtil.MEET+RetroUtil.fileLoad)
                    .tag(this)
                    .headers("Authorization", BookSpUtils.get("MEETAuthorization", ""))
                    .params("id",CommonUtil.isDataNull(selRecord, "netId"))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {

                            ResponseBean r = JSON.parseObject(response.body(), ResponseBean.class);

                            // The file can play only when the server reports uploadstate "finish";
                            // otherwise a toast says processing is still going on and the row goes
                            // back to idle.
                            if(!CommonUtil.isDataNull(r.getResult(),"uploadstate").equals("finish")){
                                BaseToast.showNOrmalToast(mContext.getApplicationContext(),"安全处理中，请稍后");
                                selRecord.put("show", "0");
                                notifyDataSetChanged();
                                progressDialog.dismiss();
                                return;
                            }

                            String location = CommonUtil.isDataNull(r.getResult(),"location");

                            //将json保存到本地 同名后缀m3u8
                            //调用方法获取本地m3u8地址
                            HashMap<String,String> data = new HashMap<>();
                            // The location from the first response is sent as JSON
                            // {"qry_location": location}.
                            data.put("qry_location",location);
                            String resJson = JSON.toJSONString(data);

                            OkGo.<String>post(RetroUtil.MEET+RetroUtil.getBlobSrc)
                                    .tag(this)
                                    .headers("Authorization", BookSpUtils.get("MEETAuthorization", ""))
                                    .upJson(resJson)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            //对返回的json进行startplay
                                            FileWriter fw = null;
                                            try {
                                                // The response body is saved as <netId>.m3u8 under
                                                // Myconstant.mSDCardPath, and an earlier file with
                                                // that name is overwritten.
                                                fw = new FileWriter(Myconstant.mSDCardPath + CommonUtil.isDataNull(selRecord, "netId") + ".m3u8");
                                                fw.write(response.body());
                                                fw.flush();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                BaseToast.showNOrmalToast(mContext.getApplicationContext(), "音频保存失败");
                                                selRecord.put("show", "0");
                                                notifyDataSetChanged();
                                                progressDialog.dismiss();
                                                // A failed write ends playback here: the row goes
                                                // back to idle and the player is never started.
                                                return;
                                            } finally {
                                                if (fw != null) {
                                                    try {
                                                        fw.close();
                                                    } catch (IOException e1) {
                                                        e1.printStackTrace();
                                                    }
                                                }
                                            }
                                            // Built from the same path as the writer above, and
                                            // opened only after the writer is closed in the
                                            // finally block.
                                            File f = new File(Myconstant.mSDCardPath +CommonUtil.isDataNull(selRecord, "netId")+".m3u8");

                                            try {

                                                // The player gets a file: URL to the saved playlist,
                                                // not a plain path.
                                                URL l = f.toURI().toURL();
                                                info.setSongUrl(l.toString());

                                                StarrySky.with().playMusicByInfo(info);
                                                StarrySky.with().setRepeatMode(200, false);  //设置循环模式
                                                progressDialog.dismiss();
                                            } catch (MalformedURLException e) {
                                                progressDialog.dismiss();
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            progressDialog.dismiss();
                                            // The failure is reported through CrashReport with the
                                            // exception and the request URL; the row's "show"
                                            // value is left as it is.
                                            CrashReport.postCatchedException(new Throwable("upload record Failure ！datail message ====>" + response.getException() +"错误地址URL==>"+RetroUtil.MEET+RetroUtil.getBlobSrc));
                                        }
                                    });
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            CrashReport.postCatchedException(new Throwable("upload record Failure ！datail message ====>" + response.getException() +"错误地址URL==>"+RetroUtil.MEET+RetroUtil.fileLoad));
                        }
                    });
        }
    }

    /**
     * Sets up progress updates and player events once per adapter; both act on the shared fields
     * and the data list, not on any single row passed in.
     */
    public void loadinit() {

        mTaskManager = new TimerTaskManager();
        mTaskManager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                // Position, duration and buffered position are all in milliseconds, which is also
                // the seek bar's unit.
                long progress = StarrySky.with().getPlayingPosition();
                long duration = StarrySky.with().getDuration();
                long bufferedPosition = StarrySky.with().getBufferedPosition();

                if (mSeekBar != null) {
                    // The seek bar's max is updated only when the duration changes, so its range
                    // always matches the current track.
                    if (mSeekBar.getMax() != duration) {
                        mSeekBar.setMax((int) duration);
                    }

                }

                if (mSeekBar != null) {
                    mSeekBar.setProgress((int) progress);
                    mSeekBar.setSecondaryProgress((int) bufferedPosition);
                }

                if (startTime != null && endTime != null) {
                    // Milliseconds are turned into whole seconds; for example, 65000 ms becomes 65
                    // and is formatted against the track length in seconds.
                    startTime.setText(WlTimeUtil.secdsToDateFormat((int) progress / 1000, (int) duration / 1000));
                    endTime.setText(WlTimeUtil.secdsToDateFormat((int) duration / 1000, (int) duration / 1000));
                }

            }
        });
        mOnPlayerEventListener = new OnPlayerEventListener() {
            @Override
            public void onMusicSwitch(SongInfo songInfo) {

            }

            @Override
            public void onPlayerStart() {

                // Progress updates run only while the player is playing; pause and stop halt them.
                if (mTaskManager != null)
                    mTaskManager.startToUpdateProgress();
            }

            @Override
            public void onPlayerPause() {

                if (mTaskManager != null)
                    mTaskManager.stopToUpdateProgress();

                // Only the first row marked playing is switched to paused, and only that item is
                // redrawn.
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
                if (mTaskManager != null)
                    mTaskManager.stopToUpdateProgress();

                for (int i = 0; i < getData().size(); i++) {
                    // On stop, the first row that is playing or paused goes back to idle, which
                    // hides its strip on rebind.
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
        StarrySky.with().addPlayerEventListener(mOnPlayerEventListener);
    }

    //修改名称
    public void modifyName(final Map map, final int position) {

        // The ".mp3" suffix is removed for editing and added again on save.
        final String defaultName = CommonUtil.isDataNull(map, "name").replace(".mp3", "");
        // The row's id must be numeric, because it is the key used to load the database entity.
        final Long id = Long.valueOf(CommonUtil.isDataNull(map, "id"));
        NiceDialog.init()
                .setLayoutId(R.layout.edit_file_name_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        final EditText et = (EditText) holder.getView(R.id.approve_opition_ET);
                        holder.setText(R.id.approve_opition_ET, defaultName);
                        holder.getView(R.id.un_approve_btn).setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.un_approve_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.approve_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Blank input keeps the dialog open and shows a toast instead of
                                // saving.
                                if (!TextUtils.isEmpty(et.getText().toString().trim())) {

                                    FileManageEntity f = MyApp.instance().getDaoSession().getFileManageEntityDao().load(id);
                                    // All spaces are removed before ".mp3" is added; for example,
                                    // " my note " becomes "mynote.mp3".
                                    f.setName(et.getText().toString().trim().replaceAll(" ", "") + ".mp3");
                                    // The database row is updated first, then the list Map is
                                    // changed to match, so the row redraws with the saved name.
                                    MyApp.instance().getDaoSession().getFileManageEntityDao().update(f);

                                    map.put("name", f.getName());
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
     * Lets the owner switch the drop animation off, for example before the list is refreshed for
     * other reasons.
     */
    public void setAnimeBolean(boolean isAnime) {
        this.isAnime = isAnime;
    }

    /**
     * Must be called when the list is torn down, because the listener and the timer task are held
     * by the shared player and would go on updating this adapter's views.
     */
    public void unBinde() {
        if (mOnPlayerEventListener != null)
            StarrySky.with().removePlayerEventListener(mOnPlayerEventListener);
        if (mTaskManager != null)
            mTaskManager.removeUpdateProgressTask();
    }
}
