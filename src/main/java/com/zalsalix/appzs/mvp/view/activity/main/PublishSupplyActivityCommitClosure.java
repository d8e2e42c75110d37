package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PublishSupplyActivity call with the stored state
public class PublishSupplyActivityCommitClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PublishSupplyActivityCommitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of commit. Slot 0 must hold the activity.
        PublishSupplyActivity.commitBody((PublishSupplyActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
