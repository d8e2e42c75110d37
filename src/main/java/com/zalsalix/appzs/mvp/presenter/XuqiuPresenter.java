/*
 * Loads XuqiuCallBean details for showXuqiuCall and a list of XuqiuBean for showXuqiuList. Only
 * the list request is wrapped in showLoading and hideLoading. Both send failures to
 * showMessage(code, msg), and each callback checks isViewAttached() so late responses are dropped.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuResultContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

public class XuqiuPresenter extends BasePresenter<XuqiuResultContract.View> {

    public XuqiuPresenter(XuqiuResultContract.View view) {
        super(view);
    }

    /**
     * No loading state is shown here, so this call can overlap loadXuqiuList without affecting
     * that request's loading state.
     */
    public void loadXuqiuDetail(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<XuqiuCallBean>>() {
            @Override
            public void onDataParsed(BaseBean<XuqiuCallBean> bean) {
                if (isViewAttached()) {
                    view.showXuqiuCall(bean.data);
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

    public void loadXuqiuList(String url, Map<String, String> params) {
        // This runs before the request and outside the attachment check, so loadXuqiuList needs an
        // attached view; hideLoading then runs on either outcome.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<XuqiuBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<XuqiuBean>> bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    // The list is passed on as parsed, with no check for emptiness.
                    view.showXuqiuList(bean.data);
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
