/*
 * Callback that reports either a success or an error, each carrying a string.
 */
package com.zalsalix.common.util.wechat;

public interface ResultListener {
    public void onSuccess(String result);
    public void onError(String result);
}
