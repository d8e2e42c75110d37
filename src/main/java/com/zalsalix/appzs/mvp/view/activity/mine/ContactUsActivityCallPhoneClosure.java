package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ContactUsActivity.callPhoneBody when the aspect proceeds. state holds the activity, a
 * String and the join point, in that order.
 */
public class ContactUsActivityCallPhoneClosure extends AroundClosure {
	public ContactUsActivityCallPhoneClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ContactUsActivity.callPhoneBody((ContactUsActivity)state[0], (java.lang.String)state[1], (JoinPoint)state[2]);
		return null;
	}
}
