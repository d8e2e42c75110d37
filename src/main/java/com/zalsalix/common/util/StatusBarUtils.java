/*
 * Colors an activity's status bar and picks dark or light status-bar icons. setStatusBar first
 * tries two device-specific reflective paths: one uses an extra window-flag method, the other a
 * private flags field in WindowManager.LayoutParams. A success adds the translucent or system-bar
 * flags that fit the API level. On Lollipop and later it then always takes the standard path:
 * window background, system UI visibility, status bar color, and fitsSystemWindows on the
 * content's first child. Below KitKat nothing changes.
 */
package com.zalsalix.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 设置状态栏
     *
     * @param activity activity
     * @param colorId  状态栏color
     * @param isLight  是否使用深色状态栏字体和图标
     */
    public static void setStatusBar(final Activity activity, final int colorId, final boolean isLight) {
        // Below API 19 the method returns without changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        //先尝试小米手机的深色状态栏，失败时再尝试魅族手机
        boolean isSpecifiedDevice = setMiuiDarkMode(activity, isLight) || setMeizuDarkMode(activity, isLight);

        // True only if one reflective path succeeded; the second path is tried only when the first
        // fails.
        if (isSpecifiedDevice) {
            // API 21 and 22 use translucent bars, while API 23 and later draw the bar background
            // and can request light-status-bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (isLight) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
            }
        }

        // Device or not, API 21 and later continue here, so the visibility flags set above are
        // replaced below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // colorId is resolved both as a drawable for the window background and as a color.
        activity.getWindow().setBackgroundDrawableResource(colorId);
        //设置状态栏字体和图标颜色
        if (isLight) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Dark mode adds LAYOUT_STABLE and omits the light-status-bar flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        // With LAYOUT_FULLSCREEN set, the first content child is made to fit system windows so it
        // is inset below the bar. It is skipped if setContentView has not run yet.
        ViewGroup contentView = activity.getWindow().findViewById(android.R.id.content);
        View childAt = contentView.getChildAt(0);
        if (childAt == null) {
            return;
        }
        ViewCompat.setFitsSystemWindows(childAt, true);
        ViewCompat.requestApplyInsets(childAt);
    }

    /**
     * Returns true only when the vendor class, its field and setExtraFlags all resolve and the
     * call succeeds. Errors in the second block are ignored and still return true.
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean darkMode) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (darkMode) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // On API 23 and later, light mode clears every system UI visibility flag.
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Sets or clears a vendor flag bit inside LayoutParams. Any reflection failure is logged and
     * returns false.
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean darkMode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Read with a null target, so the flag must be a static field; otherwise the exception
            // is caught.
            int flags = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkMode) {
                // Example: value 0b0100 with flags 0b0001 becomes 0b0101, and clearing gives back
                // 0b0100.
                value |= flags;
            } else {
                value &= ~flags;
            }

            meizuFlags.setInt(lp, value);
            // Writes the changed params back so the window applies them.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
