/*
 * Receives SMS broadcasts, decodes each PDU carried in the intent into an SmsMessage, and appends
 * the sender and body of every part to one buffer that is then shown as a single long toast.
 */
package com.zalsalix.appzs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class SmsReceive extends BroadcastReceiver {

    //定义消息内容的缓冲区
    StringBuilder messageBuffer = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {

        //1.获取短信内容         pdus是智能手机短信的一个标准，Protocol data unit ，译为“协议数据单元”
        Object[] objs = (Object[]) intent.getExtras().get("pdus");
        //进行解码操作
        SmsMessage[] messages = new SmsMessage[objs.length];

        for (int i = 0; i < objs.length; i++) {
            // Each raw PDU is cast to a byte array; every part adds its own sender header, so a
            // message split into two PDUs shows the sender twice.
            messages[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
            String sender = messages[i].getDisplayOriginatingAddress();
            messageBuffer.append("发信人：\n");
            messageBuffer.append(sender);
            messageBuffer.append("\n信息内容\n");
            messageBuffer.append(messages[i].getDisplayMessageBody());
        }
        Toast.makeText(context, messageBuffer.toString(), Toast.LENGTH_LONG).show();
    }
}
