/*
 * View contract receiving a PromotionUserBean page; showPromotionError declares the checked
 * NoSuchMethodException, which callers must catch or declare.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.common.app.BaseView;

public interface PromotionUserContract {

    interface View extends BaseView {

        void showPromotionUser(PromotionUserBean userBean);

        void showPromotionError(String message) throws NoSuchMethodException;

    }

}
