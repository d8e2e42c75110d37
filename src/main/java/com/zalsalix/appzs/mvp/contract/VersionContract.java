package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.common.app.BaseView;

public interface VersionContract {

    interface View extends BaseView {
        /**
         * Identical method to VersionCheckContract.View; the two types are not interchangeable.
         */
        void showVersion(VersionBean versionBean);

    }

}
