package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.MapUserBean;

// AspectJ closure that runs the woven body of a MapGDSearchActivity call with the stored state
public class MapGDSearchActivityCallPhoneVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public MapGDSearchActivityCallPhoneVipClosure(Object[] args) {
        super(args);
    }

    /**
     * A NoSuchMethodException from the body reaches the caller. Slot 1 must be a MapUserBean.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;

        MapGDSearchActivity.requestCallPermission((MapGDSearchActivity) state[0], (MapUserBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
