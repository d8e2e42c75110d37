package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ExportPhoneActivity.callPhoneBody when the aspect proceeds. state holds the activity, a
 * String and the join point, in that order.
 */
public class ExportPhoneActivityCallPhonePermissionClosure extends AroundClosure {
	public ExportPhoneActivityCallPhonePermissionClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ExportPhoneActivity.callPhoneBody((ExportPhoneActivity)state[0], (java.lang.String)state[1], (JoinPoint)state[2]);
		return null;
	}
}
