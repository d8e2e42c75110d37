/*
 * When the advice proceeds, run calls ResourceFragment.uploadMapUsersPermissionBody with the
 * stored fragment and join point, and lets its NoSuchMethodException propagate to the advice.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public class ResourceFragmentAddContactVipClosure extends AroundClosure {



    public ResourceFragmentAddContactVipClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException{
        ResourceFragment.uploadMapUsersPermissionBody((ResourceFragment) state[0],(org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
