/*
 * Keeps one process-wide queue of BaseDialog instances and shows them one at a time. addDialog
 * rejects a dialog whose level is already queued or showing. showDialog picks the next dialog by
 * level and moves on to the following one from the dismiss listener. The resume and pause hooks
 * show or hide the current dialog as the app moves between foreground and background.
 */
package com.example.xiaojin20135.topsprosys.transaction.dialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

// 管理所有弹窗
public class DialogManager {
    private DialogManager() {}

    public static DialogManager getInstance() {
        return DialogManager.Holder.INSTANCE;
    }

    private static class Holder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    private LinkedList<BaseDialog> dialogList = new LinkedList<>();

    Comparator<BaseDialog> comparator;

    {
        // Sorts by descending level, so removeLast takes the smallest level: with 4000, 1000 and
        // 3000 queued, the 1000 dialog is shown first.
        comparator = (o1, o2) -> o2.level - o1.level;
    }


    private BaseDialog currentDialog;

    private boolean isAppFront = true;

    private void showDialog() {
        // 弹窗存在，但是未显示，则直接弹窗
        if (currentDialog != null) {
            // A current dialog that was hidden is shown again on resume, and while one is current
            // nothing else is taken from the queue.
            if (!currentDialog.isShowing())
                currentDialog.show();
            return;
        }

        // 无弹窗
        if (dialogList.size() == 0)
            return;

        // 从list拿出优先级最高的弹窗显示
        Collections.sort(dialogList, comparator); // 排序
        currentDialog = dialogList.removeLast();
        currentDialog.show();

        // 本次弹窗关闭后的回调
        currentDialog.setOnDismissListener(dialogInterface -> {
            currentDialog = null;
            showDialog();
        });
    }

    private void hideDialog() {
        // hide keeps the dialog and its dismiss listener, so onAppResume can show it again;
        // dismissing it would advance the queue instead.
        if (currentDialog != null && currentDialog.isShowing())
            currentDialog.hide();
    }

    /**
     * 本方法在App切到前台时执行
     * 弹窗列表按优先级顺序显示
     */
    public void onAppResume() {
        isAppFront = true;
        showDialog();
    }

    /**
     * 本方法在App切到后台时执行
     * 当前窗口取消显示
     */
    public void onAppPause() {
        isAppFront = false;
        hideDialog();
    }

    public void onAppQuit() {
        // Only dialogs still waiting in the list are notified, because the one currently shown has
        // already been removed from it.
        for (BaseDialog dialog: dialogList) {
            dialog.onAppQuit();
        }
    }

    /**
     * 添加一个弹窗
     */
    public void addDialog(BaseDialog dialog) {
        if (currentDialog != null && currentDialog.level== dialog.level)
            return;
        for (BaseDialog d: dialogList) {
            if (d.level== dialog.level)
                return;
        }
        dialogList.add(dialog);
        // While the app is in the background the dialog is only queued until onAppResume.
        if (isAppFront)
            showDialog();
    }

}
