package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a CityKeyuanActivity call with the stored state
public class CityKeyuanActivityCommitClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CityKeyuanActivityCommitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity. Slot 1 goes through a helper instead of a cast.
        CityKeyuanActivity.commitBody((CityKeyuanActivity) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
