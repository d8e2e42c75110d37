/*
 * Builds one SMS PDU by hand and sends it in an SMS_RECEIVED broadcast with the 3gpp format extra.
 * It then idles the main looper and checks that the toast shows the sender and the message text.
 */
package com.zalsalix.appzs.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalsalix.appzs.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SmsReceiveTest extends AppTest {

    @Test
    public void aReceivedMessageIsShownWithItsSender() throws Exception {
        // A 3GPP SMS-DELIVER from 10086 in UCS2, as the radio hands it to the system.
        byte[] text = "您有一条新消息".getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
                0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x23, (byte) text.length});
        pdu.write(text);

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("发信人：\n10086\n信息内容\n您有一条新消息", ShadowToast.getTextOfLatestToast());
    }
}
