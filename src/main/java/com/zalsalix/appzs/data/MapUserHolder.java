/*
 * Holds a list of MapUserBean entries in one public, mutable field.
 */
package com.zalsalix.appzs.data;

import com.zalsalix.appzs.bean.MapUserBean;

import java.util.List;

/**
 * 用户列表持有者
 */
public class MapUserHolder {
    public List<MapUserBean> users;
}
