/*
 * MapUserBean with an extra isSelect flag, built only through the four-argument parent
 * constructor, so tel must be non-null.
 */
package com.zalsalix.appzs.bean;

public class SearchBean extends MapUserBean{

    public boolean isSelect;

    public SearchBean(String name, String tel, String location, String address) {
        super(name, tel, location, address);
    }
}
