/*
 * Two independent requests share one notice view. The upload posts a file under the caller's field
 * name together with form fields. It shows a loading indicator, hides it on either outcome, and on
 * success passes only the server's msg text to showNotice. The list request runs without an
 * indicator and feeds the parsed entries to showHangyeNotice. Failures from both requests go to
 * showMessage with their code and message.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeNoticeContract;
import com.zalsalix.common.app.BasePresenter;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Uploads a file with form parameters and loads the Hangye list for HangyeNoticeContract.View.
 */
public class ProfileUploadPresenter extends BasePresenter<HangyeNoticeContract.View> {

    public ProfileUploadPresenter(HangyeNoticeContract.View view) {
        super(view);
    }

    /**
     * 上传文件并提交参数
     */
    public void uploadFile(String url, File file, String fileKey, Map<String, String> params){
        view.showLoading();
        // The argument order differs from this method's own: the parameters come before the file
        // key and the file.
        httpHelper.uploadFile(url, params, fileKey, file, new BaseHttpCallback<BaseBean>() {
            @Override
            public void onDataParsed(BaseBean bean) {
                if (isViewAttached()){
                    view.hideLoading();
                    view.showNotice(bean.msg);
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

    /**
     * 获取行业列表
     */
    public void loadHangyeList(String url, Map<String, String> params){
        httpHelper.request(url, params, new BaseHttpCallback<BaseBean<List<HangyeBean>>>() {

            @Override
            public void onDataParsed(BaseBean<List<HangyeBean>> bean) {
                if (isViewAttached()){
                    view.showHangyeNotice(bean.data);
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
}
