/*
 * View contract whose single callback receives a serializable UserBean profile.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.UserBean;
import com.zalsalix.common.app.BaseView;

public interface UserInfoContract {

    interface View extends BaseView {

        void showUserInfo(UserBean userBean);

    }

}
