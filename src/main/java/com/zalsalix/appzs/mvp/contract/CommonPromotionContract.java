/*
 * Declares the callbacks of one view: a page of promotion rows, a HangyeBean list, a CommonBean
 * summary and a full PromotionUserBean.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.CommonBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface CommonPromotionContract {

    interface View extends BaseView {
        /**
         * Declares the checked NoSuchMethodException, so any caller must catch or declare it.
         */
        void showPromotionPage(List<PromotionUserBean.DataBean> page) throws NoSuchMethodException;

        void showHangyeList(List<HangyeBean> list);

        void showCommon(CommonBean bean);

        void showPromotionUser(PromotionUserBean userBean);
    }

}
