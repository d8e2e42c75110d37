/*
 * View contract receiving VipBean options through showVip and a VipOrderBean of order parameters
 * through showVipOrder.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.VipBean;
import com.zalsalix.appzs.bean.VipOrderBean;
import com.zalsalix.common.app.BaseView;

public interface VipListContract {

    interface View extends BaseView {
        void showVip(VipBean vipBean);

        void showVipOrder(VipOrderBean vipOrderBean);

    }

}
