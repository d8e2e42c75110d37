/*
 * Rescales an app's DisplayMetrics so that a design width in dp spans the real screen. initMetrics
 * must run first: it takes a one-time snapshot of the device metrics into a static ScreenMetrics
 * and keeps its scaled density current on configuration changes. registerActivityAdapter installs
 * one lifecycle callback that runs adaptContext for each created activity. adaptContext rewrites
 * either the density values or the xdpi of that context's metrics. Because the new values are
 * computed from the snapshot and not from the context's current values, adapting the same context
 * twice gives the same result.
 */
package com.zalsalix.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 处理屏幕适配
 */
public final class ScreenAdapter {
    // 记录设备信息
    private static ScreenMetrics metrics;

    /**
     * Plain holder for the values captured in initMetrics; this class reads back only the width,
     * height, density and scaledDensity.
     */
    public static class ScreenMetrics {
        private int screenWidth;
        private int screenHeight;
        // 逻辑密度（基准是每英寸160个像素点，一个dp=一个像素点，如果是240则dp=1.5个像素，320则dp=2个像素，以此类推）
        private float density;
        // Dpi一般就是屏幕像素密度不会变
        private float densityDpi;
        // 字体缩放的比例
        private float scaledDensity;
        // X方向每英寸的像素数
        private float xdpi;

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public float getDensity() {
            return density;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }
    }

    /**
     * 初始化屏幕参数
     */
    public static void initMetrics(@NonNull final Application application) {
        // Read from the application's resources, so these are the device values only while nothing
        // has rewritten them yet.
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // 检查是否已经存在了
        if (metrics == null) {
            // Only the first call fills the snapshot. Every call, including later ones, still
            // registers another ComponentCallbacks.
            metrics = new ScreenMetrics();
            metrics.setScreenWidth(displayMetrics.widthPixels);
            metrics.setScreenHeight(displayMetrics.heightPixels);
            metrics.setDensity(displayMetrics.density);
            metrics.setDensityDpi(displayMetrics.densityDpi);
            metrics.setScaledDensity(displayMetrics.scaledDensity);
            metrics.setXdpi(displayMetrics.xdpi);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only scaledDensity is refreshed, so a change in the system font scale
                    // carries into later adaptDensity results. Width, height and density stay as
                    // first captured.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        metrics.setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    /**
     * Static, so the activity callback is created and registered at most once per process. Later
     * calls, including calls with different parameters, are ignored.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * 注册Activity生命周期自动适配
     *
     * @param application application
     * @param designSize  设计图尺寸的宽，单位 dp
     * @param orientation 屏幕方向，1为横屏，其他为竖屏
     * @param adaptMode   {@link #ADAPT_DENSITY} or {@link #ADAPT_XDPI}
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerActivityAdapter(@NonNull final Application application, final float designSize,
                                               final int orientation, final int adaptMode) {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (null != activity) {
                        // Adaptation happens only on activity creation, and it uses the parameters
                        // captured by the first registration.
                        adaptContext(activity, designSize, orientation, adaptMode);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }
            };

            // 注册Activity生命周期回调开启自动适配
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 按设计图宽度设置新的density
     *
     * @param context     上下文对象
     * @param designSize  设计图尺寸的宽，单位 dp
     * @param orientation 屏幕方向，1为横屏，其他为竖屏
     */
    private static void adaptDensity(@NonNull Context context, float designSize, int orientation) {
        // 当前屏幕宽度 px
        float screenWidth = metrics.getScreenWidth();

        // 如果设备横屏，则screenWidth应该是屏幕高度
        if (orientation == 1) {
            // Uses the captured height in place of the captured width, e.g. a snapshot of
            // 1080x2340 yields 2340.
            screenWidth = metrics.getScreenHeight();
        }

        // 计算新的density值
        float targetDensity = screenWidth * 1f / designSize;
        // 保证字体大小一致
        float targetScaledDensity = targetDensity * (metrics.getScaledDensity() / metrics.getDensity());
        // Example: 1080 px with designSize 360 gives targetDensity 3.0. A captured scaled/density
        // ratio of 1.15 gives a scaled density of 3.45, and densityDpi becomes 3.0 * 160 = 480,
        // truncated to int.
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);

        // Mutates the context's own DisplayMetrics in place, so later dp and sp conversions
        // through these resources use the new values.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        displayMetrics.scaledDensity = targetScaledDensity;
    }

    /**
     * 按指定模式对context进行适配
     */
    public static void adaptContext(@NonNull Context context, float designSize, int orientation, int mode) {
        // A zero width would divide by zero in both modes. Negative values are not checked.
        if (designSize == 0) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }

        // Any mode other than ADAPT_DENSITY or ADAPT_XDPI leaves the context unchanged.
        if (mode == ADAPT_DENSITY) {
            adaptDensity(context, designSize, orientation);
        } else if (mode == ADAPT_XDPI) {
            adaptXdpi(context, designSize, orientation);
        }
    }

    /**
     * 通过调整xdpi进行适配（影响pt、in、mm等单位）
     *
     * @param context     上下文对象
     * @param designSize  设计图尺寸的宽，单位 dp
     * @param orientation 屏幕方向，1为横屏，其他为竖屏
     */
    private static void adaptXdpi(@NonNull Context context, float designSize, int orientation) {
        // 当前屏幕宽度 px
        float screenWidth = metrics.getScreenWidth();

        // 如果设备横屏，则screenWidth应该是屏幕高度
        if (orientation == 1) {
            // As in adaptDensity, orientation 1 swaps in the captured height.
            screenWidth = metrics.getScreenHeight();
        }

        // 计算新的xdpi值
        final float targetXdpi = screenWidth * 72 / designSize;

        // Example: 1080 px with designSize 360 gives xdpi 216. One pt (1/72 inch) then maps to 3
        // px, so 360 pt span the full width.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.xdpi = targetXdpi;
    }

    /**
     * 屏幕适配模式
     */
    /**
     * 调整density
     */
    public final static int ADAPT_DENSITY = 0;
    /**
     * 调整Xdpi
     */
    public final static int ADAPT_XDPI = 1;

}
