/*
 * Pairs a string id with a name, both set once through the constructor.
 */
package com.zalsalix.appzs.bean;

public class HangyeBean {

    public String id;
    public String name;

    public HangyeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
