/*
 * Requests one demand detail record and passes the parsed data field to the view's showXuqiuCall.
 * On failure it passes the code and message to showMessage. Both callback branches first check
 * that the view is attached, so a result that arrives after the view detaches is dropped.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuCallContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 需求详情
 */
public class DemandDetailPresenter extends BasePresenter<XuqiuCallContract.View> {

    public DemandDetailPresenter(XuqiuCallContract.View view) {
        super(view);
    }

    /**
     * 获取需求详情
     */
    public void loadDemandDetail(String apiUrl, Map<String, String> params){
        // The type argument fixes what onDataParsed receives: a wrapper whose data field is a
        // single record, not a list.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<XuqiuCallBean>>() {
            @Override
            public void onDataParsed(BaseBean<XuqiuCallBean> bean) {
                if (isViewAttached()){
                    view.showXuqiuCall(bean.data);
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
