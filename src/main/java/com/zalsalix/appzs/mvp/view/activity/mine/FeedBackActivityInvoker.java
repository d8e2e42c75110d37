package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FeedBackActivity.selectImgAdvice when the aspect proceeds. state[1] passes through
 * org.aspectj.a.a.b.a, and state[2] is the join point.
 */
public class FeedBackActivityInvoker extends AroundClosure {
	public FeedBackActivityInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		FeedBackActivity.selectImgAdvice((FeedBackActivity)state[0], org.aspectj.a.a.b.a(state[1]), (JoinPoint)state[2]);
		return null;
	}
}
