/*
 * Serializable user profile holding uid, phone, name and head_img strings, counts kept as strings,
 * vip_last_time as a long, and join_in_status and is_vip as ints.
 */
package com.zalsalix.appzs.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String uid;
    public String level;
    public String phone;
    public String head_img;
    public String name;
    public String realname_bind;
    public long vip_last_time;
    public String extension_count;
    public String search_count;
    public String add_count;
    public int join_in_status;
    public int is_vip;
}
