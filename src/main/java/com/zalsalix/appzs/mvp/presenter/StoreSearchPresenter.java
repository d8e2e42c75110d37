/*
 * Supplies a store search screen with HangyeBean options through showHangyeList and with a
 * StoreSearchBean result through showStoreSearch. Only the search shows a loading state. Each
 * request passes the caller's URL and parameters to httpHelper unchanged, and both requests send
 * failures to showMessage(code, msg).
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.StoreSearchBean;
import com.zalsalix.appzs.mvp.contract.StoreSearchContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

public class StoreSearchPresenter extends BasePresenter<StoreSearchContract.View> {

    public StoreSearchPresenter(StoreSearchContract.View view) {
        super(view);
    }

    /**
     * This call has no loading state, so it can run alongside searchStores without opening or
     * closing that state. The list reaches the view as parsed.
     */
    public void loadHangyeOptions(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<HangyeBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<HangyeBean>> bean) {
                if (isViewAttached()) {
                    view.showHangyeList(bean.data);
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

    /**
     * The indicator is closed on success and on failure alike. Both, like the results, reach the
     * view only while it is attached.
     */
    public void searchStores(String url, Map<String, String> params) {
        // showLoading itself sits outside the attachment check, so searchStores must be called
        // while the view is attached.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<StoreSearchBean>>() {
            @Override
            public void onDataParsed(BaseBean<StoreSearchBean> bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    // The parsed StoreSearchBean is forwarded without inspection, so the view
                    // decides what to do with an empty result.
                    view.showStoreSearch(bean.data);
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
