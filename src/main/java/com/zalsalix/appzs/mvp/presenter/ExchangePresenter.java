/*
 * Loads and searches the exchange list for one view. Both requests parse a wrapper whose data
 * field is a list. The plain load passes that list to showHuhuanList, and the search passes it to
 * showHuhuanMore. Only the search shows a loading indicator, which it hides on success and on
 * failure alike. Nothing reaches the view after it detaches.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HuhuanBean;
import com.zalsalix.appzs.mvp.contract.HuhuanListContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 互换列表
 */
public class ExchangePresenter extends BasePresenter<HuhuanListContract.View> {

    public ExchangePresenter(HuhuanListContract.View view) {
        super(view);
    }

    /**
     * This load shows no loading indicator, so on failure it only needs to pass the code and
     * message on.
     */
    public void loadExchangeList(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<HuhuanBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<HuhuanBean>> bean) {
                if (isViewAttached()){
                    view.showHuhuanList(bean.data);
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

    public void searchExchangeList(String apiUrl, Map<String, String> params){
        // Paired with the hideLoading calls in both callback branches.
        view.showLoading();
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<HuhuanBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<HuhuanBean>> bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showHuhuanMore(bean.data);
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
