/*
 * Wraps a CityPickerView. The constructor initialises it with the context, configure builds a new
 * CityConfig from the province, city, district, wheel type and optional title, and show applies
 * that config and a listener before opening the picker. Without configure, show uses a
 * default-built CityConfig.
 */
package com.zalsalix.common.util;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

/**
 * 省市区选择器：configure 配置，setOnCitySelectedListener 设置回调，show 弹出
 */
public class AddressPicker {
    private CityPickerView pickerView = new CityPickerView();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCitySelectedListener listener;

    public AddressPicker(Context context) {
        pickerView.init(context);
    }

    /**
     * null 或 0 表示用默认值。字号和颜色由选择器自带的样式决定，这里不再设置。
     *
     * @param wheelType 0 省，1 省市，2 省市区
     */
    public AddressPicker configure(String title, int titleTextSize, String titleTextColor, String titleBackgroundColor,
                                   String confirmText, int confirmTextSize, String confirmTextColor,
                                   String cancelText, int cancelTextSize, String cancelTextColor,
                                   String province, String city, String district, String lineColor, int wheelType) {
        // Each call builds a fresh config, so nothing from an earlier configure call carries over.
        CityConfig.Builder builder = new CityConfig.Builder()
                .province(province)
                .city(city)
                .district(district)
                .setCityWheelType(CityConfig.WheelType.values()[wheelType]);
        // A null title leaves the builder's default title in place.
        if (title != null) {
            builder.title(title);
        }
        config = builder.build();
        return this;
    }

    public AddressPicker setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        pickerView.setConfig(config);
        // The listener field is read when an item is selected, not when show runs. A listener set
        // afterwards therefore still receives the selection, and a null listener drops it.
        pickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (listener != null) {
                    listener.onCitySelected(province, city, district);
                }
            }
        });
        pickerView.showCityPicker();
    }

    public interface OnCitySelectedListener {
        void onCitySelected(ProvinceBean province, CityBean city, DistrictBean district);
    }
}
