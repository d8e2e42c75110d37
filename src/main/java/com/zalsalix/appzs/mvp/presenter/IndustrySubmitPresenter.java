/*
 * Loads the industry list and submits a request for the result view. Loading shows no indicator
 * and passes the parsed list on. Submitting shows a loading indicator, hides it on either outcome,
 * and on success shows only the server's msg text. Both requests stop if the view has detached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeResultContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Bound to the result contract's view, which receives the industry list, the success message and
 * any failure code and message.
 */
public class IndustrySubmitPresenter extends BasePresenter<HangyeResultContract.View> {

    public IndustrySubmitPresenter(HangyeResultContract.View view) {
        super(view);
    }

    public void loadHangyeList(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<HangyeBean>>>() {

            @Override
            public void onDataParsed(BaseBean<List<HangyeBean>> bean) {
                if (isViewAttached()) {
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

    /**
     * 提交请求
     */
    public void submitRequest(String apiUrl, Map<String, String> params){
        view.showLoading();
        // On success only the msg field is read, so the raw wrapper type is used with no data
        // type.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showMessage(bean.msg);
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
