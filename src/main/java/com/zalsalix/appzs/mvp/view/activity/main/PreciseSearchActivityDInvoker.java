package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class PreciseSearchActivityDInvoker extends org.aspectj.a.a.a {
    public PreciseSearchActivityDInvoker(Object[] args) {
        super(args);
    }

    /**
     * A NoSuchMethodException from the body reaches the caller. Slot 0 must hold the activity.
     */
    @Override
    public Object a(Object[] args) throws NoSuchMethodException {
        Object[] state = a;

        PreciseSearchActivity.exportExcelAspect((PreciseSearchActivity) state[0], (org.aspectj.lang.a) state[1]);

        return null;
    }
}
