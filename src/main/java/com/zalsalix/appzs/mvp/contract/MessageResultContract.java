/*
 * View contract with one callback that receives a message string.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.common.app.BaseView;

public interface MessageResultContract {

    interface View extends BaseView {
        void showMessage(String message);
    }

}
