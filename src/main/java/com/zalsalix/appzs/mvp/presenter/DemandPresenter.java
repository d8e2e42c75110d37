/*
 * Drives the demand list screen with three requests that share one view: a plain list load, a
 * detail load and a search. The list and detail loads run without a loading indicator. The search
 * shows one first and hides it on either outcome. Search results go to showXuqiuMore rather than
 * showXuqiuList, so the view can handle them apart from the initial list. Every callback checks
 * that the view is still attached before touching it.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuListContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 需求列表
 */
public class DemandPresenter extends BasePresenter<XuqiuListContract.View> {

    public DemandPresenter(XuqiuListContract.View view) {
        super(view);
    }

    /**
     * 获取需求列表
     */
    public void loadDemandList(String apiUrl, Map<String, String> params){
        // The parsed data field is a list, and it is handed to the view unchanged, even when it is
        // empty or null.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<XuqiuBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<XuqiuBean>> bean) {
                if (isViewAttached()){
                    view.showXuqiuList(bean.data);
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

    /**
     * 获取需求详情
     */
    public void loadDemandDetail(String apiUrl, Map<String, String> params){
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

    /**
     * 搜索需求
     */
    public void searchDemandList(String apiUrl, Map<String, String> params) {
        // The indicator is shown before sending so it covers the whole round trip; both callback
        // branches below hide it again.
        view.showLoading();
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<XuqiuBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<XuqiuBean>> bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showXuqiuMore(bean.data);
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
