// Stand-in for the citypicker library (com.lljjcoder, not served by a registry): only the members this app calls.
package com.lljjcoder.bean;

import java.util.ArrayList;

/** A province; getCityList() holds its cities. */
public class ProvinceBean {
    private final String name;
    private final ArrayList<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
