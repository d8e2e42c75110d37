/*
 * Single-field holder whose only content is the string value.
 */
package com.zalsalix.appzs.bean;

public class ContactUsBean {

    public String value;
}
