/*
 * Page of MapUserBean results with last_page giving the final page number.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class StoreSearchBean {

    public int last_page;
    public List<MapUserBean> data;
}
