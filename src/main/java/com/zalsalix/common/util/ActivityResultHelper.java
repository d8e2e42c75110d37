/*
 * A shared single-slot holder: a screen registers a Callback, and handleResult later maps the
 * activity result code to exactly one of success, cancel or error. The callback is cleared after
 * one result, so each crop needs setCallback again.
 */
package com.zalsalix.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands a screen's crop result to the callback waiting for it.
 */
public class ActivityResultHelper {
    private static final ActivityResultHelper instance = new ActivityResultHelper();
    private Callback callback;

    public static ActivityResultHelper getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // With no registered callback, the result is dropped.
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK that arrives with no Intent reports success with a null Uri.
            callback.onCropSuccess(data == null ? null : data.getData());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCropCancel();
        } else {
            // Any code other than OK or CANCELED reports this fixed message.
            callback.onCropError("裁剪失败");
        }
        callback = null;
    }

    public interface Callback {
        @NonNull
        AppCompatActivity getActivity();

        void onCropSuccess(@Nullable Uri destinationUri);

        void onCropError(@NonNull String err);

        void onCropCancel();
    }
}
