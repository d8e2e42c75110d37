package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class PreciseSearchActivityBInvoker extends org.aspectj.a.a.a {
    public PreciseSearchActivityBInvoker(Object[] args) {
        super(args);
    }

    /**
     * A NoSuchMethodException from the body reaches the caller. Slot 1 must be a SearchBean.
     */
    @Override
    public Object a(Object[] args) throws NoSuchMethodException {
        Object[] state = a;

        PreciseSearchActivity.callPhoneAspect((PreciseSearchActivity) state[0], (com.zalsalix.appzs.bean.SearchBean) state[1], (org.aspectj.lang.a) state[2]);

        return null;
    }
}
