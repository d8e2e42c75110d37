package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivitySelectContactVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivitySelectContactVipClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;

        // The permission stage of selectContact. Slot 0 must hold the activity.
        StoreSearchActivity.selectContactPermissionBody((StoreSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
