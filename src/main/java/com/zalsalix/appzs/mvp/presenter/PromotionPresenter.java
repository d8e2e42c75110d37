/*
 * Loads promotion user data and submits a promotion action for one view. Loading runs without an
 * indicator and passes the parsed record to showPromotionUser. Submitting shows a loading
 * indicator, hides it in both branches, and on success passes the server's msg text to
 * showPromotionError. Failures from either request go to showMessage. Each branch checks that the
 * view is attached first.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.appzs.mvp.contract.PromotionUserContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 宣传推广
 */
public class PromotionPresenter extends BasePresenter<PromotionUserContract.View> {

    public PromotionPresenter(PromotionUserContract.View view) {
        super(view);
    }

    public void loadPromotionUsers(String apiUrl, Map<String, String> params){
        // The data field here is a single record, not a list.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<PromotionUserBean>>() {
            @Override
            public void onDataParsed(BaseBean<PromotionUserBean> bean) {
                if (isViewAttached()){
                    view.showPromotionUser(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()){
                    view.showMessage(code, msg);
                }
            }
        });
    }

    public void submitAction(String apiUrl, Map<String, String> params){
        view.showLoading();
        // Only msg is read on success, so the raw wrapper type carries no data type.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) throws NoSuchMethodException {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showPromotionError(bean.msg);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showMessage(code,msg);
                }
            }
        });
    }
}
