package com.zalsalix.appzs.mvp.view.activity.main;

import com.zalsalix.appzs.bean.PromotionUserBean;

// AspectJ closure that runs the woven body of a PromotionAreaActivity call with the stored state
public class PromotionAreaActivityAddDataClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PromotionAreaActivityAddDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of addData. Slot 0 must hold the activity and slot 1 the chosen user.
        PromotionAreaActivity.addDataBody((PromotionAreaActivity) state[0], (PromotionUserBean.DataBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);

        return null;
    }
}
