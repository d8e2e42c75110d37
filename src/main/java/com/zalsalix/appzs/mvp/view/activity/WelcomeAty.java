/*
 * Shows the launch screen. On first start a protocol dialog must be accepted, and accepting saves
 * the "protocol" preference. Once the protocol is accepted, now or on an earlier launch, a 3000 ms
 * delayed step opens main if a user token is stored or login if it is empty, then closes this
 * screen. Two back presses within 2000 ms exit the app.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.DialogCallbacks;
import com.zalsalix.common.util.dialog.JDialogType;

public class WelcomeAty extends BaseActivity {
    private boolean protocolAccepted;

    /**
     * Starts at 0, so the first back press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Holds the delayed navigateNext(), which onDestroy drops.
     */
    private final Handler handler = new Handler();

    private void scheduleNavigation(){
        handler.postDelayed(()->{
            navigateNext();
        }, 3000);
    }

    private void onProtocolAccepted(){
        scheduleNavigation();
    }

    /**
     * The empty-string default makes a missing token count as logged out, the same as the empty
     * token written by ActivityRouter.logout. finish removes this screen so back from login or
     * main does not return here.
     */
    private void navigateNext() {

        if (TextUtils.isEmpty(PreferenceUtils.get("user_token", ""))) {
            ActivityRouter.openLogin(context);
        } else {
            ActivityRouter.openMain(context);
        }
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        protocolAccepted = PreferenceUtils.get("protocol", false);
        if (protocolAccepted) {
            onProtocolAccepted();
        } else {
            // Neither back nor an outside tap dismisses the dialog, so the user must answer it.
            CustomDialog dialog = new CustomDialog.Builder(context, JDialogType.PROTOCOL).setCancelable(false).setPositiveText("同意").setNegativeText("拒绝")
                    .setCanceledOnTouchOutside(false).setOnConfirmListener(new DialogCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The no-argument confirm closes the screen without saving the flag,
                            // so the dialog shows again on the next launch.
                            finish();
                        }

                        @Override
                        public void onConfirm(String suggest) {
                            // The flag is saved before scheduling, so later launches skip the
                            // dialog and go straight to the delay.
                            PreferenceUtils.put("protocol", true);
                            onProtocolAccepted();
                        }
                    }).setOnProtocolListener(new DialogCallbacks.ProtocolCallback() {
                        @Override
                        public void onUserProtocolClick() {
                            // The protocol links open in WebActivity on top of this screen while
                            // the dialog stays pending.
                            ActivityRouter.openWeb(context, "http://app.example/yonghu.html");

                        }

                        @Override
                        public void onPrivacyProtocolClick() {
                            ActivityRouter.openWeb(context, "http://app.example/yinsi.html");
                        }
                    }).setProtocolText(ResourceUtils.getString(R.string.start_proto),
                            ResourceUtils.getString(R.string.user_proto),
                            ResourceUtils.getString(R.string.yinsi_proto),
                            ResourceUtils.getString(R.string.end_proto)
                    ).build();
            dialog.show();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate because a theme must be in place before the
        // content view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Started again while the app's task already exists: close this instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that has exited or was closed on relaunch opens neither login nor main.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at t=10000 shows the hint and records 10000. A press at 11500
            // differs by 1500, so the app exits. A press at 12500 instead would show the hint
            // again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast(R.string.sys_out_login);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppActivityManager.getInstance().exitApp(context);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
