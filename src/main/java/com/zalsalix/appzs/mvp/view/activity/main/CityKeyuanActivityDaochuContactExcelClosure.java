package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a CityKeyuanActivity call with the stored state
public class CityKeyuanActivityDaochuContactExcelClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CityKeyuanActivityDaochuContactExcelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity. args is not read, and the result is always null.
        CityKeyuanActivity.daochuContactExcelBody((CityKeyuanActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
