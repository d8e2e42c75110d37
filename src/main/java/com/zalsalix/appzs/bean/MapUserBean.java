/*
 * Describes one user by name and tel, with optional region, location and address fields, and sets
 * isPhone when tel is exactly 11 characters long.
 */
package com.zalsalix.appzs.bean;

public class MapUserBean {

    public String name;
    public String tel;
    public String province;
    public String city;
    public String area;
    public String is_tel;

    public String location;
    public String address;
    public boolean isPhone;

    /**
     * tel must be non-null because its length is read; a null tel throws NullPointerException. For
     * example, a 12-character tel leaves isPhone false.
     */
    public MapUserBean(String name, String tel) {
        this.name = name;
        this.tel = tel;
        if (tel.length() == 11) {
            isPhone = true;
        }
    }

    public MapUserBean(String name, String tel, String location, String address) {
        this.name = name;
        this.tel = tel;
        this.location = location;
        this.address = address;
        if (tel.length() == 11) {
            isPhone = true;
        }
    }
}
