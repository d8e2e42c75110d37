// Stand-in for the citypicker library (com.lljjcoder, not served by a registry): only the members this app calls.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

/** The picker's data: a small table of provinces, cities and districts. */
public class CityParseHelper {
    // province name; then per city: its name, followed by its districts
    private static final String[][][] TABLE = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"福建省"},
                    {"厦门市", "思明区", "海沧区", "湖里区", "集美区", "同安区", "翔安区"},
                    {"福州市", "鼓楼区", "台江区", "仓山区"},
                    {"泉州市", "鲤城区", "丰泽区", "晋江市"}},
            {{"广东省"},
                    {"广州市", "越秀区", "海珠区", "天河区"},
                    {"深圳市", "罗湖区", "福田区", "南山区"}},
            {{"浙江省"},
                    {"杭州市", "上城区", "西湖区", "滨江区"},
                    {"宁波市", "海曙区", "鄞州区"}},
    };

    private final ArrayList<ProvinceBean> provinces = new ArrayList<>();

    public CityParseHelper() {
        for (String[][] province : TABLE) {
            ProvinceBean provinceBean = new ProvinceBean(province[0][0]);
            for (int c = 1; c < province.length; c++) {
                CityBean cityBean = new CityBean(province[c][0]);
                for (int d = 1; d < province[c].length; d++) {
                    cityBean.getCityList().add(new DistrictBean(province[c][d]));
                }
                provinceBean.getCityList().add(cityBean);
            }
            provinces.add(provinceBean);
        }
    }

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinces;
    }
}
