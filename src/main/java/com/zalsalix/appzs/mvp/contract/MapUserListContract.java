package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface MapUserListContract {

    interface View extends BaseView {

        /**
         * Same signature as MapUserResultContract.View, but a separate type.
         */
        void showMapUsers(List<MapUserBean> userList);

    }

}
