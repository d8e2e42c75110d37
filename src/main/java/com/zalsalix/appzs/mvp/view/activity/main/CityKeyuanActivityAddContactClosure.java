package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a CityKeyuanActivity call with the stored state
public class CityKeyuanActivityAddContactClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CityKeyuanActivityAddContactClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity, and slot 1 is passed as the last argument.
        CityKeyuanActivity.addContactBody((CityKeyuanActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
