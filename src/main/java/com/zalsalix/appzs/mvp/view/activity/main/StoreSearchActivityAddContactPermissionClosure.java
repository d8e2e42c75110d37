package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityAddContactPermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivityAddContactPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity. args is not read, and the caller always gets null.
        StoreSearchActivity.executeUploadBody((StoreSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
