/*
 * View contract with one callback that receives a ContactUsBean.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.ContactUsBean;
import com.zalsalix.common.app.BaseView;

public interface ContactUsContract {

    interface View extends BaseView {

        void showContactUs(ContactUsBean contactUsBean);

    }

}
