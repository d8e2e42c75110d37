package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a CityKeyuanActivity call with the stored state
public class CityKeyuanActivityInvoker extends org.aspectj.a.a.a {
    public CityKeyuanActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = a;

        // Slot 0 must hold the activity, and slot 1 is passed as the last argument.
        CityKeyuanActivity.aroundBody((CityKeyuanActivity) state[0], (org.aspectj.lang.a) state[1]);

        return null;
    }
}
