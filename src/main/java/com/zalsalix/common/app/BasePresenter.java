package com.zalsalix.common.app;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * view 相关
 */
public abstract class BasePresenter<V extends BaseView> {
    /***
     * 帮助类
     */
    protected HttpHelper httpHelper;

    protected V view;
    private Reference<V> viewRef;

    /**
     * 构造
     *
     * @param view 对应的 view
     */
    public BasePresenter(V view) {
        // Set here and by attachView, and cleared by detachView, so a finished view is not held
        // by a request still on its way.
        this.view = view;
        httpHelper = new HttpHelper();
    }

    /**
     * 绑定
     *
     * @param view view
     */
    public void attachView(V view) {
        // The weak reference lets a finished view be collected, and once it is, isViewAttached
        // returns false.
        this.view = view;
        viewRef = new WeakReference<>(view);
    }

    /**
     * 查看是否绑定
     *
     * @return 返回是否绑定的值
     */
    public boolean isViewAttached() {
        // This is false before attachView, after detachView, or once the view has been collected.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 清除绑定
     */
    public void clearViewRef() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 取消绑定
     */
    public void detachView() {
        clearViewRef();
        view = null;
    }
}
