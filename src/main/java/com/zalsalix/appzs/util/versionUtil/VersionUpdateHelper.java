/*
 * Shows a download dialog for an update but holds it back while the screen is paused. The caller
 * drives pause and resume, and a request made in between is stored and shown on resume. Only the
 * last url, title and note are kept, so several calls while paused yield one dialog.
 */
package com.zalsalix.appzs.util.versionUtil;

import android.app.Activity;

import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;

/**
 * 版本更新弹窗；页面不在前台时先记下，回到前台再弹
 */
public class VersionUpdateHelper {
    private Activity activity;
    private boolean paused;
    private boolean pending;
    private String url, title, note;

    public VersionUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void showUpdateDialog(String url, String title, String note) {
        this.url = url;
        this.title = title;
        this.note = note;
        if (paused) {
            pending = true;
            return;
        }
        new CustomDialog.Builder(activity, JDialogType.DOWNLOAD)
                .setTitle(title)
                .setMessage(note)
                .setDownloadUrl(url)
                .build()
                .show();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pending) {
            pending = false;
            // paused is already false here, so this call shows the dialog instead of deferring it
            // again.
            showUpdateDialog(url, title, note);
        }
    }
}
