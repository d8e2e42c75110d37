/*
 * Builds a centred grey "no data" TextView for empty lists, and measures or clears the app's
 * internal and external cache directories. Size and clearing use the same recursive walk over
 * files, which treats a missing directory as empty.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * 列表空视图，以及缓存大小的计算和清除
 */
public class EmptyViewFactory {

    public static View createEmptyView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setText("暂无数据");
        return textView;
    }

    /**
     * 内部与外部缓存目录的总大小，如 "12.5KB"
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // 1023 bytes gives "1023B", 12800 gives "12.5KB" and 1048576 gives "1.0MB". The decimal
        // separator follows the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else {
            return String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
        }
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A file adds its length and a directory adds the sum of its children. listFiles returns null
     * on an I/O error, which adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 只删目录里的内容，目录本身保留
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // Contents go first because File.delete fails on a non-empty directory. Delete results
            // are not checked, so any file that cannot be deleted stays.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
