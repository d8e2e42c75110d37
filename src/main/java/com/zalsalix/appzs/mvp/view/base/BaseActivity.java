/*
 * Sets up each screen in a fixed order and provides shared helpers for the top bar, toasts,
 * loading and navigation. attachBaseContext applies the chosen language first. onCreate then
 * inflates getLayoutId, binds views, calls initListeners, registers with AppActivityManager,
 * attaches the presenter, calls initView and initData, and may register with EventBus. onDestroy
 * undoes the presenter, EventBus and manager steps. Between onResume and onPause an OffReceiver
 * listens for OFF_ACTION and shows a tip dialog that cannot be dismissed except through its
 * button, which logs out through ActivityRouter.
 */
package com.zalsalix.appzs.mvp.view.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.MvpApplication;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.app.BasePresenter;
import com.zalsalix.common.app.BaseView;
import com.zalsalix.common.util.LangUtil;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ResourceHelper;
import com.zalsalix.common.util.StatusBarUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the presenter type. onCreate attaches presenter only if it is already non-null by then, for
 * example set by a field initializer or in initListeners, which runs before the attach.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected T presenter;

    protected InputMethodManager inputMethodManager;
    protected Bundle bundle;
    /**
     * Holds the runtime subclass name, not BaseActivity, and prefixes the onCreate error log.
     */
    protected String className = getClass().getSimpleName();
    protected PopupWindow popupWindow;
    private OffReceiver offReceiver;

    protected Context context;
    /**
     * Built from MvpApplication.appContext when the class initializes, so appContext must already
     * be set by then; for a package "com.example.app" the action is "com.example.app.OFF".
     */
    public static final String OFF_ACTION = MvpApplication.appContext.getPackageName() + ".OFF";
    /**
     * The manifest's signature permission that a sender of OFF_ACTION must hold where a receiver
     * can't be registered as not exported.
     */
    public static final String OFF_PERMISSION = MvpApplication.appContext.getPackageName() + ".permission.OFF";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is applied to newBase before super wraps it, so the activity starts on a
        // context that already carries it.
        LangUtil.Companion.applyLanguage(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Returning 0 makes onCreate skip every setup step after setting context: no content view,
     * binding, presenter, init calls, EventBus or AppActivityManager entry.
     */
    protected abstract int getLayoutId();

    /**
     * onCreate catches any exception from here and only logs it, so a throw skips initData and the
     * EventBus registration.
     */
    protected abstract void initView() throws NoSuchMethodException;

    protected abstract void initData() throws NoSuchMethodException;

    protected abstract void initListeners();

    /**
     * Null when no loading dialog exists; createProgressDialog builds it and hideLoading clears
     * it.
     */
    private CustomDialog progressDialog;

    /**
     * 设置状态栏沉浸
     */
    private void setTransparentStatusBar() {
        // Runs in onCreate before setContentView.
        StatusBarUtils.setStatusBar(this, android.R.color.transparent, true);
    }

    /**
     * 是否需要注册事件总线
     */
    protected boolean needEventBus() {
        // A subclass returning true must return it every time, because onCreate and onDestroy each
        // call this separately to decide register and unregister.
        return false;
    }

    /**
     * 设置Title
     *
     * @param obj 可以是String，也可以是R.string.*
     */
    protected void setTopTitle(Object obj) {
        // Any other type, null included, leaves the title unchanged, and a layout without
        // tvTopTitle makes the call a no-op.
        TextView tvTopTitle = findViewById(R.id.tvTopTitle);
        if (tvTopTitle != null) {
            if (obj instanceof String) {
                tvTopTitle.setText((String) obj);
            }
            if (obj instanceof Integer) {
                tvTopTitle.setText((Integer) obj);
            }
        }
    }

    /**
     * color is a color value passed straight to setTextColor(int), not a resource id.
     */
    protected void setTopTitleColor(int color) {
        TextView tvTopTitle = findViewById(R.id.tvTopTitle);
        if (tvTopTitle != null) {
            tvTopTitle.setTextColor(color);
        }
    }


    /**
     * drawableRes is a drawable resource id; no-op when the layout has no iv_top_left.
     */
    protected void setTopLeftIcon(int drawableRes) {
        ImageView imageView = findViewById(R.id.iv_top_left);
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
        }
    }

    /**
     * Same rules as setTopTitle: a String is set as is, an Integer is a string resource id, other
     * types are ignored.
     */
    protected void setTopLeftText(Object obj) {
        TextView textView = findViewById(R.id.tv_top_left);
        if (textView != null) {
            if (obj instanceof String) {
                textView.setText((String) obj);
            }
            if (obj instanceof Integer) {
                textView.setText((Integer) obj);
            }
        }
    }

    protected void setTopLeftTextColor(int color) {
        TextView textView = findViewById(R.id.tv_top_left);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * 设置右侧文字
     *
     * @param obj 可以是String，也可以是R.string.*
     */
    protected void setTopRightText(Object obj) {
        TextView tvTopRight = findViewById(R.id.tv_top_right);
        if (tvTopRight != null) {
            if (obj instanceof String) {
                tvTopRight.setText((String) obj);
            }
            if (obj instanceof Integer) {
                tvTopRight.setText((Integer) obj);
            }
        }
    }

    /**
     * resId goes to setBackgroundResource, so it is a drawable or color resource id; no-op without
     * ll_top_bar_bg.
     */
    protected void setTopBarBackground(int resId) {
        LinearLayout layoutTopBg = findViewById(R.id.ll_top_bar_bg);
        if (layoutTopBg != null) {
            layoutTopBg.setBackgroundResource(resId);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // title is ignored; a null message becomes "" so the toast never gets null from here.
        showToast(message == null ? "" : message);
    }

    /**
     * A String is shown as is and an Integer is resolved as a string resource, which throws
     * Resources.NotFoundException for an unknown id; any other type leaves message null when it
     * reaches ToastUtils.show.
     */
    public void showToast(Object obj) {
        String message = null;
        if (obj instanceof String) {
            message = obj.toString();
        } else if (obj instanceof Integer) {
            message = getResources().getString((int) obj);
        }
        ToastUtils.show(message);
    }

    protected void hideKeyboard() {
        // Acts only when the soft input mode is not exactly SOFT_INPUT_STATE_HIDDEN and some view
        // has focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Only a view with id ll_top_left triggers back navigation; any other view passed in is
     * ignored.
     */
    public void backClick(View view) {
        if (view.getId() == R.id.ll_top_left) {
            onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // Skipped while finishing, so no dialog is built for a window that is going away.
        if (!isFinishing()) {
            createProgressDialog();
            if (progressDialog != null) progressDialog.show();
        }
    }

    private void createProgressDialog() {
        // Reuses the existing instance on repeated showLoading calls and rebuilds only when it is
        // missing or hideLoading cleared its inner dialog.
        if (progressDialog == null || progressDialog.dialog == null) { // 没创建或没初始化dialog
            progressDialog = new CustomDialog.Builder(context, JDialogType.PROGRESS).build();
        }
    }

    @Override
    public void hideLoading() {
        // Both the inner dialog and the wrapper are dropped, so the next showLoading builds a
        // fresh one; while finishing nothing is dismissed or cleared.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog.dialog = null;
            progressDialog = null;
        }
    }


    /**
     * 启动Activity
     */
    public void navigateTo(Class<?> targetClass, Bundle bundle) {
        // Explicit intent; a null bundle adds no extras.
        final Intent intent = new Intent();
        intent.setClass(this, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Checks that the target resolves to a declared activity, so an undeclared class is logged
        // instead of making startActivity throw ActivityNotFoundException.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
        } else {
            LogUtil.e("activity not found for " + targetClass.getSimpleName());
        }
    }

    /**
     * 发布事件总线消息
     */
    protected void postEvent(Object object) {
        // Any subscriber registered on the default bus receives it, including screens whose
        // needEventBus returns true.
        EventBus.getDefault().post(object);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Set before the layout check, so dialogs and OffReceiver have a context even when
            // getLayoutId returns 0.
            context = this;
            if (getLayoutId() != 0) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                setTransparentStatusBar();
                //设置垂直方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(getLayoutId());
                // A screen recreated from saved state is set up the same way as a new one.
                // Binding comes before initListeners, initView and initData, so bound fields
                // are set when they run. The presenter is attached before initView and
                // initData use it.
                ButterKnife.bind(this);
                initListeners();
                // Registration comes after initListeners, so if initListeners throws the screen is
                // never added, while onDestroy still calls removeActivity.
                AppActivityManager.getInstance().addActivity(this);
                if (presenter != null) {
                    presenter.attachView(this);
                }
                initView();
                initData();
                // Last step, so an exception in any earlier step leaves the screen unregistered.
                if (needEventBus()) EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            // Only the message is logged; the screen stays open with whatever setup finished
            // before the throw.
            LogUtil.e(className + ",onCreate Exception=>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the reference dropped, so this screen no longer holds it
        // after destruction.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // hideLoading checks isFinishing too, so the dialog is dismissed here only when the screen
        // is destroyed without finishing, as when the system recreates it.
        if (!isFinishing()) {
            hideLoading();
        }
        if (needEventBus()) EventBus.getDefault().unregister(this);
        // Runs on every screen's destruction, not only when the last screen goes.
        ResourceHelper.getInstance().release();
        AppActivityManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume and removed on each pause, so only the
        // foreground screen shows the OFF dialog.
        IntentFilter filter = new IntentFilter();
        filter.addAction(OFF_ACTION);
        offReceiver = new OffReceiver();
        // targetSdk 34 起，动态注册需标明不导出（仅本应用发送 OFF_ACTION）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(offReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the registration is guarded by OFF_PERMISSION, so broadcasts from
            // senders lacking it are not delivered.
            registerReceiver(offReceiver, filter, OFF_PERMISSION, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (offReceiver != null) {
            // Cleared after unregistering, so a pause without a matching resume does not
            // unregister twice.
            unregisterReceiver(offReceiver);
            offReceiver = null;
        }
    }

    /**
     * Non-static so it can reach the activity's context for the dialog; each broadcast received
     * builds and shows a new dialog.
     */
    class OffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the activity's context rather than the receiver's context argument, since the
            // dialog needs an activity window; with cancel and outside-touch dismissal off, the
            // button is the only way out.
            new CustomDialog.Builder(BaseActivity.this.context, JDialogType.TIP)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.sys_caveat)
                    .setMessage(R.string.sys_device)
                    .setOnClickListener(this::goHome)
                    .build()
                    .show();
        }

        private void goHome() {
            // Leaves the screen through ActivityRouter.logout.
            ActivityRouter.logout();
        }
    }
}
