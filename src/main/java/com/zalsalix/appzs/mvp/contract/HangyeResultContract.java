package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeResultContract {

    /**
     * Same shape as HangyeMessageContract.View, but the types are not interchangeable.
     */
    interface View extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        void showMessage(String message);
    }

}
