/*
 * Offers two independent calls. uploadFile sends a file with a key and parameters inside a loading
 * state and shows the server's msg through showTip. loadHangyeList fetches a HangyeBean list for
 * showHangyeList without any loading state. Both calls send failures to showMessage(code, msg) and
 * reach the view only while it is attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeTipContract;
import com.zalsalix.common.app.BasePresenter;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HangyeUploadPresenter extends BasePresenter<HangyeTipContract.View> {

    public HangyeUploadPresenter(HangyeTipContract.View view) {
        super(view);
    }

    public void uploadFile(String url, File file, String fileKey, Map<String, String> params) {
        // showLoading is not behind isViewAttached(), so the caller must still hold an attached
        // view. The matching hideLoading runs on both outcomes.
        view.showLoading();
        httpHelper.uploadFile(url, params, fileKey, file, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showTip(bean.msg);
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

    /**
     * Nothing here orders this call against uploadFile. Its result reaches showHangyeList whenever
     * its own response completes.
     */
    public void loadHangyeList(String url, Map<String, String> params) {
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<HangyeBean>>>() {
            @Override
            public void onDataParsed(BaseBean<List<HangyeBean>> bean) {
                if (isViewAttached()) {
                    view.showHangyeList(bean.data);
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
