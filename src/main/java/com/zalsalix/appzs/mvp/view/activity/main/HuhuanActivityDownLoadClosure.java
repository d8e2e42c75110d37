package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a HuhuanActivity call with the stored state
public class HuhuanActivityDownLoadClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HuhuanActivityDownLoadClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity. args is not read here.
        HuhuanActivity.loadTenResources((HuhuanActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
