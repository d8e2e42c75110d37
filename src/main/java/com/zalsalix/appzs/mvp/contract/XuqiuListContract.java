/*
 * View contract with three callbacks: showXuqiuList and showXuqiuMore each take a XuqiuBean list,
 * and showXuqiuCall takes a XuqiuCallBean page with last_page.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface XuqiuListContract {

    interface View extends BaseView {

        void showXuqiuMore(List<XuqiuBean> list);

        void showXuqiuList(List<XuqiuBean> list);

        void showXuqiuCall(XuqiuCallBean bean);

    }

}
