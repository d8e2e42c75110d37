/*
 * Holds one call record: a nullable Long id plus name, phone and address strings, each exposed
 * through a getter and a setter.
 */
package com.zalsalix.appzs.bean;

/**
 * 拨打记录：表 CALL_PHONE_USER_BEAN，phone 唯一
 */
public class CallPhoneUserBean {
    /**
     * Long rather than long, so a record can exist with no id (null).
     */
    private Long id;
    private String name;
    private String phone;
    private String address;

    public CallPhoneUserBean() {
    }

    public CallPhoneUserBean(Long id, String name, String phone, String address) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    /**
     * Delegates to the full constructor with a null id.
     */
    public CallPhoneUserBean(String name, String phone, String address) {
        this(null, name, phone, address);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
