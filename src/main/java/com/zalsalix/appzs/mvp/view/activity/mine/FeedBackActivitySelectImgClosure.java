package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FeedBackActivity.selectImgAdvice when the aspect proceeds. state[1] passes through
 * Conversions.intValue, and state[2] is the join point.
 */
public class FeedBackActivitySelectImgClosure extends AroundClosure {
	public FeedBackActivitySelectImgClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		FeedBackActivity.selectImgAdvice((FeedBackActivity)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (JoinPoint)state[2]);
		return null;
	}
}
