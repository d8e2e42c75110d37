package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PromotionAreaActivity call with the stored state
public class PromotionAreaActivityAddContactClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PromotionAreaActivityAddContactClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of addContact. Slot 0 must hold the activity.
        PromotionAreaActivity.addContactBody((PromotionAreaActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
