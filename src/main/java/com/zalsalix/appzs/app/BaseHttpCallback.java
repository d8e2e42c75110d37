/*
 * Turns raw HTTP response text into typed callbacks. onSuccess closes any progress dialog and
 * reads the code field into BaseBean. For code "0000" it parses the full body into the subclass's
 * Result type and calls onDataParsed. For code "0020" it broadcasts BaseActivity.OFF_ACTION
 * through the activity captured at construction. Any other code except "0010" goes to onFailure
 * with the server code and message. onError reports transport and parse errors through onFailure
 * with a null code.
 */
package com.zalsalix.appzs.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.zalsalix.appzs.bean.BaseBean;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.httpUtil.HttpCallback;
import com.zalsalix.common.httpUtil.RxException;
import com.zalsalix.common.util.DialogHolder;
import com.zalsalix.common.util.JsonUtil;
import com.zalsalix.common.util.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Http回调的封装，可以参考本类根据项目定制Http回调
 */
public abstract class BaseHttpCallback<Result> implements HttpCallback {
	private DialogHolder progressDialog = null;
	private Activity currentActivity = null;

	/**
	 * The foreground activity at construction time is kept, so the callback should be created
	 * while the screen that will send the broadcast is on top.
	 */
	protected BaseHttpCallback() {
		currentActivity = AppActivityManager.getInstance().currentActivity();
	}

	@SuppressLint("NewApi")
	public void dismissDialog() {
		if (progressDialog != null) {
			try {
				 progressDialog.dismissDialog();
			} catch (Exception ignored) {
			} finally {
				progressDialog = null;
			}
		}
	}


	public abstract void onDataParsed(Result obj) throws NoSuchMethodException;

	@Override
	public void onError(String t) {
		dismissDialog();
		LogUtil.error("####### onError：" + t);
		onFailure(null, t);
	}

	public abstract void onFailure(String code, String msg);

	@Override
	public void onSuccess(String t) {
		dismissDialog();
		LogUtil.debug("####### onSuccess：" + t);

		BaseBean httpResult = null;
		try {
			httpResult = JsonUtil.fromJson(t, BaseBean.class);
		} catch (JsonSyntaxException e) {
			// After a parse error httpResult stays null, so the switch below is skipped.
			onError(RxException.handleException(e).getMessage());
		}

		// A body with no code field calls neither onDataParsed nor onFailure.
		if (httpResult != null && httpResult.code != null) {



			switch (httpResult.code) {
				case "0000":
					try {
						// Result is read from the generic superclass, so this only works when the
						// callback is a direct subclass with a concrete type argument, such as new
						// BaseHttpCallback<UserBean>(){...}. Otherwise the cast or index fails and
						// the exception goes to onError.
						Type superClass = BaseHttpCallback.this.getClass().getGenericSuperclass();
						Type[] actualTypeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
						Result obj = JsonUtil.getInstance().fromJson(t, actualTypeArguments[0]);
						onDataParsed(obj);
					} catch (Exception e) {
						// Exceptions thrown inside onDataParsed land here too and reach onFailure
						// with a null code.
						onError(e.getMessage());
					}
					break;
				case "0010":
					// No callback runs for this code, so neither onDataParsed nor onFailure is
					// called.
					break;
				case "0020":
					// If the captured activity is null or finishing, nothing is sent and no
					// callback is called.
					if(currentActivity != null && !currentActivity.isFinishing()){
						Intent intent = new Intent(BaseActivity.OFF_ACTION);
						currentActivity.sendBroadcast(intent);
					}

					break;

				default:
					onFailure(httpResult.code, httpResult.msg);
					break;
			}

		}
	}

}
