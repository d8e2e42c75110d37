/*
 * Generic holder pairing a code and a msg string with a data payload of any type T.
 */
package com.zalsalix.appzs.bean;

public class BaseBean<T> {

    public String code;
    public String msg;
    public T data;

}
