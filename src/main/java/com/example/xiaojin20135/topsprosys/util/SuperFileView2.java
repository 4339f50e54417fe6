/*
 * Lazily creates one TbsReaderView that fills this layout, then passes it the file path and a temp
 * folder in a Bundle once the file passes the existence and type checks. displayFile and
 * onStopDisplay share the reader field, and until a file has been displayed there is no reader to
 * stop.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows an office/pdf/txt file in Tencent TBS's TbsReaderView. show() asks the listener for the file, which
 * answers with displayFile(File).
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {
    private static final String TAG = "SuperFileView2";
    private TbsReaderView mTbsReaderView;
    private final Context context;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The reader is built on first use and added to fill this layout. If its constructor throws,
     * the error is logged, null is returned, and the next call tries again.
     */
    private TbsReaderView getTbsReaderView() {
        if (mTbsReaderView == null) {
            try {
                mTbsReaderView = new TbsReaderView(context, this);
                addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } catch (RuntimeException e) {
                Log.e(TAG, "TbsReaderView not available", e);
            }
        }
        return mTbsReaderView;
    }

    public void displayFile(File mFile) {
        // A null, empty or missing file only writes a log line and returns.
        if (mFile == null || TextUtils.isEmpty(mFile.toString()) || !mFile.exists()) {
            Log.e(TAG, "文件路径无效！");
            return;
        }
        // This folder under external storage is passed to TBS as KEY_TEMP_PATH and is created when
        // it is absent.
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TbsReaderTemp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        TbsReaderView readerView = getTbsReaderView();
        if (readerView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, mFile.toString());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getAbsolutePath());
        // preOpen receives the extension text. When it returns false, the file is not opened and
        // only a log line is written.
        if (readerView.preOpen(getFileType(mFile.toString()), false)) {
            readerView.openFile(bundle);
        } else {
            Log.e(TAG, "TBS cannot open " + mFile);
        }
    }

    private String getFileType(String path) {
        // Returns the text after the last dot with its case kept: "a/report.PDF" gives "PDF", and
        // a path with no dot gives "".
        int i = path.lastIndexOf('.');
        return i <= -1 ? "" : path.substring(i + 1);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener mOnGetFilePathListener) {
        this.mOnGetFilePathListener = mOnGetFilePathListener;
    }

    /** Asks the listener for the file to show. */
    public void show() {
        // If no listener is set, show() does nothing.
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * Reader callbacks are received and ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    public void onStopDisplay() {
        // Does nothing when no reader has been created yet.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
