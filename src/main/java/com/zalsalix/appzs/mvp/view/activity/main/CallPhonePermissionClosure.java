package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class CallPhonePermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CallPhonePermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity and slot 1 a SearchBean. args is not read.
        PreciseSearchActivity.callPhoneImpl((PreciseSearchActivity) state[0], (com.zalsalix.appzs.bean.SearchBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
