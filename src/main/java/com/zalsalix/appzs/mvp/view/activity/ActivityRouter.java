/*
 * Opens the app's screens through static helpers that build an explicit Intent to a target
 * activity class and, when needed, attach a Bundle of extras. The extras are an int "code", a
 * Serializable bean under "detail" or "userinfo", or a String "id". Every public opener except
 * openWeb goes through startActivity or startActivityForResult. Both of those check that the
 * intent resolves before launching, and otherwise they only log a warning. logout clears the
 * stored token, opens login from the current activity, and then finishes the tracked activities.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.appzs.bean.UserBean;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.mvp.view.activity.main.CityKeyuanActivity;
import com.zalsalix.appzs.mvp.view.activity.main.HuhuanActivity;
import com.zalsalix.appzs.mvp.view.activity.main.MapGDSearchActivity;
import com.zalsalix.appzs.mvp.view.activity.main.PreciseSearchActivity;
import com.zalsalix.appzs.mvp.view.activity.main.PromotionAreaActivity;
import com.zalsalix.appzs.mvp.view.activity.main.PublishDemandActivity;
import com.zalsalix.appzs.mvp.view.activity.main.PublishDetailActivity;
import com.zalsalix.appzs.mvp.view.activity.main.PublishSupplyActivity;
import com.zalsalix.appzs.mvp.view.activity.main.ResHuhuanActivity;
import com.zalsalix.appzs.mvp.view.activity.main.ShangbangActivity;
import com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity;
import com.zalsalix.appzs.mvp.view.activity.main.SupplyMarketActivity;
import com.zalsalix.appzs.mvp.view.activity.main.TuokeActivity;
import com.zalsalix.appzs.mvp.view.activity.main.XQSelectActivity;
import com.zalsalix.appzs.mvp.view.activity.main.XuqiuActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.ContactUsActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.ExportPhoneActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.FeedBackActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.InfoDetailActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.JoinUsActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.SendSmsActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.SetActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.SysInfoActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.UserInfoActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.VideoActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.VipRechargeActivity;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;

public class ActivityRouter {

    /**
     * Writes an empty token, which WelcomeAty treats as logged out. Login is started before
     * finishAll, so the launch uses the current activity while it is still tracked.
     */
    public static void logout() {
        PreferenceUtils.put("user_token", "");
        startActivity(AppActivityManager.getInstance().currentActivity(), LoginActivity.class, null);
        AppActivityManager.getInstance().finishAll();
    }

    public static void openLogin(Context context) {
        startActivity(context, LoginActivity.class, null);
    }

    public static void openJoinUs(Context context, int code) {
        Bundle data = new Bundle();
        data.putInt("code", code);
        startActivity(context, JoinUsActivity.class, data);
    }

    /**
     * Shares the "code" and "detail" keys with openPublishDetail. The requestCode comes back to
     * the calling Activity's onActivityResult, so the context must be an Activity.
     */
    public static void openInfoDetailWithBean(Context context, InfoDetailBean infoDetailBean, int code, int requestCode) {
        Bundle data = new Bundle();
        data.putInt("code", code);
        data.putSerializable("detail", infoDetailBean);
        startActivityForResult(context, InfoDetailActivity.class, data, requestCode);
    }

    public static void openUserInfo(Context context, UserBean userBean) {
        Bundle data = new Bundle();
        data.putSerializable("userinfo", userBean);
        startActivity(context, UserInfoActivity.class, data);
    }

    /**
     * Same extras as openInfoDetailWithBean, but no result is expected here.
     */
    public static void openPublishDetail(Context context, XuqiuBean xuqiuBean, int code) {
        Bundle data = new Bundle();
        data.putInt("code",code);
        data.putSerializable("detail",xuqiuBean);
        startActivity(context, PublishDetailActivity.class, data);
    }

    /**
     * setClass makes the intent explicit, and a null Bundle means no extras are added.
     * resolveActivity with MATCH_DEFAULT_ONLY returns null when no matching activity is declared.
     * In that case nothing launches and the caller gets no error, only a log line.
     */
    private static void startActivity(Context context, Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            LogUtil.warn("activity not found for " + cls.getSimpleName());
        }
    }

    /**
     * Same resolve check as startActivity. The context is cast to Activity, so passing an
     * application or service context throws ClassCastException instead of launching.
     */
    private static void startActivityForResult(Context context, Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            LogUtil.warn("activity not found for " + cls.getSimpleName());
        }
    }

    /**
     * Launching is left to WebActivity.start, so the resolve check used by the other openers does
     * not apply here.
     */
    public static void openWeb(Context context, String url) {
        WebActivity.start(context, url);
    }

    /**
     * Opens the same screen as openXQSelectByCode with the same int "code", and adds a String
     * "id".
     */
    public static void openXQSelectWithId(Context context,String id,int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        data.putString("id",id);
        startActivity(context,XQSelectActivity.class,data);
    }

    public static void openMain(Context context){
        startActivity(context,MainActivity.class,null);
    }

    /**
     * Here "code" is stored as a String, unlike the int "code" used by the other openers. A
     * receiver calling getInt on it would get the default value.
     */
    public static void openMapGDSearch(Context context, String code){
        Bundle data = new Bundle();
        data.putString("code",code);
        startActivity(context, MapGDSearchActivity.class,data);
    }

    public static void openRegistForgetPwd(Context context,int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        startActivity(context, RegistForgetPwdActivity.class,data);
    }

    public static void openPreciseSearch(Context context){
        startActivity(context, PreciseSearchActivity.class,null);
    }

    /**
     * Opens InfoDetailActivity with only "code", no "detail" bean and no result expected.
     */
    public static void openInfoDetailByCode(Context context,int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        startActivity(context, InfoDetailActivity.class,data);
    }

    public static void openSendSms(Context context){
        startActivity(context, SendSmsActivity.class,null);
    }

    /**
     * None of the for-result openers pass extras. The target only learns the requestCode through
     * the result it sends back.
     */
    public static void openShangbang(Context context, int requestCode){
        startActivityForResult(context, ShangbangActivity.class,null,requestCode);
    }

    public static void openSysInfo(Context context){
        startActivity(context, SysInfoActivity.class,null);
    }

    public static void openPublishDemand(Context context,int requestCode){
        startActivityForResult(context,PublishDemandActivity.class,null,requestCode);
    }

    public static void openFeedBack(Context context){
        startActivity(context,FeedBackActivity.class,null);
    }

    public static void openXQSelectByCode(Context context, int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        startActivity(context,XQSelectActivity.class,data);
    }

    public static void openSet(Context context){
        startActivity(context, SetActivity.class,null);
    }

    public static void openResHuhuan(Context context, int requestCode){
        startActivityForResult(context,ResHuhuanActivity.class,null,requestCode);
    }

    public static void openContactUs(Context context){
        startActivity(context,ContactUsActivity.class,null);
    }

    public static void openPublishSupply(Context context,int requestCode){
        startActivityForResult(context,PublishSupplyActivity.class,null,requestCode);
    }

    public static void openVideo(Context context){
        startActivity(context,VideoActivity.class,null);
    }

    public static void openStoreSearch(Context context, int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        startActivity(context, StoreSearchActivity.class,data);
    }

    public static void openPromotionArea(Context context){
        startActivity(context, PromotionAreaActivity.class,null);
    }

    public static void openExportPhone(Context context, int code){
        Bundle data = new Bundle();
        data.putInt("code",code);
        startActivity(context, ExportPhoneActivity.class,data);
    }

    public static void openTuoke(Context context){
        startActivity(context, TuokeActivity.class,null);
    }

    public static void openCityKeyuan(Context context){
        startActivity(context, CityKeyuanActivity.class,null);
    }

    public static void openXuqiu(Context context){
        startActivity(context, XuqiuActivity.class,null);
    }

    public static void openHuhuan(Context context){
        startActivity(context, HuhuanActivity.class,null);
    }

    public static void openSupplyMarket(Context context){
        startActivity(context, SupplyMarketActivity.class,null);
    }

    public static void openVipRecharge(Context context){
        startActivity(context, VipRechargeActivity.class,null);
    }

}
