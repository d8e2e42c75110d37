/*
 * Sends one text to each number in a ";"-separated list through the default SmsManager, then
 * reports once through the callback. Callers chain setMessage and setCallBack before send, which
 * reads the stored fields.
 */
package com.zalsalix.appzs.util;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.zalsalix.appzs.bean.SmsBean;
import com.zalsalix.common.util.LogUtil;

import java.util.ArrayList;

/**
 * 群发短信：号码用 ";" 分隔，每个号码发一条
 */
public class SmsSender {
    private Context context;
    private String phones;
    private String content;
    private SmsBean.SendCallBack callBack;

    public SmsSender(Context context) {
        this.context = context;
    }

    public SmsSender setMessage(String phones, String content) {
        this.phones = phones;
        this.content = content;
        return this;
    }

    public SmsSender setCallBack(SmsBean.SendCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void send() {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // "138; ;139" splits into three entries: the blank one is skipped and the other two
            // are trimmed, so two sends happen.
            for (String phone : phones.split(";")) {
                if (TextUtils.isEmpty(phone.trim())) {
                    continue;
                }
                // 70 字以内一条短信即可发完，超长内容拆成多段发送
                ArrayList<String> parts = content.length() > 70 ? smsManager.divideMessage(content) : null;
                // divideMessage can still return a single part, and that part then goes out as one
                // ordinary message.
                if (parts != null && parts.size() > 1) {
                    smsManager.sendMultipartTextMessage(phone.trim(), null, parts, null, null);
                } else {
                    smsManager.sendTextMessage(phone.trim(), null, content, null, null);
                }
            }
            // Success means every send was handed to SmsManager without throwing. No sent or
            // delivery intent is passed, so delivery is never checked.
            callBack.onSuccess("0");
        } catch (Exception e) {
            LogUtil.e("短信发送失败--->" + e.getMessage());
            callBack.onFailed(e.getMessage());
        }
    }
}
