/*
 * Holds a deferred call for AspectJ around advice: run ignores its argument array and passes the
 * fragment, string and join point kept in state to IndexFragment.openMapPage.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public class IndexFragmentInterMapClosure extends AroundClosure {



    public IndexFragmentInterMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        IndexFragment.openMapPage((IndexFragment) state[0],(String) state[1],(org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
