/*
 * Downloads an APK over HTTP into the app cache, reports percent progress to a progress bar, then
 * launches the system installer. Constructing the object starts the work: the constructor stores
 * the inputs and calls download. download runs an AsyncTask whose background step streams the file
 * and calls ApkInstaller.install, while progress updates run on the main thread.
 */
package com.zalsalix.common.util.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import cn.finalteam.rxgalleryfinal.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    private String tag = "download";
    private Context context;
    private String url;
    /**
     * Held weakly so that a pending download does not keep the progress bar's view alive.
     */
    private WeakReference<ProgressBar> progressBar;

    public ApkDownloader(Context context, String url, ProgressBar progressBar) {
        this.context = context;
        this.url = url;
        this.progressBar = new WeakReference<>(progressBar);
        download();
    }

    @SuppressLint("StaticFieldLeak")
    private void download() {
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                int fileLength;
                int count;
                long total = 0;

                HttpURLConnection connection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A GET request with 10-second connect and read timeouts; any failure from
                    // here through installation is only logged.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate");

                    connection.connect();
                    // getContentLength returns -1 when the server sends no length, which keeps the
                    // progress value at 0 for the whole download.
                    fileLength = connection.getContentLength();
                    is = connection.getInputStream();

                    // The file name is the text after the last slash; for example, /files/app.apk
                    // gives app.apk. With no slash, lastIndexOf returns -1 and the whole url is
                    // used.
                    File file = new File(StorageUtils.getCacheDirectory(context), url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024 * 10];
                    int progress = 0;
                    while ((count = is.read(buffer)) != -1) {
                        total += count;
                        fos.write(buffer, 0, count);
                        // total is a long, so total * 100 cannot overflow int for large files;
                        // after 5,000,000 of 10,000,000 bytes, value is 50.
                        int value = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                        // Progress is published only when the value changes, which gives at most
                        // one UI update per percent; progress starts at 0, so 0% is never
                        // published.
                        if (value != progress) {
                            publishProgress(value);
                        }
                        progress = value;
                    }
                    // Called from the background thread once the input stream ends.
                    ApkInstaller.install(context,file);
                } catch (Exception e) {
                    Log.e(tag, "download apk file error:" + e.getMessage());
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the main thread and does nothing once the bar has been
                // garbage-collected.
                if (progressBar != null && progressBar.get() != null) {
                    progressBar.get().setProgress(values[0]);
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
            }

        }.execute();

    }

}
