/*
 * Invokes RegistForgetPwdActivity.recordDeviceId with the activity held in state[0] and the
 * JoinPoint held in state[1]. It ignores run's own args and always returns null.
 */
package com.zalsalix.appzs.mvp.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original RegistForgetPwdActivity method body
public class RegistForgetPwdActivityGetDeviceImeiClosure extends AroundClosure {

    public RegistForgetPwdActivityGetDeviceImeiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegistForgetPwdActivity.recordDeviceId((RegistForgetPwdActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
