/*
 * Receives a request's outcome: the response text on success, or an error message.
 */
package com.zalsalix.common.httpUtil;

public interface HttpCallback {
    void onSuccess(String result);
    void onError(String errorMsg);
}
