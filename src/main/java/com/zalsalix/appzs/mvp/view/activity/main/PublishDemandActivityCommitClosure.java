package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PublishDemandActivity call with the stored state
public class PublishDemandActivityCommitClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PublishDemandActivityCommitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of commit. Slot 0 must hold the activity.
        PublishDemandActivity.commitBody((PublishDemandActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
