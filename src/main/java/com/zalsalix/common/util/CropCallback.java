/*
 * Adapts crop outcomes from ActivityResultHelper into a PhotoUtils.ResultCallback, showing a short
 * toast on the hosting activity for success, error and cancel.
 */
package com.zalsalix.common.util;

import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

class CropCallback implements ActivityResultHelper.Callback {
    /**
     * Both fields must be assigned before any crop result arrives, because getActivity and
     * onCropSuccess use them without null checks.
     */
    AppCompatActivity activity;
    PhotoUtils.ResultCallback callback;


    @NonNull
    @Override
    public AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public void onCropSuccess(@Nullable Uri destinationUri) {
        callback.onSuccess(destinationUri);
        Toast.makeText(getActivity(), "裁剪成功：" + destinationUri, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCropError(@NonNull String err) {
        Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCropCancel() {
        Toast.makeText(getActivity(), "裁剪被取消", Toast.LENGTH_SHORT).show();
    }
}
