/*
 * Runs LoginActivity.fetchImei for AspectJ around-advice, taking the activity from state[0] and
 * the JoinPoint from state[1], and always returns null.
 */
package com.zalsalix.appzs.mvp.view.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original LoginActivity method body
public class LoginActivityGetDeviceImeiClosure extends AroundClosure {

    public LoginActivityGetDeviceImeiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.fetchImei((LoginActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
