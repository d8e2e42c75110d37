/*
 * Starts navigation to a coordinate. If the AMap package is installed, it opens AMap's navi URI
 * aimed at that package; otherwise it sends a generic geo: intent that any map app can handle. A
 * toast appears when nothing can open the intent.
 */
package com.zalsalix.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 地图导航：装了高德地图时用高德导航，否则交给任意能打开 geo: 地址的地图应用
 */
public class MapNavigator {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void navigate(Context context, double lat, double lng, String address, String appName) {
        Intent intent;
        if (isInstalled(context, AMAP_PACKAGE)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(appName)
                    + "&poiname=" + Uri.encode(address) + "&lat=" + lat + "&lon=" + lng + "&dev=0"));
            intent.setPackage(AMAP_PACKAGE);
        } else {
            // Latitude 39.9 and longitude 116.4 give "geo:39.9,116.4?q=39.9,116.4(" followed by
            // the encoded address and ")".
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")"));
        }
        // Needed so that a non-Activity context, such as the application, can start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装地图应用");
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
