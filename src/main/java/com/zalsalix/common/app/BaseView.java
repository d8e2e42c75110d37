package com.zalsalix.common.app;

/**
 * Presenters call this contract to show messages and to toggle a loading indicator.
 */
public interface BaseView {
    /**
     * 显示信息
     *
     * @param title   标题
     * @param message 提示信息
     */
    void showMessage(String title, String message);

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
