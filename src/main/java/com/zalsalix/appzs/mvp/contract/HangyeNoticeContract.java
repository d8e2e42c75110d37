/*
 * View contract taking a HangyeBean list through showHangyeNotice and a separate notice string
 * through showNotice.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeNoticeContract {

    interface View extends BaseView {

        void showHangyeNotice(List<HangyeBean> list);

        void showNotice(String message);
    }

}
