/*
 * View contract whose callback receives one paged VideoBean with its DataBean entries.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.VideoBean;
import com.zalsalix.common.app.BaseView;

public interface VideoListContract {

    interface View extends BaseView {
        void showVideo(VideoBean videoBean);
    }

}
