/*
 * Fetches contact information from the caller's endpoint and passes the wrapper's data field to
 * the contact view. On failure it passes the code and message to showMessage instead. Both
 * callback branches first check that the view is attached, and no loading indicator is used.
 */
package com.zalsalix.appzs.mvp.presenter;

import com.zalsalix.appzs.app.BaseHttpCallback;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.bean.ContactUsBean;
import com.zalsalix.appzs.mvp.contract.ContactUsContract;
import com.zalsalix.common.app.BasePresenter;

import java.util.Map;

/**
 * 联系我们
 */
public class ContactUsPresenter extends BasePresenter<ContactUsContract.View> {

    public ContactUsPresenter(ContactUsContract.View view) {
        super(view);
    }

    /**
     * The caller supplies both the endpoint and every query parameter; this method adds nothing to
     * them.
     */
    public void loadContactUs(String apiUrl, Map<String, String> params){
        httpHelper.request(apiUrl, params, new BaseHttpCallback<BaseBean<ContactUsBean>>() {
            @Override
            public void onDataParsed(BaseBean<ContactUsBean> bean) {
                if (isViewAttached()){
                    view.showContactUs(bean.data);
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
