package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivitySelectContactPermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivitySelectContactPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of selectContact. Slot 0 must hold the activity.
        StoreSearchActivity.selectContactBody((StoreSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
