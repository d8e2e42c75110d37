/*
 * Order parameters kept as strings; Gson maps the JSON key package to packageStr, because package
 * is a Java keyword and cannot be a field name.
 */
package com.zalsalix.appzs.bean;

import com.google.gson.annotations.SerializedName;

public class VipOrderBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageStr;
    public String noncestr;
    public String timestamp;
    public String sign;
}
