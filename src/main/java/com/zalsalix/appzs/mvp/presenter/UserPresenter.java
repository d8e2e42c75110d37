/*
 * Fetches the user's information and passes the parsed record to showUserInfo. On failure it
 * passes the code and message to showMessage instead. No loading indicator is shown, and both
 * branches check that the view is attached before calling it.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.UserBean;
import com.zalsalix.appzs.mvp.contract.UserInfoContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 获取用户信息
 */
public class UserPresenter extends BasePresenter<UserInfoContract.View> {

    public UserPresenter(UserInfoContract.View view) {
        super(view);
    }

    /**
     * The caller provides the endpoint and all of the parameters.
     */
    public void loadUser(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<UserBean>>() {
            @Override
            public void onDataParsed(BaseBean<UserBean> bean) {
                if (isViewAttached()){
                    view.showUserInfo(bean.data);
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
}
