/*
 * View contract that receives HuhuanBean lists through two separate callbacks, showHuhuanList and
 * showHuhuanMore.
 */
package com.zalsalix.appzs.mvp.contract;

import com.zalsalix.appzs.bean.HuhuanBean;
import com.zalsalix.common.app.BaseView;

import java.util.List;

public interface HuhuanListContract {

    interface View extends BaseView {

        void showHuhuanList(List<HuhuanBean> list);

        void showHuhuanMore(List<HuhuanBean> list);

    }

}
