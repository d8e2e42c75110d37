// Stand-in for AopArms (cn.com.superLei.aoparms, not served by a registry): only the members this app calls.
package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The method runs only when the registered Interceptor stops none of the listed keys. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Intercept {
    String[] value();
}
