package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class ExportExcelVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ExportExcelVipClosure(Object[] args) {
        super(args);
    }

    /**
     * Whatever the permission stage throws reaches the caller. Slot 0 must hold the activity.
     */
    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;

        PreciseSearchActivity.exportExcelAspect((PreciseSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
