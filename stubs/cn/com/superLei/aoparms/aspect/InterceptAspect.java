// Stand-in for AopArms (cn.com.superLei.aoparms, not served by a registry): only the members this app calls.
package cn.com.superLei.aoparms.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

import cn.com.superLei.aoparms.AopArms;
import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.common.Interceptor;

/** Around advice for @Intercept: asks the registered Interceptor for each key, in order. */
public class InterceptAspect {
    private static final InterceptAspect INSTANCE = new InterceptAspect();

    public static InterceptAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Intercept intercept) throws Throwable {
        Interceptor interceptor = AopArms.getInterceptor();
        if (interceptor != null) {
            String methodName = joinPoint.getSignature().getName();
            for (String key : intercept.value()) {
                if (interceptor.intercept(key, methodName)) {
                    return null;
                }
            }
        }
        return joinPoint.proceed();
    }
}
