/*
 * Plain holder of three counts, today, addcount and total, all kept as strings rather than
 * numbers.
 */
package com.zalsalix.appzs.bean;

public class CommonBean {

    public String today;
    public String addcount;
    public String total;
}
