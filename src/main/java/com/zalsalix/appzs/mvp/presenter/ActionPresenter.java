/*
 * Sends a request with the caller's URL and parameters through the inherited httpHelper and
 * reports the outcome through the view's two showMessage overloads. On success only the response's
 * msg is shown, and on failure the code and message are shown.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.mvp.contract.MessageResultContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class ActionPresenter extends BasePresenter<MessageResultContract.View> {

    public ActionPresenter(MessageResultContract.View view) {
        super(view);
    }

    public void submitAction(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                // A callback can arrive after the view has gone, so this guard drops the result
                // instead of calling into a detached view.
                if (isViewAttached()) {
                    view.showMessage(bean.msg);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()) {
                    view.showMessage(code, msg);
                }
            }
        });
    }
}
