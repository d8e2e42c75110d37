package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.common.app.BaseView;

public interface VersionContract {

    interface View2 extends BaseView {
        /**
         * Identical method to VersionCheckContract.View2; the two types are not interchangeable.
         */
        void showVersion(VersionBean versionBean);

    }

}
