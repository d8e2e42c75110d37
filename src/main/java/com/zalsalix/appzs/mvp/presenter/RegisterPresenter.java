/*
 * Runs two requests, each wrapped in a loading state. login parses a LoginBean and hands it to
 * showLogin. submitForm reads only the response's msg and shows it with the one-argument
 * showMessage. Both send failures to showMessage(code, msg) and skip the view once it detaches.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.appzs.mvp.contract.LoginMessageContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<LoginMessageContract.View> {

    public RegisterPresenter(LoginMessageContract.View view) {
        super(view);
    }

    public void login(String url, Map<String, String> params) {
        // showLoading is unguarded, so login must be called while the view is attached; either
        // callback then closes the loading state.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<LoginBean>>() {
            @Override
            public void onDataParsed(BaseBean<LoginBean> bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showLogin(bean.data);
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

    public void submitForm(String url, Map<String, String> params) {
        view.showLoading();
        // The raw BaseBean type is used because only msg is read here; any data the response
        // carries is ignored.
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()) {
                    // The loading state is closed before the message is shown, on this path and on
                    // the failure path alike.
                    view.hideLoading();
                    view.showMessage(bean.msg);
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
