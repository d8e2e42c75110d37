package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a ShangbangActivity call with the stored state
public class ShangbangActivitySelectImgClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ShangbangActivitySelectImgClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of selectImg. Slot 0 must hold the activity.
        ShangbangActivity.selectImgBody((ShangbangActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
