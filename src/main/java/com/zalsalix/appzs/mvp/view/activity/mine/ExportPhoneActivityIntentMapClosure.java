/*
 * When the advice proceeds, run hands the stored state to ExportPhoneActivity.navigateToLocation:
 * the activity, two Strings and the join point, in order; a slot of another type throws
 * ClassCastException.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExportPhoneActivityIntentMapClosure extends AroundClosure {
	public ExportPhoneActivityIntentMapClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ExportPhoneActivity.navigateToLocation((ExportPhoneActivity)state[0], (java.lang.String)state[1], (java.lang.String)state[2], (JoinPoint)state[3]);
		return null;
	}
}
