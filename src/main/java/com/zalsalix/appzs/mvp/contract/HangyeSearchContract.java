/*
 * View contract with two callbacks, one receiving HangyeBean entries and the other a list of
 * SearchBean results that carry isSelect flags.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HangyeSearchContract {

    interface View extends BaseView {

        void showHangyeList(List<HangyeBean> list);

        void showSearchList(List<SearchBean> list);

    }

}
