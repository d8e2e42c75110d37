/*
 * Loads a VideoBean from the caller's URL and parameters and forwards it to showVideo. On failure
 * the code and message go to showMessage. No loading state is shown, and a response that arrives
 * after the view detaches is dropped.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.VideoBean;
import com.zalsalix.appzs.mvp.contract.VideoListContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class VideoPresenter extends BasePresenter<VideoListContract.View> {

    public VideoPresenter(VideoListContract.View view) {
        super(view);
    }

    public void loadVideo(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<VideoBean>>() {
            @Override
            public void onDataParsed(BaseBean<VideoBean> bean) {
                if (isViewAttached()) {
                    // bean.data reaches the view as parsed, with no check here.
                    view.showVideo(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()) {
                    view.showMessage(code, msg);
                }
            }
        });
    }
}
