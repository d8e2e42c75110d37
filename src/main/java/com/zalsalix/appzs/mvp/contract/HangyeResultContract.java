package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeResultContract {

    /**
     * Same shape as HangyeMessageContract.View2, but the types are not interchangeable.
     */
    interface View2 extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        void showMessage(String message);
    }

}
