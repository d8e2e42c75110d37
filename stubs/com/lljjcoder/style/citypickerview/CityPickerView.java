// Stand-in for the citypicker library (com.lljjcoder, not served by a registry): only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityParseHelper;

import java.util.List;

/**
 * A bottom dialog with a province, a city and a district wheel and a cancel / confirm bar.
 * Its views carry the tags "province", "city", "district", "cancel" and "confirm".
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    private WheelView provinceWheel, cityWheel, districtWheel;

    public void init(Context context) {
        this.context = context;
        // Province data comes from the stub helper's fixed table of five provinces, while the
        // citypicker library parses its bundled data file covering all of China's regions.
        this.provinces = new CityParseHelper().getProvinceBeanArrayList();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("call init(context) first");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", "cancel");
        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setGravity(Gravity.CENTER);
        TextView confirm = button("确定", "confirm");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(wheels, "province", true);
        cityWheel = wheel(wheels, "city", config.getWheelType() != CityConfig.WheelType.PRO);
        districtWheel = wheel(wheels, "district", config.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS);
        root.addView(wheels);

        provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinces));
        provinceWheel.setOnItemSelectedListener(index -> fillCities(0));
        cityWheel.setOnItemSelectedListener(index -> fillDistricts(0));
        provinceWheel.setCurrentItem(Math.max(0, indexOf(provinces, config.getDefaultProvinceName())));
        fillCities(indexOf(province().getCityList(), config.getDefaultCityName()));
        fillDistricts(indexOf(city().getCityList(), config.getDefaultDistrict()));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onSelected(province(), city(), district());
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag(tag);
        view.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private WheelView wheel(LinearLayout parent, String tag, boolean visible) {
        WheelView wheel = new WheelView(context);
        wheel.setTag(tag);
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fillCities(int selected) {
        cityWheel.setAdapter(new ArrayWheelAdapter<>(province().getCityList()));
        cityWheel.setCurrentItem(Math.max(0, selected));
        fillDistricts(0);
    }

    private void fillDistricts(int selected) {
        districtWheel.setAdapter(new ArrayWheelAdapter<>(city().getCityList()));
        districtWheel.setCurrentItem(Math.max(0, selected));
    }

    private ProvinceBean province() {
        return provinces.get(provinceWheel.getCurrentItem());
    }

    private CityBean city() {
        return province().getCityList().get(cityWheel.getCurrentItem());
    }

    private DistrictBean district() {
        List<DistrictBean> districts = city().getCityList();
        return districts.isEmpty() ? null : districts.get(districtWheel.getCurrentItem());
    }

    private static int indexOf(List<?> items, String name) {
        if (name == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).toString())) return i;
        }
        return -1;
    }
}
