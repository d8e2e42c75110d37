/*
 * View contract whose single callback receives a list of MapUserBean entries.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface MapUserResultContract {

    interface View extends BaseView {

        void showMapUsers(List<MapUserBean> userList);

    }

}
