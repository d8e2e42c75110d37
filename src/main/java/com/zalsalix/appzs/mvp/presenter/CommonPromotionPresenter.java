/*
 * Backs a promotion screen with four independent requests. Each one sends the caller's URL and
 * parameters through the inherited httpHelper and hands the parsed data field of the BaseBean to a
 * single view method. Every failure goes to showMessage(code, msg). Only loadPromotionList shows
 * and hides a loading state; the other three update the view without one. Each callback checks
 * isViewAttached() first, so responses that arrive after the view detaches are dropped.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.CommonBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.appzs.mvp.contract.CommonPromotionContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

public class CommonPromotionPresenter extends BasePresenter<CommonPromotionContract.View> {

    public CommonPromotionPresenter(CommonPromotionContract.View view) {
        super(view);
    }

    /**
     * Parses the response as a list of HangyeBean and passes bean.data to showHangyeList as it is,
     * with no check for an empty or absent list.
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
     * Parses a single PromotionUserBean and passes it to showPromotionUser. This call does not
     * depend on the others and is not ordered against them.
     */
    public void loadPromotionUser(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<PromotionUserBean>>() {
            @Override
            public void onDataParsed(BaseBean<PromotionUserBean> bean) {
                if (isViewAttached()) {
                    view.showPromotionUser(bean.data);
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
     * Parses a CommonBean and forwards it to showCommon. Like the other loaders without a loading
     * state, the view sees nothing until the response arrives.
     */
    public void loadCommonInfo(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<CommonBean>>() {
            @Override
            public void onDataParsed(BaseBean<CommonBean> bean) {
                if (isViewAttached()) {
                    view.showCommon(bean.data);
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

    public void loadPromotionList(String url, Map<String, String> params) {
        // showLoading runs before the request and outside the attachment check, so this method
        // must only be called while the view is attached.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<PromotionUserBean.DataBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<PromotionUserBean.DataBean>> bean) throws NoSuchMethodException {
                if (isViewAttached()) {
                    // hideLoading runs first on both the success and failure paths, so the loading
                    // state closes whichever way the call ends. If the view has already detached,
                    // neither call runs.
                    view.hideLoading();
                    view.showPromotionPage(bean.data);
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
