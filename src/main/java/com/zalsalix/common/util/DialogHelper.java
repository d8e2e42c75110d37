/*
 * Holds one shared PopupWindow. create builds it around a content view, and showAtLocation or
 * showAsDropDown display whichever window was created last, so create must come first. A new
 * create replaces the previous window without dismissing it.
 */
package com.zalsalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗工具：create 建好弹窗，再用 showAtLocation / showAsDropDown 显示
 */
public class DialogHelper {
    private static DialogHelper instance;
    private PopupWindow popupWindow;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * @param width     弹窗宽度，-1 为铺满
     * @param focusable 是否可获取焦点（点外部或返回键关闭）
     */
    public DialogHelper create(Context context, View view, int width, boolean focusable) {
        // Height is always WRAP_CONTENT; a width of -1 is the value of
        // ViewGroup.LayoutParams.MATCH_PARENT.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // With a background set and outside touch enabled, a focusable window is dismissed by a
        // touch outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    /**
     * 在当前页面上按 gravity 显示；animationStyle 为 0 时用默认动画
     */
    public PopupWindow showAtLocation(Context context, View view, int gravity, int x, int y, int animationStyle) {
        // The animation has to be set before showing; 0 leaves the window's current style.
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // 弹窗内容还没挂到窗口上，以页面的根视图为父视图
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
        popupWindow.showAtLocation(parent, gravity, x, y);
        return popupWindow;
    }

    /**
     * 在 anchor 下方显示
     */
    public PopupWindow showAsDropDown(Context context, View anchor, int yOff) {
        popupWindow.showAsDropDown(anchor, 0, yOff);
        return popupWindow;
    }
}
