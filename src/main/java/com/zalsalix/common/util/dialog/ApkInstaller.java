/*
 * Builds and starts an intent that opens an APK file in the system package installer, using a
 * content URI or a file URI depending on the API level.
 */
package com.zalsalix.common.util.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ApkInstaller {

    private static Uri toFileUri(File file) {
        try {
            // Makes the file world-readable so the installer can open it through a file URI; the
            // process is started but not waited for, and a failure to start it is ignored.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException ignored) {
        }
        return Uri.fromFile(file);
    }

    public static void install(Context context, File file) {
        context.startActivity(createInstallIntent(context, file));
    }

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets install start the activity from a non-activity context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // Above M, a FileProvider content URI is used; its authority is the package name plus
        // .fileProvider, which must match a provider declared for the app.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            data = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileProvider",
                    file
            );
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = toFileUri(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

}
