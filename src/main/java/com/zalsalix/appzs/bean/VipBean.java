/*
 * A named, described group whose vip list holds DataBean options, each with a price, save text and
 * an isSelect flag.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class VipBean {

    public String name;
    public String describe;
    public List<DataBean> vip;

    public static class DataBean {

        public String id;
        public String name;
        public String describe;
        public String price;
        public String save;
        public boolean isSelect;
    }
}
