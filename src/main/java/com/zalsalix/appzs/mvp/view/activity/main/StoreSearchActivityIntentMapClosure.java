package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityIntentMapClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivityIntentMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slots 1 and 2 must be Strings, passed in that order. Slot 3 goes last.
        StoreSearchActivity.intentMapBody((StoreSearchActivity) state[0], (java.lang.String) state[1], (java.lang.String) state[2], (org.aspectj.lang.JoinPoint) state[3]);

        return null;
    }
}
