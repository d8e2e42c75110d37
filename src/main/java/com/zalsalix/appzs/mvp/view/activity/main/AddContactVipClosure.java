package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class AddContactVipClosure extends org.aspectj.runtime.internal.AroundClosure {
    public AddContactVipClosure(Object[] args) {
        super(args);
    }

    /**
     * The VIP stage of addContact(): runs its permission stage. Slot 0 must hold the activity.
     */
    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;

        PreciseSearchActivity.addContactAspect((PreciseSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
