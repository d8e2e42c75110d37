package com.zalsalix.appzs.mvp.view.activity.main;

import android.content.Context;

import com.zalsalix.appzs.bean.ContactBean;

import java.util.List;

// AspectJ closure that runs the woven body of a StoreSearchActivity call with the stored state
public class StoreSearchActivityDelContactClosure extends org.aspectj.runtime.internal.AroundClosure {
    public StoreSearchActivityDelContactClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The body of delContact. Slots 1 and 2 are the context and the contacts.
        StoreSearchActivity.delContactBody((StoreSearchActivity) state[0], (Context) state[1], (List<ContactBean>) state[2], (org.aspectj.lang.JoinPoint) state[3]);

        return null;
    }
}
