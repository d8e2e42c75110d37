/*
 * Serves a membership screen with two independent requests. loadVip fetches a VipBean for showVip
 * without any loading state. createVipOrder, which runs inside a loading state, sends the order
 * parameters and passes the returned VipOrderBean to showVipOrder. Both send failures to
 * showMessage(code, msg) and touch the view only while it is attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.VipBean;
import com.zalsalix.appzs.bean.VipOrderBean;
import com.zalsalix.appzs.mvp.contract.VipListContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class VipPresenter extends BasePresenter<VipListContract.View> {

    public VipPresenter(VipListContract.View view) {
        super(view);
    }

    /**
     * This call has no loading state, so it does not interfere with one opened by createVipOrder.
     */
    public void loadVip(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<VipBean>>() {
            @Override
            public void onDataParsed(BaseBean<VipBean> bean) {
                if (isViewAttached()) {
                    view.showVip(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()) {
                    view.showMessage(code, msg);
                }
            }
        });
    }

    public void createVipOrder(String url, Map<String, String> params) {
        // showLoading runs unguarded before the request, so an attached view is required. Both
        // callbacks close the loading state before showing their result.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<VipOrderBean>>() {
            @Override
            public void onDataParsed(BaseBean<VipOrderBean> bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showVipOrder(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showMessage(code, msg);
                }
            }
        });
    }
}
