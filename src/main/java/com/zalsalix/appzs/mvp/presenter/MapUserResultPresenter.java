/*
 * Loads a list of MapUserBean from the caller's URL and parameters and shows it through
 * showMapUsers. showLoading runs before the request, and hideLoading runs on success or failure.
 * Each callback reaches the view only while it is attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.mvp.contract.MapUserResultContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

public class MapUserResultPresenter extends BasePresenter<MapUserResultContract.View> {

    public MapUserResultPresenter(MapUserResultContract.View view) {
        super(view);
    }

    public void loadUserList(String url, Map<String, String> params) {
        // This runs outside the attachment check that guards the callbacks, so the caller must
        // hold an attached view.
        view.showLoading();
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<MapUserBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<MapUserBean>> bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    // bean.data is passed on as parsed, with no check for an empty list.
                    view.showMapUsers(bean.data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showMessage(code, msg);
                }
            }
        });
    }
}
