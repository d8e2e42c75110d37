/*
 * Reads the telephony device id and returns "" when the service is missing, the id is null, or the
 * call throws (for example a SecurityException without the permission); only the last case is
 * logged.
 */
package com.zalsalix.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    /**
     * 设备号（需 READ_PHONE_STATE 权限），取不到时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            LogUtil.e("获取设备号失败--->" + e.getMessage());
            return "";
        }
    }
}
