/*
 * When the advice proceeds, run calls ResourceFragment.exportContactExcelBody with the stored
 * fragment in slot 0 and the join point in slot 1, and returns null.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public class ResourceFragmentDaochuContactExcelPermissionClosure extends AroundClosure {



    public ResourceFragmentDaochuContactExcelPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ResourceFragment.exportContactExcelBody((ResourceFragment) state[0],(org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
