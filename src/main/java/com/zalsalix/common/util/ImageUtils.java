/*
 * Makes an ImageItem that pairs a url with a file name taken after its last "/". With no "/" the
 * whole url is used, and a trailing "/" gives an empty name.
 */
package com.zalsalix.common.util;

/**
 * 图片保存项：图片地址和保存用的文件名
 */
public class ImageUtils {

    /**
     * 文件名取地址最后一段，如 http://a/b/c.png 得 c.png
     */
    public static ImageItem createImageItem(String url) {
        return new ImageItem(url, url.substring(url.lastIndexOf("/") + 1));
    }

    public static class ImageItem {
        public String url;
        public String fileName;

        public ImageItem(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }
}
