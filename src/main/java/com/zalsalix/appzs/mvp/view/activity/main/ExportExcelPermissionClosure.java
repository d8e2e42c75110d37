package com.zalsalix.appzs.mvp.view.activity.main;

// AspectJ closure that runs the woven body of a PreciseSearchActivity call with the stored state
public class ExportExcelPermissionClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ExportExcelPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Slot 0 must hold the activity. args is not read, and the caller always gets null.
        PreciseSearchActivity.exportExcelImpl((PreciseSearchActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);

        return null;
    }
}
