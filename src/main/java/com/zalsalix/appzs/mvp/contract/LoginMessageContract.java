/*
 * View contract receiving a LoginBean through showLogin and a plain message string through
 * showMessage.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.common.app.BaseView;

public interface LoginMessageContract {

    interface View extends BaseView {
        void showLogin(LoginBean loginBean);

        void showMessage(String message);
    }

}
