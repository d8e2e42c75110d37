package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class CallPhoneVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CallPhoneVipClosure(Object[] args) {
        super(args);
    }

    /**
     * Whatever the permission stage throws reaches the caller. Slot 1 must be a SearchBean.
     */
    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;

        PreciseSearchActivity.callPhoneAspect((PreciseSearchActivity) state[0], (com.zalsalix.appzs.bean.SearchBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
