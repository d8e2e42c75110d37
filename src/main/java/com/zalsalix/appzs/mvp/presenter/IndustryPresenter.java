/*
 * Backs the industry search screen with two requests: one loads the industry list and one sends a
 * search. The list load shows no loading indicator. The search shows one before sending and hides
 * it in both callback branches. The two requests parse different element types, industry entries
 * and search hits, and feed different view calls.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.appzs.mvp.contract.HangyeSearchContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Presenter for HangyeSearchContract.View. A successful result reaches the view only while
 * it is still attached.
 */
public class IndustryPresenter extends BasePresenter<HangyeSearchContract.View> {

    public IndustryPresenter(HangyeSearchContract.View view) {
        super(view);
    }

    /**
     * 获取行业列表
     */
    public void loadHangyeList(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<HangyeBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<HangyeBean>> bean) {
                if (isViewAttached()){
                    view.showHangyeList(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // With no loading indicator to clear, a failure only needs its code and message
                // passed on.
                if (isViewAttached()){
                    view.showMessage(code, msg);
                }
            }
        });
    }

    /**
     * 发送搜索
     */
    public void searchHangyeList(String apiUrl, Map<String, String> params){
        view.showLoading();
        // The response is parsed as a list of search hits rather than industry entries, so
        // showSearchList receives it instead of showHangyeList.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<SearchBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<SearchBean>> bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showSearchList(bean.data);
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
