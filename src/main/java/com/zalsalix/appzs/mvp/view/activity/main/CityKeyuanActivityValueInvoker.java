package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a CityKeyuanActivity call with the stored state
public class CityKeyuanActivityValueInvoker extends org.aspectj.a.a.a {
    public CityKeyuanActivityValueInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = a;

        // Slot 0 must hold the activity. Slot 1 goes through a helper instead of a cast.
        CityKeyuanActivity.aroundBodyWithValue((CityKeyuanActivity) state[0], org.aspectj.a.a.b.a(state[1]), (org.aspectj.lang.a) state[2]);

        return null;
    }
}
