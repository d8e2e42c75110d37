/*
 * Holds at most one AlertDialog; dismissDialog cancels it and clears the reference, so repeated
 * calls do nothing.
 */
package com.zalsalix.common.util;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AlertDialog;

@SuppressLint("NewApi")
public class DialogHolder {
    private AlertDialog dialog;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
