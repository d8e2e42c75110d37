/*
 * Fetches a SysinfoBean from the caller's URL and parameters and hands it to showSysInfo. On
 * failure the code and message go to showMessage. No loading state is shown, and callbacks are
 * dropped once the view detaches.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.SysinfoBean;
import com.zalsalix.appzs.mvp.contract.SysInfoContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

public class SysinfoPresenter extends BasePresenter<SysInfoContract.View> {

    public SysinfoPresenter(SysInfoContract.View view) {
        super(view);
    }

    public void loadSysinfo(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<SysinfoBean>>() {
            @Override
            public void onDataParsed(BaseBean<SysinfoBean> bean) {
                // The guard keeps a late response from calling into a view that is no longer
                // attached.
                if (isViewAttached()) {
                    view.showSysInfo(bean.data);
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
