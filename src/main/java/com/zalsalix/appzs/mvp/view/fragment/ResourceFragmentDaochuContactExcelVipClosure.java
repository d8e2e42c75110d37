/*
 * When the advice proceeds, run calls ResourceFragment.exportContactExcelPermissionBody with the
 * stored fragment and join point; a NoSuchMethodException from it propagates unchanged.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public class ResourceFragmentDaochuContactExcelVipClosure extends AroundClosure {



    public ResourceFragmentDaochuContactExcelVipClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException{
        ResourceFragment.exportContactExcelPermissionBody((ResourceFragment) state[0],(org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
