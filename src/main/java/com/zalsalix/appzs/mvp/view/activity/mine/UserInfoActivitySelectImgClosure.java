/*
 * Around closure that carries the activity and the join point from selectImg, and calls
 * UserInfoActivity.runSelectImgAspect with them when run.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoActivitySelectImgClosure extends AroundClosure {
	public UserInfoActivitySelectImgClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		UserInfoActivity.runSelectImgAspect((UserInfoActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
