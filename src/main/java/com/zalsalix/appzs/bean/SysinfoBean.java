/*
 * Page of InfoDetailBean entries with last_page giving the final page number.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class SysinfoBean {

    public int last_page;
    public List<InfoDetailBean> data;

}
