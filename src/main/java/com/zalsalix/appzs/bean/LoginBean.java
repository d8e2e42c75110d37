/*
 * Holds uid, vip and user_token strings plus an int isShangjia.
 */
package com.zalsalix.appzs.bean;

public class LoginBean {

    public String uid;
    public String vip;
    public String user_token;
    public int isShangjia;
}
