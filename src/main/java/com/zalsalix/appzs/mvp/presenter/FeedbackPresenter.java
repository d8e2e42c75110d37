/*
 * Serves the feedback screen. The feedback types come from a fixed local list with no request. A
 * submission uploads one file together with form fields. The upload shows a loading indicator,
 * hides it on either outcome, and on success shows the server's msg text rather than any data.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeMessageContract;
import com.zalsalix.common.app.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackPresenter extends BasePresenter<HangyeMessageContract.View> {

    public FeedbackPresenter(HangyeMessageContract.View view) {
        super(view);
    }

    // 反馈类型：功能问题、体验问题、其他
    public void loadFeedbackTypes(){
        // A new list is built on every call. The catch-all type carries id "0" and sits last,
        // after ids "1" and "2".
        List<HangyeBean> typeList = new ArrayList<>();
        typeList.add(new HangyeBean("1", "功能问题"));
        typeList.add(new HangyeBean("2", "体验问题"));
        typeList.add(new HangyeBean("0", "其他"));
        if (isViewAttached()){
            view.showHangyeList(typeList);
        }
    }

    public void submitFeedback(String apiUrl, String fieldName, File file, Map<String, String> params){
        view.showLoading();
        // The raw wrapper type is used because only its msg field is read on success.
        httpHelper.uploadFile(apiUrl, params, fieldName, file, new BaseHttpCallback<BaseBean>() {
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
