// Stand-in for the citypicker library (com.lljjcoder, not served by a registry): only the members this app calls.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

/** The picker's data: a small table of provinces, cities and districts with their area codes. */
public class CityParseHelper {
    // province code, name; then per city: "code name", followed by its districts "code name"
    private static final String[][][] TABLE = {
            {{"110000 北京市"}, {"110100 北京市", "110101 东城区", "110102 西城区", "110105 朝阳区", "110108 海淀区"}},
            {{"310000 上海市"}, {"310100 上海市", "310101 黄浦区", "310104 徐汇区", "310106 静安区", "310115 浦东新区"}},
            {{"350000 福建省"},
                    {"350200 厦门市", "350203 思明区", "350205 海沧区", "350206 湖里区", "350211 集美区", "350212 同安区", "350213 翔安区"},
                    {"350100 福州市", "350102 鼓楼区", "350103 台江区", "350104 仓山区"},
                    {"350500 泉州市", "350502 鲤城区", "350503 丰泽区", "350582 晋江市"}},
            {{"440000 广东省"},
                    {"440100 广州市", "440104 越秀区", "440105 海珠区", "440106 天河区"},
                    {"440300 深圳市", "440303 罗湖区", "440304 福田区", "440305 南山区"}},
            {{"330000 浙江省"},
                    {"330100 杭州市", "330102 上城区", "330106 西湖区", "330108 滨江区"},
                    {"330200 宁波市", "330203 海曙区", "330212 鄞州区"}},
    };

    private final ArrayList<ProvinceBean> provinces = new ArrayList<>();

    public CityParseHelper() {
        for (String[][] province : TABLE) {
            String[] p = province[0][0].split(" ");
            ProvinceBean provinceBean = new ProvinceBean(p[0], p[1]);
            for (int c = 1; c < province.length; c++) {
                String[] city = province[c][0].split(" ");
                CityBean cityBean = new CityBean(city[0], city[1]);
                for (int d = 1; d < province[c].length; d++) {
                    String[] district = province[c][d].split(" ");
                    cityBean.getCityList().add(new DistrictBean(district[0], district[1]));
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
