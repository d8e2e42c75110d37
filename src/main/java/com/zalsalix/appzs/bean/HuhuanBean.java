/*
 * Holds an entry's id, name, nickname and img, all as public strings.
 */
package com.zalsalix.appzs.bean;

public class HuhuanBean {

    public String id;
    public String name;
    public String nickname;
    public String img;
}
