/*
 * Page of XuqiuBean rows with last_page giving the final page number.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class XuqiuCallBean {

    public int last_page;
    public List<XuqiuBean> data;

}
