/*
 * View contract with two callbacks: showLogin takes a LoginBean, and showVersion takes a
 * VersionBean holding a version, note and url.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.common.app.BaseView;

public interface LoginVersionContract {

    interface View extends BaseView {

        void showLogin(LoginBean loginBean);

        void showVersion(VersionBean versionBean);

    }

}
