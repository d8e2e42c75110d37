package com.zalsalix.appzs.bean;

import java.util.List;

/**
 * One page of users, where total, per_page, current_page and last_page describe the paging and
 * data holds that page's DataBean rows.
 */
public class PromotionUserBean {

    public int total;
    public int per_page;
    public int current_page;
    public int last_page;
    public List<DataBean> data;

    /**
     * One row of ids, name, contact, region and img strings, with add_user and sex as ints.
     */
    public static class DataBean {

        public String id;
        public String uid;
        public String username;
        public String tel;
        public String city;
        public String province;
        public String weixin;
        public int add_user;
        public String add;
        public int sex;
        public String img;
        public String occupation_id;
        public String name;
    }
}
