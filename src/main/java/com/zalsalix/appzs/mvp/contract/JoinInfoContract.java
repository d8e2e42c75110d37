/*
 * View contract receiving a JoinInfoBean through one callback and an error string through
 * showJoinError.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.JoinInfoBean;
import com.zalsalix.common.app.BaseView;

public interface JoinInfoContract {

    interface View extends BaseView {
        void showJoinInfo(JoinInfoBean joinInfoBean);

        void showJoinError(String message);

    }

}
