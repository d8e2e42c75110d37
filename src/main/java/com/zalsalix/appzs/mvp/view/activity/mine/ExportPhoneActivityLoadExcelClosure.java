/*
 * When the advice proceeds, run calls ExportPhoneActivity.loadExcelFiles with stored slots 0 and
 * 1, the activity and the join point, and always returns null.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExportPhoneActivityLoadExcelClosure extends AroundClosure {
	public ExportPhoneActivityLoadExcelClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ExportPhoneActivity.loadExcelFiles((ExportPhoneActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
