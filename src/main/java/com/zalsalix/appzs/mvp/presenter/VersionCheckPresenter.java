/*
 * Fetches a VersionBean with the caller's URL and parameters and passes it to showVersion. On
 * failure the code and message go to showMessage. No loading state is shown, and each callback
 * reaches the view only while it is attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.mvp.contract.VersionCheckContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View> {

    public VersionCheckPresenter(VersionCheckContract.View view) {
        super(view);
    }

    public void loadVersion(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<VersionBean>>() {
            @Override
            public void onDataParsed(BaseBean<VersionBean> bean) {
                if (isViewAttached()) {
                    // The parsed data is forwarded unchecked, so the view handles whatever the
                    // response holds.
                    view.showVersion(bean.data);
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
