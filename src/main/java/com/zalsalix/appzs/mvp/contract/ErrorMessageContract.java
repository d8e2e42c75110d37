/*
 * View contract whose single callback receives an error message string.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.common.app.BaseView;

public interface ErrorMessageContract {

    interface View extends BaseView {
        void showError(String message);

    }

}
