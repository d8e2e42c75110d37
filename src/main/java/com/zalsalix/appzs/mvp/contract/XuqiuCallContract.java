/*
 * View contract whose callback receives a XuqiuCallBean page holding XuqiuBean rows and last_page.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.common.app.BaseView;

public interface XuqiuCallContract {

    interface View extends BaseView {

        void showXuqiuCall(XuqiuCallBean bean);

    }

}
