package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PublishSupplyActivity call with the stored state
public class PublishSupplyActivitySelectImgClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PublishSupplyActivitySelectImgClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of selectImg. Slot 0 must hold the activity.
        PublishSupplyActivity.selectImgBody((PublishSupplyActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
