/*
 * Callback for an authorization flow that reports its start, its progress and its finish.
 */
package com.zalsalix.common.util.wechat;

public interface AuthListener {
    //授权开始
    public void onStart();
    //授权过程中
    public void onProgress(String result);
    //授权完成
    public void onFinish(String result);
}
