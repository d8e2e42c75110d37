package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.MapUserBean;

// AspectJ closure that runs the woven body of a MapGDSearchActivity call with the stored state
public class MapGDSearchActivityCallPhonePermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public MapGDSearchActivityCallPhonePermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity and slot 1 a MapUserBean. args is not read.
        MapGDSearchActivity.recordAndDial((MapGDSearchActivity) state[0], (MapUserBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
