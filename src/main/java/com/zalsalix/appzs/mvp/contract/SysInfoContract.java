/*
 * View contract whose callback receives a SysinfoBean page of InfoDetailBean entries.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.SysinfoBean;
import com.zalsalix.common.app.BaseView;

public interface SysInfoContract {

    interface View extends BaseView {
        void showSysInfo(SysinfoBean sysInfoBean);
    }

}
