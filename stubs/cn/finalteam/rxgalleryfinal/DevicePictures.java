// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by a registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/** The device's pictures folder, newest image first: what a person picking from it would see. */
final class DevicePictures {
    private DevicePictures() {
    }

    static List<MediaBean> newest(int max) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<MediaBean> result = new ArrayList<>();
        for (File file : files) {
            if (result.size() >= max) break;
            result.add(new MediaBean(file.getAbsolutePath()));
        }
        return result;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory() && depth < 3) {
                collect(child, out, depth + 1);
            } else if (child.isFile() && isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
