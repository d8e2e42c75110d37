/*
 * When the advice proceeds, run calls ResourceFragment.callPhoneBody with the stored slots in
 * order: the fragment, a MapUserBean and the join point; the args given to run are ignored.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import com.zalsalix.appzs.bean.MapUserBean;

import org.aspectj.runtime.internal.AroundClosure;

public class ResourceFragmentCallPhonePermissionClosure extends AroundClosure {



    public ResourceFragmentCallPhonePermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ResourceFragment.callPhoneBody((ResourceFragment) state[0],(MapUserBean) state[1],(org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
