/*
 * View contract whose single callback receives one serializable InfoDetailBean.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.common.app.BaseView;

public interface InfoDetailContract {

    interface View extends BaseView {

        void showInfoDetail(InfoDetailBean bean);

    }

}
