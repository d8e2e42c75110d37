package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.MapUserBean;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityUserInvoker extends org.aspectj.a.a.a {
    public StoreSearchActivityUserInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) throws NoSuchMethodException {
        Object[] state = a;

        // Slot 0 must hold the activity and slot 1 a MapUserBean. args is not read.
        StoreSearchActivity.callPhonePermissionBody((StoreSearchActivity) state[0], (MapUserBean) state[1], (org.aspectj.lang.a) state[2]);

        return null;
    }
}
