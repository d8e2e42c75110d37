package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeTipContract {

    interface View extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        /**
         * The tip arrives as a plain string with no constants defined.
         */
        void showTip(String message);

    }

}
