/*
 * When the advice proceeds, run calls ResourceFragment.deleteContactsBody with the stored slots:
 * the fragment, a Context, a raw List and the join point; the list's element type is not checked
 * here.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.content.Context;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class ResourceFragmentDelContactClosure extends AroundClosure {



    public ResourceFragmentDelContactClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ResourceFragment.deleteContactsBody((ResourceFragment) state[0],(Context) state[1],(List) state[2],(org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
