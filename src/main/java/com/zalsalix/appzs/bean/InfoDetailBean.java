/*
 * Serializable record of an entry's id, name, describe text, int views, content and a long
 * create_time.
 */
package com.zalsalix.appzs.bean;

import java.io.Serializable;

public class InfoDetailBean implements Serializable {

    public String id;
    public String name;
    public String describe;
    public int views;
    public String content;
    public long create_time;
}
