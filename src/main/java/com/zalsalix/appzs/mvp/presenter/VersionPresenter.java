/*
 * Fetches version data and passes the wrapper's data field to showVersion. On failure it passes
 * the code and message to showMessage instead. It shows no loading indicator, and both callback
 * branches skip the view once it has detached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.mvp.contract.VersionContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 版本更新
 */
public class VersionPresenter extends BasePresenter<VersionContract.View> {

    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    public void loadVersion(String apiUrl, Map<String, String> params){
        // This request has the same shape as the version check in LoginPresenter but reports to
        // this presenter's own view.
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
}
