/*
 * Loads the users to place on a map and passes the parsed list to showMapUsers. A loading
 * indicator is shown before the request. It is hidden in both the success and the failure branch,
 * and each branch first checks that the view is still attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.mvp.contract.MapUserListContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 获取地图用户信息
 */
public class MapUserPresenter extends BasePresenter<MapUserListContract.View> {

    public MapUserPresenter(MapUserListContract.View view) {
        super(view);
    }

    public void loadMapUsers(String apiUrl, Map<String, String> params){
        view.showLoading();
        // The data field is handed over unchanged, so an empty or null list reaches the view as it
        // is.
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<List<MapUserBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<MapUserBean>> bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showMapUsers(bean.data);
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
