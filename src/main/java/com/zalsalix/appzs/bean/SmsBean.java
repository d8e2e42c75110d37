/*
 * Holds one message's body, address, long date, type and person, and declares callbacks for a
 * delivered message list and for a send outcome reported as a code string.
 */
package com.zalsalix.appzs.bean;

import java.util.List;

public class SmsBean {

    public String body;
    public String address;
    public long date;
    public String type;
    public String person;

    public SmsBean(String body, String address, long date, String type, String person) {
        this.body = body;
        this.address = address;
        this.date = date;
        this.type = type;
        this.person = person;
    }

    public interface SmsCallBack{
        void onSuccess(List<SmsBean> smsBeanList);
    }
    public interface SendCallBack{
        void onSuccess(String code);
        void onFailed(String code);
    }

}
