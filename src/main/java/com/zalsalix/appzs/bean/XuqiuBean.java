/*
 * Serializable row for a mixed list whose kind in type is TITLE, CONTENT_TYPE, CONTENT_ZHENGLI or
 * CONTENT_INFO. Each of the five constructors fills a different subset of fields and leaves the
 * rest null. None of them sets defImg, so it stays 0 unless it is assigned later.
 */
package com.zalsalix.appzs.bean;

import java.io.Serializable;

public class XuqiuBean implements Serializable{
    public static final int TITLE = 1;
     public static final int CONTENT_TYPE = 2;
    public static final int CONTENT_ZHENGLI = 3;
    public static final int CONTENT_INFO = 4;

    public String id;
    public String name;
    public String describe;
    public String tel;
    public String views;
    public String class_name;
    public String img;
    public int type;
    public int defImg;

    /**
     * The label goes into name, so text stays null on rows built here.
     */
    public XuqiuBean(int type, String text) {
        this.type = type;
        this.name = text;
    }

    /**
     * Only this constructor fills text, phone and count, and name, describe and img stay null.
     */
    public XuqiuBean(String id, int type, String text, String phone, String count) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.phone = phone;
        this.count = count;
    }

    public XuqiuBean(String id, String name, String img, int type) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.type = type;
    }

    public XuqiuBean(String id, String name, String describe, String tel, String views, String class_name, String img, int type) {
        this.id = id;
        this.name = name;
        this.describe = describe;
        this.tel = tel;
        this.views = views;
        this.class_name = class_name;
        this.img = img;
        this.type = type;
    }

    /**
     * Same as the eight-argument form except that img is not taken and stays null.
     */
    public XuqiuBean(String id, String name, String describe, String tel, String views, String class_name, int type) {
        this.id = id;
        this.name = name;
        this.describe = describe;
        this.tel = tel;
        this.views = views;
        this.class_name = class_name;
        this.type = type;
    }

    /**
     * These fields are declared after the constructors, but since they have no initializers the
     * constructors' assignments to them still hold.
     */
    public String text;
    public String phone;
    public String count;
}
