/*
 * When the advice proceeds, run hands the stored state, not its args, to
 * ExportPhoneActivity.callPhoneAdvice; the slots hold the activity, a String and the join point,
 * in that order.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExportPhoneActivityCallPhoneVipClosure extends AroundClosure {
	public ExportPhoneActivityCallPhoneVipClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) throws NoSuchMethodException {
		ExportPhoneActivity.callPhoneAdvice((ExportPhoneActivity)state[0], (java.lang.String)state[1], (JoinPoint)state[2]);
		return null;
	}
}
