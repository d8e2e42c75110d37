/*
 * Single-method callback that receives an error or result as a string.
 */
package com.zalsalix.common.util.wechat;

public interface ErrorListener {
    public void onResult(String result);

}
