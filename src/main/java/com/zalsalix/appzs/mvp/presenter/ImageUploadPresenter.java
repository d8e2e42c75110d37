/*
 * Uploads one image file with a key and extra parameters while the view shows a loading state. On
 * success the server's msg goes to showStatus; on failure the code and message go to showMessage.
 * The loading state closes on either outcome, but only while the view is still attached.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.mvp.contract.StatusMessageContract;
import com.zalsalix.common.app.BasePresenter;

import java.io.File;
import java.util.Map;

public class ImageUploadPresenter extends BasePresenter<StatusMessageContract.View> {

    public ImageUploadPresenter(StatusMessageContract.View view) {
        super(view);
    }

    public void uploadImage(String url, File file, String fileKey, Map<String, String> params) {
        // This call is unguarded, unlike the callbacks, so uploadImage needs an attached view when
        // it is invoked.
        view.showLoading();
        httpHelper.uploadFile(url, params, fileKey, file, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showStatus(bean.msg);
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
