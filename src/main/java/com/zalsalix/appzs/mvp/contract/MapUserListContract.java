package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface MapUserListContract {

    interface View2 extends BaseView {

        /**
         * Same signature as MapUserResultContract.View2, but a separate type.
         */
        void showMapUsers(List<MapUserBean> userList);

    }

}
