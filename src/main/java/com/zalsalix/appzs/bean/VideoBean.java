/*
 * One page of video entries described by total, per_page, current_page and last_page; each
 * DataBean has an int id, name, create_time, path and img.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class VideoBean {

    public int total;
    public int per_page;
    public int current_page;
    public int last_page;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
        public long create_time;
        public String path;
        public String img;
    }
}
