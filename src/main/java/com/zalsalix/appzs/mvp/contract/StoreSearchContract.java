/*
 * View contract receiving a StoreSearchBean page of MapUserBean results with last_page, and
 * separately a list of HangyeBean entries.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.StoreSearchBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface StoreSearchContract {

    interface View extends BaseView {

        void showStoreSearch(StoreSearchBean bean);

        void showHangyeList(List<HangyeBean> list);

    }

}
