// Stand-in for AopArms (cn.com.superLei.aoparms, not served by a registry): only the members this app calls.
package cn.com.superLei.aoparms.common;

/** Asked before a method annotated with @Intercept runs. */
public interface Interceptor {
    /** @return true to stop the call, false to let it run */
    boolean intercept(String key, String methodName) throws Throwable;
}
