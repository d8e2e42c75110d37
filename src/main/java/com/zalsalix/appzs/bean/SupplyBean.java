package com.zalsalix.appzs.bean;

/**
 * Row for a mixed list whose type is TITLE, SUPPLY or CONTENT_INFO; each constructor fills a
 * different subset of fields and leaves the rest null.
 */
public class SupplyBean {
    public static final int TITLE = 1;
    public static final int SUPPLY = 2;
    public static final int CONTENT_INFO = 3;


    public int type;
    public String text;
    public String id;
    public String phone;
    public String count;

    /**
     * Type-only row, so text, id, phone and count all stay null.
     */
    public SupplyBean(int type) {
        this.type = type;
    }

    public SupplyBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public SupplyBean(String id, int type, String text, String phone, String count) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.phone = phone;
        this.count = count;
    }
}
