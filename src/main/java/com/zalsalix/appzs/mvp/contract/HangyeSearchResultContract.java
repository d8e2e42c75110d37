/*
 * View contract with one callback for a HangyeBean list and one for SearchBean results, which are
 * MapUserBean entries with an added isSelect flag.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeSearchResultContract {

    /**
     * Same methods as HangyeSearchContract.View, yet a distinct interface.
     */
    interface View extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        void showSearchList(List<SearchBean> list);

    }

}
