/*
 * Handles the login screen's two requests: a version check and the login itself. The version check
 * runs without an indicator and passes the parsed version data to showVersion. The login shows a
 * loading indicator, hides it on success or failure, and passes the parsed login data to
 * showLogin. Neither request touches the view after it detaches. The two calls do not depend on
 * each other, so their order is up to the caller.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.mvp.contract.LoginVersionContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginVersionContract.View> {

    public LoginPresenter(LoginVersionContract.View view) {
        super(view);
    }

    public void loadVersion(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<VersionBean>>() {

            @Override
            public void onDataParsed(BaseBean<VersionBean> bean) {
                if (isViewAttached()){
                    view.showVersion(bean.data);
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

    public void login(String apiUrl, Map<String, String> params){
        // Shown before the request so the indicator covers the wait; each callback branch hides it
        // again.
        view.showLoading();
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<LoginBean>>() {

            @Override
            public void onDataParsed(BaseBean<LoginBean> bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showLogin(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showMessage(code, msg);
                }
            }
        });
    }
}
