/*
 * Sets up the process when the application starts. It stores the app context, runs shared
 * initialization and language setup, starts AopArms and installs its interceptor, and starts crash
 * reporting. A static block installs the default pull-to-refresh header. getResources and
 * onConfigurationChanged keep the system font scale pinned at 1. The interceptor checks the
 * "isLogin" and "isVIP" flags against stored preferences and redirects to login or to a VIP prompt
 * when a check fails.
 */
package com.zalsalix.appzs.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.com.superLei.aoparms.AopArms;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.activity.WelcomeAty;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.app.AppInitializer;
import com.zalsalix.common.app.StorageKeys;
import com.zalsalix.common.util.AppUtils;
import com.zalsalix.common.util.LangUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 项目的Application。实现应用初始化、共享对象维护等公共工作。
 */
public class MvpApplication extends MultiDexApplication {

	public static Context appContext;
	private int launchCount = 0;
	private void registerAopCallback() {
		// Returns true when a check fails and the login or VIP flow has been started instead;
		// returns false when the check passes or the flag is unknown.
		AopArms.setInterceptor((flag, action) -> {
			switch (flag) {
				case "isLogin":
					if (TextUtils.isEmpty(PreferenceUtils.get(StorageKeys.tokenKey, ""))) {
						// An empty token with action "nextDoing" finishes WelcomeAty without a
						// toast. Any other action shows the toast and leaves that screen alone.
						// Both paths then open login.
						if (!action.equals("nextDoing")) {
							ToastUtils.show(R.string.sys_device);
						} else {
							AppActivityManager.getInstance().finishActivity(WelcomeAty.class);
						}
						ActivityRouter.openLogin(this);
						return true;
					}
					break;
				case "isVIP":
					// A missing "vip" preference reads as false, so the confirm dialog is shown;
					// confirming opens the recharge page on the current foreground activity.
					boolean vip = PreferenceUtils.get("vip", false);
					if (!vip) {
						new CustomDialog.Builder(AppActivityManager.getInstance().currentActivity(), JDialogType.CHOOSE).setMessage("是否充值VIP服务？").setOnConfirmListener(content -> openVipPage()).build().show();
						return true;
					}
					break;
				default:
					break;
			}

			return false;
		});
	}

	static {
		
		
		// Runs once at class load, before any SmartRefreshLayout exists, so every layout gets a
		// ClassicsHeader with the header color and white text.
		SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
			layout.setPrimaryColorsId(R.color.header_color, android.R.color.white);
			return new ClassicsHeader(context);
		});
		
	}
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// Any scale other than 1, such as 1.3 from the system settings, is replaced by a default
		// configuration whose fontScale is 1, and that configuration is written back into the same
		// Resources object.
		if (config.fontScale != 1f) {
			config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code run during the initialization calls below can already reach the
		// static context.
		appContext = this;
		// Application初始化
		AppInitializer.init(this, false);
		applyLanguage();


		// 初始化AopArms并注册拦截回调
		AopArms.init(this);
		// Registered after AopArms.init so that the interceptor is attached to an initialized
		// library.
		registerAopCallback();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppUtils.isDebug());



	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// 应用语言设置
		applyLanguage();
		// A configuration change can bring back the system font scale, so getResources is called
		// again to reset it to 1.
		if (configuration.fontScale != 1) {
			getResources();
		}
	}

	// 应用语言设置
	private void applyLanguage() {
		LangUtil.Companion.applyLanguage(this);
	}

	/**
	 * Routes from whichever activity is in front when the dialog is confirmed, not from the one
	 * that raised the prompt.
	 */
	private static void openVipPage() {
		Activity activity = AppActivityManager.getInstance().currentActivity();
		ActivityRouter.openVipRecharge(activity);
	}

}
