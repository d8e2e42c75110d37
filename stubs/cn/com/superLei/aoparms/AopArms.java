// Stand-in for AopArms (cn.com.superLei.aoparms, not served by a registry): only the members this app calls.
package cn.com.superLei.aoparms;

import android.content.Context;

import cn.com.superLei.aoparms.common.Interceptor;

public final class AopArms {
    private static Interceptor interceptor;

    private AopArms() {
    }

    public static void init(Context context) {
    }

    public static void setInterceptor(Interceptor interceptor) {
        AopArms.interceptor = interceptor;
    }

    public static Interceptor getInterceptor() {
        return interceptor;
    }
}
