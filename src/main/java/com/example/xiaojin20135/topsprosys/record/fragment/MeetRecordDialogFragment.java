/*
 * Records a meeting as MP3 inside a bottom-anchored dialog, then asks the user to name the file
 * and saves its metadata to the local database. onCreateDialog binds the views, configures the
 * shared RecordManager singleton and installs its listeners. A single control button's tag (START,
 * PAUSE or RESUME) decides what a click does, and the recorder's state callbacks rewrite that tag
 * and label. Ringtone and media volumes are saved when recording starts, muted while it runs and
 * restored on pause or stop. Free internal storage is checked on every audio chunk to warn once
 * and stop recording once.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.record.RecordNotification;
import com.example.xiaojin20135.topsprosys.record.model.DbUpdateEvent;
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;
import com.example.xiaojin20135.topsprosys.record.model.RecordStrModel;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.FileUtsKt;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.Myconstant;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.RecordModel;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetRecordDialogFragment extends AppCompatDialogFragment {

    /**
     * Process-wide singleton, so the listeners set here stay attached to it until onDestroy clears
     * them.
     */
    private final RecordManager recordManager = RecordManager.getInstance();
    Button recordControl;
    Button recordFinish;
    ImageView recordImage;
    TextView recordTimer;
    TextView recordTitle;
    private int timerCount = 0;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private final static int TIMER = 999;
    /**
     * Button labels; the defaults are replaced in initView by the strings from the "data"
     * argument.
     */
    private String RECORD_START = "会议开始";
    /**
     * Tag values stored on recordControl; its click handler switches on them, so each label change
     * must set the matching tag.
     */
    private final String START = "START";
    private String RECORD_RESUME = "会议继续";
    private final String RESUME = "RESUME";
    private String RECORD_PAUSE = "会议暂停";
    private final String PAUSE = "PAUSE";
    /**
     * One-shot flags for the low-space info and the auto-stop in onData; nothing shown resets
     * them, so each fires at most once per fragment instance.
     */
    private boolean isFreeDiskInfo = false;
    private boolean isFreeDiskWarn = false;
    /**
     * Thresholds in megabytes, compared against getFreeDiskSize() (kilobytes) divided by 1024.
     */
    private final int RECORD_STOP_FREE_SIZE = 50; //50M
    private final int SHOW_WARN_FREE_SIZE = 100;  //100M
    /**
     * Set when the user confirms finishing, so later RecordModel events stop switching the buttons
     * back to pause/resume.
     */
    private boolean isStopClick = false;


    /**
     * Receives progress posted on the default EventBus and runs on the main thread, so it may
     * touch views directly. State "1" is shown as recording (button offers pause); any other state
     * offers resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecord(RecordModel recordModel) {
        recordTimer.setText(recordModel.getTime());
        if (!isStopClick) {
            if (recordModel.getState().equals("1")) {
                recordControl.setText(RECORD_PAUSE);
                recordControl.setTag(PAUSE);
            } else {
                recordControl.setText(RECORD_RESUME);
                recordControl.setTag(RESUME);
            }
            // Hiding the close icon keeps the dialog from being dismissed through it while a
            // recording exists.
            recordImage.setVisibility(View.GONE);
            recordFinish.setVisibility(View.VISIBLE);
        }

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound before initRecord and initEvents because the listeners installed there
        // read and change these views.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogBottomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_meet_record, null);

        // Guarded because registering the same subscriber twice makes EventBus throw; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView(view);
        initRecord();
        initEvents();

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Full width and bottom gravity make the dialog appear as a sheet along the bottom edge.
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
        // Assigned before any button can be clicked, which matters because keepVolume and
        // setPhoneSilent use it.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        return dialog;
    }

    /**
     * Wires recorder callbacks to the UI and the button clicks to recorder commands; the
     * recorder's state changes, not the clicks, update the labels and tags.
     */
    private void initEvents() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case IDLE:
                    case FINISH:
                        // Both idle and finished return to the initial layout with the close icon
                        // shown and volumes restored.
                        resumePhoneVolume();
                        recordControl.setText(RECORD_START);
                        recordControl.setTag(START);
                        recordFinish.setVisibility(View.GONE);
                        recordImage.setVisibility(View.VISIBLE);
                        break;
                    case RECORDING:
                        recordControl.setText(RECORD_PAUSE);
                        recordControl.setTag(PAUSE);
                        recordFinish.setVisibility(View.VISIBLE);
                        recordImage.setVisibility(View.INVISIBLE);
                        // Muting happens only after the recorder reports RECORDING, i.e. after
                        // keepVolume has saved the levels in the START click.
                        setPhoneSilent();
                        break;
                    case PAUSE:
                        resumePhoneVolume();
                        recordControl.setText(RECORD_RESUME);
                        recordControl.setTag(RESUME);
                        recordFinish.setVisibility(View.VISIBLE);
                        break;
                    case STOP:
                        resumePhoneVolume();
                        break;
                }


            }

            @Override
            public void onError(String error) {
                BaseToast.showNOrmalToast(getActivity(), error);

            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            // Called with the finished file; a non-cancellable naming dialog is shown before
            // anything is written to the database.
            @Override
            public void onResult(final File result) {
                NiceDialog
                        .init()
                        .setLayoutId(R.layout.edit_file_name_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                final EditText nameEt = holder.getView(R.id.approve_opition_ET);
                                // Pre-fills the last path segment without ".mp3", e.g.
                                // "/rec/2024a.mp3" gives "2024a".
                                holder.setText(R.id.approve_opition_ET, result.getAbsolutePath().split("/")[result.getAbsolutePath().split("/").length - 1].replace(".mp3", ""));
                                holder.setOnClickListener(R.id.approve_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Blank or whitespace-only names are rejected with a toast
                                        // and the dialog stays open.
                                        if (!TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                                            File file = new File(result.getAbsolutePath());
                                            FileManageEntity fmEt = new FileManageEntity();
                                            // Requires the "id" argument to be a numeric string;
                                            // Long.parseLong throws otherwise.
                                            fmEt.setSourceid(Long.parseLong(getArguments().getString("id")));
                                            fmEt.setFilemd5(FileUtsKt.MD5(file));
                                            // The MD5 of the file doubles as its identifier.
                                            fmEt.setIdentifier(fmEt.getFilemd5());
                                            // All spaces are removed and ".mp3" re-added, so "team
                                            // sync" is stored as "teamsync.mp3".
                                            fmEt.setName(nameEt.getText().toString().replaceAll(" ", "") + ".mp3");
                                            fmEt.setUploadusercode(MyCache.getInstance().getString(TopConstantUtil.CODE));
                                            fmEt.setUploadusername(MyCache.getInstance().getString(TopConstantUtil.NAME));
                                            fmEt.setFilesize(file.length());
                                            fmEt.setType(0);
                                            fmEt.setRecordtime(DateUtil.Now());
                                            fmEt.setLocationPath(result.getAbsolutePath());
                                            long blockSize = 1024L * 1024L * 5;
                                            // Ceiling of file size over 5 MiB blocks: a 12 MiB
                                            // file gives 12/5 = 2 with a remainder, so 3 blocks;
                                            // exactly 10 MiB gives 2.
                                            fmEt.setTotalblockcount((int) (file.length() % blockSize == 0 ? file.length() / blockSize : file.length() / blockSize + 1));
                                            MyApp.instance().getDaoSession().getFileManageEntityDao().insert(fmEt);
                                            // Clears the meeting id saved when recording started,
                                            // then notifies subscribers that the table changed.
                                            BookSpUtils.remove("MEETID");
                                            EventBus.getDefault().post(new DbUpdateEvent("1"));
                                            dialog.dismiss();

                                        } else {
                                            BaseToast.showNOrmalToast(getActivity(), "名称不能为空");
                                        }
                                    }
                                });
                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .setOutCancel(false)
                        .setMargin(20)
                        .show(getChildFragmentManager());
            }
        });

        recordManager.setRecordDataListener(new RecordDataListener() {
            // Runs per audio chunk; free space is converted from kilobytes to megabytes first.
            @Override
            public void onData(byte[] data) {
                //data 音频字节流
                long freeSize = getFreeDiskSize() / 1024;
                // The stop check comes first, so with 40 MB left the recording stops even if the
                // 100 MB notice was never shown.
                if (!isFreeDiskWarn && freeSize <= RECORD_STOP_FREE_SIZE) {
                    isFreeDiskWarn = true;
                    recordManager.stop();
                    // A visible decor view means the activity is on screen and gets a dialog;
                    // otherwise the message goes to a notification.
                    if (getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("剩余存储空间过小，已自动停止并存储录音")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    } else {
                        RecordNotification.cancelNotification(getActivity());
                        RecordNotification.showNotification(getActivity(), "剩余存储空间过小，已自动停止并存储录音", true);
                    }
                } else if (!isFreeDiskInfo && freeSize <= SHOW_WARN_FREE_SIZE) {
                    isFreeDiskInfo = true;
                    if (getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        BaseToast.showNOrmalToast(getActivity(), "剩余存储空间较少，请及时进行清理");
                    } else {
                        RecordNotification.showNotification(getActivity(), "剩余存储空间较少，请及时进行清理", true);
                    }
                }
            }
        });

        recordControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not the visible label, selects the action, since labels come from
                // caller-supplied strings.
                switch (recordControl.getTag().toString()) {
                    case START:
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Asks for the microphone permission with request code 1; the tag
                            // stays START, so a later click tries again.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    1);
                        } else {
                            long freeSize = getFreeDiskSize();
                            // Requires more than 50 MB free before starting.
                            if (freeSize / 1024 > RECORD_STOP_FREE_SIZE) {
                                // Kilobytes divided by 3.89 and then by 3600, minus one, gives the
                                // hours shown in the toast; with 100,000 KB free it is
                                // 100000/3.89/3600 − 1 ≈ 6.14, shown as about 6 hours, while
                                // 1,000,000 KB gives ≈ 70 and no toast.
                                double meetTime = (freeSize / 3.89 / 60 / 60) - 1;
                                if (meetTime < 10) {
                                    String str = "剩余存储空间可录音时长约为" + String.format("%.0f", meetTime) + "小时";
                                    BaseToast.showNOrmalToast(getActivity(), str);
                                }
                                // Without notification-policy access nothing starts; the user must
                                // grant it and click again.
                                if (checkControlVolumePermission()) {
                                    // Saves the current volumes before start() so the RECORDING
                                    // callback mutes after the snapshot, not before.
                                    keepVolume();
                                    BookSpUtils.putString("MEETID", getArguments().getString("id"));
                                    // Cleared so onRecord resumes updating the buttons for the new
                                    // recording.
                                    isStopClick = false;
                                    recordManager.start();
                                    BaseToast.showNOrmalToast(getActivity(), "请尽量保持应用在前台录音，避免系统原因导致会议录音中断");
                                }
                            } else {
                                BaseToast.showNOrmalToast(getActivity(), "剩余存储空间过小，请清理系统存储空间");
                            }


                        }
                        break;
                    case RESUME:
                        // Resume needs no confirmation, unlike pause.
                        recordManager.resume();
                        break;
                    case PAUSE:
                        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                                .setMessage("确定要暂停吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        recordManager.pause();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();

                        break;
                }
            }
        });
        recordFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                        .setMessage("确定要结束吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before stop() so that progress events already queued no
                                // longer flip the buttons.
                                isStopClick = true;
                                recordManager.stop();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }
        });

        recordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog; this icon is hidden whenever a recording is active.
                dismiss();
            }
        });

    }

    /**
     * Returns free space on the internal data partition in kilobytes: 25,600 free blocks of 4096
     * bytes give 104,857,600 bytes, i.e. 102,400 KB, which onData reads as 100 MB.
     */
    private long getFreeDiskSize() {
        File root = Environment.getDataDirectory();
        StatFs dataFs = new StatFs(root.getPath());
        long freeSize = dataFs.getFreeBlocksLong() * dataFs.getBlockSizeLong() / 1024;
        return freeSize;
    }

    /**
     * Labels fall back to a default RecordStrModel when no "data" argument is given;
     * getArguments() itself must not be null.
     */
    private void initView(View view) {
        recordControl = view.findViewById(R.id.record_control);
        recordFinish = view.findViewById(R.id.record_finish);
        recordTitle = view.findViewById(R.id.record_title);
        recordTimer = view.findViewById(R.id.record_timer);
        recordImage = view.findViewById(R.id.record_icon_close);
        RecordStrModel recordStrModel = (RecordStrModel) getArguments().getSerializable("data");
        if (recordStrModel == null) {
            recordStrModel = new RecordStrModel();
        }
        RECORD_START = recordStrModel.getStart();
        RECORD_RESUME = recordStrModel.getResume();
        RECORD_PAUSE = recordStrModel.getPause();

        recordControl.setText(recordStrModel.getStart());
        // The initial tag must be START so the first click goes through the permission and space
        // checks.
        recordControl.setTag(START);
        recordFinish.setText(recordStrModel.getFinish());
        recordTitle.setText(recordStrModel.getTitle());
    }


    private void initRecord() {
        // Configures the shared recorder: MP3 output at 44,100 Hz from 16-bit PCM, written to
        // Myconstant.recordPath.
        recordManager.init(getActivity().getApplication(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(44100));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        String recordDir = Myconstant.recordPath;
        Log.d("recordDir", recordDir);
        recordManager.changeRecordDir(recordDir);
    }

    /**
     * Volume levels and ringer mode captured by keepVolume and written back by resumePhoneVolume.
     */
    private AudioManager audioManager;
    private int streamSystem;
    private int streamRing;
    private int streamMusic;
    private int streamAlarm;
    private int ringerMode;

    /**
     * Must run before setPhoneSilent; otherwise the muted levels would be saved and then restored.
     */
    private void keepVolume() {
        streamSystem = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        streamRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        streamMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        ringerMode = audioManager.getRingerMode();
    }

    private void setPhoneSilent() {
        // Changing the ringer mode to silent needs Do Not Disturb access on Android N and later,
        // so the whole mute is skipped without it.
        if (checkControlVolumePermission()) {
            // Flag 0 changes each volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
    }

    /**
     * Writes back only the values that differ from the current ones, so an unchanged stream is
     * left alone.
     */
    private void resumePhoneVolume() {
        if (streamSystem != audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)) {
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, streamSystem, 0);
        }
        if (streamRing != audioManager.getStreamVolume(AudioManager.STREAM_RING)) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, streamRing, 0);
        }
        if (streamMusic != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMusic, 0);
        }
        if (streamAlarm != audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, streamAlarm, 0);
        }
        if (ringerMode != audioManager.getRingerMode()) {
            audioManager.setRingerMode(ringerMode);
        }
    }


    public static final int blockSize = 5;

    /**
     * Below Android N it always returns true; from N on, without policy access, it shows a
     * non-cancellable dialog that opens the access settings and returns false.
     */
    private boolean checkControlVolumePermission() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("会议录音功能需要控制系统音量，请开启云桥管理平台的\"勿扰\"权限")
                    .setCancelable(false)
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared because the singleton recorder outlives this fragment and would
        // otherwise call into its destroyed views.
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordDataListener(null);
        EventBus.getDefault().unregister(this);
    }
}
