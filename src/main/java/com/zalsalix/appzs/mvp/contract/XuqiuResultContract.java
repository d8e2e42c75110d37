/*
 * View contract receiving a XuqiuBean list through showXuqiuList and a paged XuqiuCallBean through
 * showXuqiuCall.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface XuqiuResultContract {

    interface View extends BaseView {

        /**
         * Like XuqiuListContract.View but without showXuqiuMore.
         */
        void showXuqiuList(List<XuqiuBean> list);

        /**
         * The XuqiuCallBean also wraps XuqiuBean rows and adds last_page for paging.
         */
        void showXuqiuCall(XuqiuCallBean bean);

    }

}
