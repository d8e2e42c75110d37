/*
 * Pairs a url string with an int type, both set through the constructor.
 */
package com.zalsalix.appzs.bean;

public class ImageBean {

    public String url;
    public int type;

    public ImageBean(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
