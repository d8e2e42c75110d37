/*
 * Serves the industry search result screen with two requests: an industry list load without an
 * indicator, and a search that shows a loading indicator. The list load passes parsed industry
 * entries to showHangyeList. The search parses search hits instead and passes them to
 * showSearchList after hiding the indicator. Failures from either request go to showMessage, and
 * no branch touches the view once it has detached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.appzs.mvp.contract.HangyeSearchResultContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Bound to the search result contract's view, which receives both lists and any failure.
 */
public class SearchPresenter extends BasePresenter<HangyeSearchResultContract.View> {

    public SearchPresenter(HangyeSearchResultContract.View view) {
        super(view);
    }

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
                if (isViewAttached()){
                    view.showMessage(code,msg);
                }
            }
        });
    }

    public void searchHangyeList(String apiUrl, Map<String, String> params){
        // Paired with hideLoading in both callback branches, so the indicator is cleared on
        // success and on failure.
        view.showLoading();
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
                    view.showMessage(code,msg);
                }
            }
        });
    }
}
