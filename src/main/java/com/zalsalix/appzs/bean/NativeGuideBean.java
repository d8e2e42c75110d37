/*
 * Plain holder for a local menu item. Each of the three constructors fills a different set of the
 * public fields and leaves the rest at 0, null or false.
 */
package com.zalsalix.appzs.bean;

/**
 * 本地的菜单项：底部标签、首页入口、筛选项
 */
public class NativeGuideBean {
    public int selectImg;
    public int unSelectImg;
    /**
     * 文字的字符串资源 id
     */
    public int text;
    public int type;
    public String id;
    public String name;
    public boolean isSelect;

    public NativeGuideBean(int selectImg, int unSelectImg, int text, boolean isSelect) {
        this.selectImg = selectImg;
        this.unSelectImg = unSelectImg;
        this.text = text;
        this.isSelect = isSelect;
    }

    /**
     * unSelectImg stays 0 and isSelect stays false here; id and name stay null.
     */
    public NativeGuideBean(int selectImg, int text, int type) {
        this.selectImg = selectImg;
        this.text = text;
        this.type = type;
    }

    public NativeGuideBean(String id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }
}
