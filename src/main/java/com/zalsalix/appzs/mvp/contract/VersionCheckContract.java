package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.common.app.BaseView;

public interface VersionCheckContract {

    interface View extends BaseView {

        /**
         * Same signature as VersionContract.View; the two interfaces are separate types.
         */
        void showVersion(VersionBean versionBean);

    }

}
