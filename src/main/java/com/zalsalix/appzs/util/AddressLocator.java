/*
 * Turns an address into a "longitude,latitude" string using Geocoder with the default locale. Only
 * the first match is used. When there is no match or the lookup fails, a toast is shown and the
 * callback is not called.
 */
package com.zalsalix.appzs.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * 地址转坐标：查到后回调 "经度,纬度"
 */
public class AddressLocator {
    private Context context;
    private Callback callback;

    public AddressLocator(Context context) {
        this.context = context;
    }

    public AddressLocator setCallback(Callback callback) {
        // Must be set before search, because a successful lookup calls it with no null check.
        this.callback = callback;
        return this;
    }

    public void search(String address) {
        try {
            // Geocoder does this lookup synchronously on the caller's thread.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1);
            if (addresses != null && addresses.size() > 0) {
                // Longitude comes first, for example "120.5,30.2".
                callback.onResult(addresses.get(0).getLongitude() + "," + addresses.get(0).getLatitude());
                return;
            }
        } catch (Exception e) {
            LogUtil.e("地址查询失败--->" + e.getMessage());
        }
        ToastUtils.show("未查到该地址的位置");
    }

    public interface Callback {
        void onResult(String location);
    }
}
