package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.MapUserBean;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityCallPhonePermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivityCallPhonePermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of callPhone. Slot 0 must hold the activity and slot 1 a MapUserBean.
        StoreSearchActivity.callPhoneBody((StoreSearchActivity) state[0], (MapUserBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
