/*
 * Shows short toast messages from a string resource or from text through one shared Toast, which
 * is built once at class load with a custom centered layout. If showing fails on the calling
 * thread, a new toast is built and shown on the main thread instead.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zalsalix.common.AppResources;
import com.zalsalix.common.app.AppInitializer;

public class ToastUtils {
    /**
     * This value is captured at class load, so the app context must exist before ToastUtils is
     * first touched.
     */
    private static Context context = AppInitializer.getAppContext();
    private static Toast toast = createToast();

    private static Toast createToast() {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view =  LayoutInflater.from(context).inflate(AppResources.LayoutRes.view_toast, null);
        toast.setView(view);
        return toast;
    }

    public static void show(@StringRes int res){
        String message = context.getResources().getString(res);
        show(message);
    }

    public static void show(CharSequence sequence){
        try {
            if(toast!=null){
                toast.setText(sequence);
            }else {
                toast = Toast.makeText(context,sequence,Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch (Exception e){
            // 交给主线程显示，当前线程可能没有或已经有 Looper
            new Handler(Looper.getMainLooper()).post(() -> {
                // The fallback replaces the shared custom toast with a standard one, so later
                // calls reuse that plain toast.
                toast = Toast.makeText(context,sequence,Toast.LENGTH_SHORT);
                toast.show();
            });
        }

    }
}
