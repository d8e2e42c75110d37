/*
 * View contract with one callback that receives a status string.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.common.app.BaseView;

public interface StatusMessageContract {

    interface View extends BaseView {
        void showStatus(String message);
    }

}
