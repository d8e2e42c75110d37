// Stand-in for AopArms (cn.com.superLei.aoparms, not served by a registry): only the members this app calls.
package cn.com.superLei.aoparms.aspect;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

import cn.com.superLei.aoparms.annotation.Permission;

/** Around advice for @Permission: proceeds when all permissions are granted, else requests them. */
public class PermissionAspect {
    private static final int REQUEST_CODE = 0xA0A;
    private static final PermissionAspect INSTANCE = new PermissionAspect();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        Object target = joinPoint.getThis();
        // an Activity, or a Fragment (androidx or framework) and its host
        Activity activity = target instanceof Activity ? (Activity) target : hostActivity(target);
        if (activity == null) {
            return null;
        }
        List<String> missing = new ArrayList<>();
        for (String name : permission.value()) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return joinPoint.proceed();
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return null;
    }

    private static Activity hostActivity(Object fragment) {
        if (fragment == null) return null;
        try {
            Object activity = fragment.getClass().getMethod("getActivity").invoke(fragment);
            return activity instanceof Activity ? (Activity) activity : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
