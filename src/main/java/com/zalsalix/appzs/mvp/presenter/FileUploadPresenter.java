/*
 * Uploads one file together with the extra parameters, using fileKey as the file's key. On success
 * the response's msg goes to showError, and on failure the code and message go to showMessage. No
 * loading state is shown during the upload.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.mvp.contract.ErrorMessageContract;
import com.zalsalix.common.app.BasePresenter;

import java.io.File;
import java.util.Map;

public class FileUploadPresenter extends BasePresenter<ErrorMessageContract.View> {

    public FileUploadPresenter(ErrorMessageContract.View view) {
        super(view);
    }

    public void uploadFile(String url, File file, String fileKey, Map<String, String> params) {
        httpHelper.uploadFile(url, params, fileKey, file, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                // The view is touched only while it is attached, because the upload can finish
                // after the screen has gone.
                if (isViewAttached()) {
                    view.showError(bean.msg);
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
