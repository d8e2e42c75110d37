/*
 * Submits exhibitor information and loads it back for one view. Submitting shows a loading
 * indicator and hides it in both callback branches. On success the server's msg text goes to
 * showJoinError, and on failure the code and message go to showMessage. Loading the info shows no
 * indicator and passes the parsed record to showJoinInfo. Every branch checks that the view is
 * attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.JoinInfoBean;
import com.zalsalix.appzs.mvp.contract.JoinInfoContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 参展信息
 */
public class JoinPresenter extends BasePresenter<JoinInfoContract.View> {

    public JoinPresenter(JoinInfoContract.View view) {
        super(view);
    }

    /**
     * 参展者提交信息
     */
    public void submitJoin(String apiUrl, Map<String, String> params){
        view.showLoading();
        // Only msg is read from the reply, so the raw wrapper type is used.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean>() {

            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showJoinError(bean.msg);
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

    /**
     * 获取参展者信息
     */
    public void loadJoinInfo(String apiUrl, Map<String, String> params){
        // This load is independent of submitJoin; the two share only the view.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<JoinInfoBean>>() {

            @Override
            public void onDataParsed(BaseBean<JoinInfoBean> bean) {
                if (isViewAttached()){
                    view.showJoinInfo(bean.data);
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
