// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by a registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

/**
 * Single-image picking: the newest image of the device's pictures folder goes, on the main
 * thread, first to the subscriber as an ImageRadioResultEvent, then to the
 * IRadioImageCheckedListener as its File. With no image there nothing is called.
 */
public class RxGalleryFinalApi {
    private IRadioImageCheckedListener radioListener;

    private RxGalleryFinalApi() {
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi();
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<MediaBean> picked = DevicePictures.newest(1);
            if (picked.isEmpty()) return;
            MediaBean bean = picked.get(0);
            if (subscriber != null) {
                subscriber.onNext(new ImageRadioResultEvent(bean));
            }
            if (radioListener != null) {
                radioListener.cropAfter(new File(bean.getOriginalPath()));
                radioListener.isActivityFinish();
            }
        });
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        this.radioListener = listener;
        return this;
    }
}
