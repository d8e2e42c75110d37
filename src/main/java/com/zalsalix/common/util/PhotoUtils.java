/*
 * Opens a gallery picker for several images or for one cropped image, and previews image lists in
 * a dialog. PhotoUtils is a lazily created singleton. Each pick method builds a request with
 * RxGalleryFinal, subscribes an event handler and passes the picked result to the caller's
 * callback interface. Multi-pick hands back MediaBean entries, while single pick hands back
 * whatever object the crop step produces.
 */
package com.zalsalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.zalsalix.common.widget.PhotoShowDialog;

import java.util.List;

public class PhotoUtils {


    private PhotoUtils() {
    }

    public static PhotoUtils getInstance() {
        return PhotoUtils.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and Java class
     * initialization makes that creation thread-safe without locks.
     */
    private static class SingletonHolder {
        static final PhotoUtils INSTANCE = new PhotoUtils();
    }

    /**
     * @param context     当前Activity或fragment
     * @param maxSize     选择图片的最大数目
     * @param resultCallback 回调，返回一个List<MediaBean>
     */
    public void pickImages(final Context context, int maxSize, final PhotosCallback resultCallback) {
        // Multi-select with Glide as the image loader; maxSize caps how many images the user may
        // check.
        RxGalleryFinal
                .with(context)
                .image()
                .multiple()
                .maxSize(maxSize)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) {
                        // The whole selection arrives in one event and is passed on unchanged.
                        final List<MediaBean> resultList = imageMultipleResultEvent.getResult();
                        resultCallback.onSuccess(resultList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A short toast marks the end of the result stream.
                        Toast.makeText(context, "OVER", Toast.LENGTH_SHORT).show();
                    }
                }).openGallery();
    }

    /**
     * @param context     当前Activity或fragment
     * @param resultCallback 回调，返回一个Result
     */
    public void pickImage(final Context context, final ResultCallback resultCallback) {
        // context must be an Activity here; any other Context fails the cast with a
        // ClassCastException.
        RxGalleryFinalApi.getInstance((Activity) context)
                .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) {
                        // Picking an image only logs; the caller is not notified until cropping
                        // finishes.
                        LogUtil.log("只要选择图片就会触发");
                    }
                })
                .onCropImageResult(new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object result) {
                        // The crop result is forwarded as a plain Object, so callers must cast it
                        // themselves.
                        resultCallback.onSuccess(result);
                    }

                    @Override
                    public boolean isActivityFinish() {
                        LogUtil.log("返回false不关闭，返回true则为关闭");
                        return true;
                    }
                });
    }


    public void showPhotos(Context context, List<String> photos,int position) {
        // 这里传入需要预览的图片集合
        new PhotoShowDialog(context, photos,position).show();
    }

    public interface PhotosCallback {
        void onSuccess(List<MediaBean> uris);
    }

    public interface ResultCallback {
        void onSuccess(Object result);
    }

}
