/*
 * Downloads a list of image URLs into a folder under external storage. Each file is named after
 * its item's fileName. The setters must be called before start. start runs the whole batch on a
 * ThreadUtils worker. Per-item callbacks arrive on that worker, and onSuccess is then posted to
 * the main thread.
 */
package com.zalsalix.appzs.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalsalix.common.util.ImageUtils;
import com.zalsalix.common.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 批量保存网络图片到外部存储的文件夹，在子线程下载；每张图的回调在子线程，全部完成的回调在主线程
 */
public class ImageSaver {
    private Context context;
    private List<ImageUtils.ImageItem> images;
    private String folder;
    private SaveCallback callback;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setImages(List<ImageUtils.ImageItem> images) {
        this.images = images;
        return this;
    }

    public ImageSaver setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public ImageSaver setCallback(SaveCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 每张图各自回调成功或失败，全部处理完后回调 onSuccess(文件夹路径)
     */
    public void start() {
        ThreadUtils.execute(() -> {
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            // mkdirs simply returns false when the folder already exists, so an earlier folder is
            // reused.
            dir.mkdirs();
            // A failed item does not stop the loop; i is the item's index in images. onSuccess
            // fires even if every item failed.
            for (int i = 0; i < images.size(); i++) {
                File file = new File(dir, images.get(i).fileName);
                try {
                    save(images.get(i).url, file);
                    callback.onItemSaved(i, file.getAbsolutePath());
                } catch (Exception e) {
                    callback.onItemFailed(i, e.toString());
                }
            }
            // 全部保存完成后回到主线程通知
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(dir.getAbsolutePath()));
        });
    }

    private void save(String url, File file) throws Exception {
        // Connecting and reading each give up after 10 seconds, and either timeout ends up in
        // onItemFailed.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
            // Copies in 10 KB chunks, writing only the count bytes read each time.
            byte[] buffer = new byte[1024 * 10];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } finally {
            // Streams close before this runs, and the connection is released whether or not the
            // copy succeeded.
            connection.disconnect();
        }
    }

    public interface SaveCallback {
        void onItemSaved(int saveIndex, String savePath);

        void onSuccess(String absSuccessPath);

        void onItemFailed(int saveIndex, String error);
    }
}
