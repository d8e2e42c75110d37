package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityExportContactsVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivityExportContactsVipClosure(Object[] args) {
        super(args);
    }

    /**
     * A NoSuchMethodException from the body reaches the caller. Slot 0 must hold the activity.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;

        StoreSearchActivity.exportContactsPermissionBody((StoreSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
