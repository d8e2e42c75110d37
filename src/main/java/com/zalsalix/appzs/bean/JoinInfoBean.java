/*
 * Holds name, weixin and tel strings plus an int status.
 */
package com.zalsalix.appzs.bean;

public class JoinInfoBean {

    public String name;
    public String weixin;
    public String tel;
    public int status;
}
