/*
 * Loads an image into an ImageView from a resource id, a file path or an http(s) address, with
 * optional rounded corners. Bitmaps are cached by path. On a miss the path is decoded through
 * ThreadUtils.execute and the result is posted to the main looper, where the view's tag keeps a
 * reused view from showing a stale image.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：资源 id、图片地址或本地文件路径，放进 ImageView
 */
public class ImageLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts entries by default, so this holds up to 32 bitmaps whatever their byte size.
     */
    private static final LruCache<String, Bitmap> memory = new LruCache<>(32);

    public static void load(Context context, Object source, ImageView view) {
        loadRounded(context, source, view, 0f);
    }

    public static void loadRounded(Context context, Object source, ImageView view, float radius) {
        if (view == null || source == null) {
            return;
        }
        if (source instanceof Integer) {
            view.setImageResource((Integer) source);
            return;
        }
        String path = source.toString();
        if (path.isEmpty()) {
            return;
        }
        // The tag records the latest path requested for this view, and a later load overwrites it.
        view.setTag(path);
        Bitmap cached = memory.get(path);
        if (cached != null) {
            show(context, view, cached, radius);
            return;
        }
        ThreadUtils.execute(() -> {
            Bitmap bitmap = decode(path);
            if (bitmap == null) {
                return;
            }
            // The unrounded bitmap is cached, so different radii share one entry. A failed decode
            // is not cached and shows nothing.
            memory.put(path, bitmap);
            MAIN.post(() -> {
                // If the view was asked for another path in the meantime, as when a list row is
                // recycled, this result is dropped.
                if (path.equals(view.getTag())) {
                    show(context, view, bitmap, radius);
                }
            });
        });
    }

    public static void clearMemory() {
        memory.evictAll();
    }

    private static void show(Context context, ImageView view, Bitmap bitmap, float radius) {
        if (radius <= 0) {
            view.setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // radius is in dp: 8 on a density of 3 becomes 24 pixels.
        drawable.setCornerRadius(radius * context.getResources().getDisplayMetrics().density);
        view.setImageDrawable(drawable);
    }

    private static Bitmap decode(String path) {
        // Any path starting with "http", https included, is fetched over the network. Anything
        // else is decoded as a file, which gives null if it cannot be read.
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtil.error("图片加载失败--->" + path + " " + e.getMessage());
            return null;
        }
    }
}
