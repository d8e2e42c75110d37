package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.MapUserBean;

// AspectJ closure that runs the woven body of a MapGDSearchActivity call with the stored state
public class MapGDSearchActivityInvoker extends org.aspectj.a.a.a {
    public MapGDSearchActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = a;

        // Slot 0 must hold the activity and slot 1 a MapUserBean. args is not read.
        MapGDSearchActivity.recordAndDial((MapGDSearchActivity) state[0], (MapUserBean) state[1], (org.aspectj.lang.a) state[2]);

        return null;
    }
}
