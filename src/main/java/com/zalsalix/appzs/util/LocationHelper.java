/*
 * Gets one location fix, reverse-geocodes it into an address, city and postal code, saves a
 * LocationBean under the "location" preference and then calls onComplete. init must run before
 * start. onComplete is also called without saving anything when no provider is enabled.
 */
package com.zalsalix.appzs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zalsalix.appzs.bean.LocationBean;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;

import java.util.List;
import java.util.Locale;

/**
 * 单次定位：取得位置后用 Geocoder 查出地址和城市，存入 "location" 偏好，再回调
 */
public class LocationHelper {
    private Context context;
    private Callback callback;
    private LocationManager locationManager;

    public LocationHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public LocationHelper init() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return this;
    }

    /**
     * 需已获得定位权限；没有可用的定位方式时直接回调，不保存位置
     */
    @SuppressLint("MissingPermission")
    public void start() {
        // Picks the best enabled provider for default Criteria; null means none is enabled.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            callback.onComplete();
            return;
        }
        // A cached last fix is used at once, however old it is. Otherwise the code waits for a
        // single new update delivered on the main looper.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocated(last);
        } else {
            locationManager.requestSingleUpdate(provider, this::onLocated, Looper.getMainLooper());
        }
    }

    private void onLocated(Location location) {
        // These stay empty strings if geocoding fails or finds nothing. After a match, Address can
        // still return null for any of them.
        String address = "";
        String city = "";
        String cityCode = "";
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address result = addresses.get(0);
                address = result.getAddressLine(0);
                city = result.getLocality();
                cityCode = result.getPostalCode();
            }
        } catch (Exception e) {
            LogUtil.e("地址解析失败--->" + e.getMessage());
        }
        LogUtil.d("定位--->" + location.getLatitude() + "," + location.getLongitude() + " " + city);
        // The fix is saved even when geocoding failed, with only the coordinates filled in.
        PreferenceUtils.put(context, "location", new LocationBean(location.getLatitude(), location.getLongitude(), address, cityCode, city));
        // Called after the save, so readers of "location" see the new value.
        callback.onComplete();
    }

    public interface Callback {
        void onComplete();
    }
}
