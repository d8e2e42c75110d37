package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class IntentMapVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public IntentMapVipClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of intentMap(). Slots 1 and 2 are the address and the "lng,lat" location.
        PreciseSearchActivity.intentMapImpl((PreciseSearchActivity) state[0], (String) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);

        return null;
    }
}
