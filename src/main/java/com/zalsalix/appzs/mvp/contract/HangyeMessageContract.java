package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeMessageContract {

    /**
     * Same methods as HangyeResultContract.View, yet a distinct, unrelated type.
     */
    interface View extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        void showMessage(String message);
    }

}
