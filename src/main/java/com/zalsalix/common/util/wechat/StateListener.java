/*
 * Callback for an outcome of success, cancellation, or failure with a message.
 */
package com.zalsalix.common.util.wechat;

public interface StateListener {
    public void onSuccess();
    public void onCancel();
    public void onFailure(String result);
}
