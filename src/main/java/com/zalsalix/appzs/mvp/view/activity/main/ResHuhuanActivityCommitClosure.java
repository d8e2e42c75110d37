package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a ResHuhuanActivity call with the stored state
public class ResHuhuanActivityCommitClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ResHuhuanActivityCommitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of commit. Slot 0 must hold the activity.
        ResHuhuanActivity.commitBody((ResHuhuanActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
