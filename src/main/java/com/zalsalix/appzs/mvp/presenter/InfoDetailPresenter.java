/*
 * Fetches a single info detail record and passes the wrapper's data field to showInfoDetail. On
 * failure it passes the code and message to showMessage instead. Both callback branches first
 * confirm the view is attached, and no loading indicator is used.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.appzs.mvp.contract.InfoDetailContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 资讯详情
 */
public class InfoDetailPresenter extends BasePresenter<InfoDetailContract.View> {

    public InfoDetailPresenter(InfoDetailContract.View view) {
        super(view);
    }

    /**
     * The endpoint and parameters come entirely from the caller.
     */
    public void loadInfoDetail(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<InfoDetailBean>>() {
            @Override
            public void onDataParsed(BaseBean<InfoDetailBean> bean) {
                if (isViewAttached()){
                    view.showInfoDetail(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()){
                    view.showMessage(code,msg);
                }
            }
        });
    }
}
