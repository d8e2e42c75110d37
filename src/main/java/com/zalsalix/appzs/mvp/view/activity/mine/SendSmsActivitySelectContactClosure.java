/*
 * When the advice proceeds, run calls SendSmsActivity.runSelectContact with the stored activity in
 * slot 0 and the join point in slot 1; its args go unused.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendSmsActivitySelectContactClosure extends AroundClosure {
	public SendSmsActivitySelectContactClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		SendSmsActivity.runSelectContact((SendSmsActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
