// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by a registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

/**
 * Multiple-image picking: openGallery() hands the newest images of the device's pictures folder
 * (at most maxSize) to the subscriber on the main thread; with no image there it calls nothing.
 */
public class RxGalleryFinal {
    private int maxSize = 9;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal() {
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<MediaBean> picked = DevicePictures.newest(Math.max(1, maxSize));
            if (!picked.isEmpty() && subscriber != null) {
                subscriber.onNext(new ImageMultipleResultEvent(picked));
            }
        });
    }
}
