package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class PreciseSearchActivityInvoker extends org.aspectj.a.a.a {
    public PreciseSearchActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = a;

        // Slot 0 must hold the activity and slot 1 a SearchBean. args is not read.
        PreciseSearchActivity.callPhoneImpl((PreciseSearchActivity) state[0], (com.zalsalix.appzs.bean.SearchBean) state[1], (org.aspectj.lang.a) state[2]);

        return null;
    }
}
