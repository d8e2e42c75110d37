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
            MediaBean bean = new MediaBean();
            bean.setId(result.size() + 1);
            bean.setTitle(file.getName());
            bean.setOriginalPath(file.getAbsolutePath());
            bean.setMimeType(mimeType(file.getName()));
            bean.setCreateDate(file.lastModified());
            bean.setLength(file.length());
            result.add(bean);
        }
        return result;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory() && depth < 3) {
                collect(child, out, depth + 1);
            } else if (child.isFile() && mimeType(child.getName()) != null) {
                out.add(child);
            }
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".bmp")) return "image/bmp";
        return null;
    }
}
