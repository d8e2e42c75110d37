/*
 * Carries one contact entry, built either from an id, phone and name or from a phone, name, time
 * and type, and declares the callbacks that hand back lists of such entries or a message string.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class ContactBean {

    public long id;
    public String phone;
    public String name;
    /**
     * Mutable selection flag; neither constructor sets it, so it starts false.
     */
    public boolean isSelect;

    public String time;
    public String type;

    public ContactBean(long id, String phone, String name) {
        this.id = id;
        this.phone = phone;
        this.name = name;
    }

    /**
     * The id field is not set here, so it stays 0 for entries built this way.
     */
    public ContactBean(String phone, String name, String time, String type) {
        this.phone = phone;
        this.name = name;
        this.time = time;
        this.type = type;
    }


    public interface SelectContactCallBack {
        void onSuccess(List<ContactBean> contactList);
    }

    public interface ContactCallBack {
        void onSuccess(String message);
    }

    public interface ContactRecordCallBack {
        void onSuccess(List<ContactBean> contactList);

        void onFailed(String err);
    }

}
