/*
 * Tests the SMS screen opened from the 我的 tab. Recipients are picked from the phone's contacts in
 * a popup and written into the phone box, and the message goes out through the platform
 * SmsManager, whose Robolectric shadow records the last text sent. phoneHolds writes contacts into
 * the contacts provider from name/number pairs, and pickContacts opens the popup and returns its
 * content view for the taps. The second test checks that nothing is sent without a recipient or a
 * text.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class SendSmsActivityTest extends FromMyTab {

    /** The phone's contacts, as its contacts app would have stored them. */
    private void phoneHolds(String... nameAndNumber) {
        // Arguments come in pairs, name then number, so the loop steps by two; with an odd count
        // the last i + 1 falls past the end and throws.
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            // Each contact starts as an empty raw contact, and its id links the name row and the
            // phone row written below.
            long id = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
            ContentValues name = new ContentValues();
            name.put(Data.RAW_CONTACT_ID, id);
            name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            name.put(StructuredName.GIVEN_NAME, nameAndNumber[i]);
            app.getContentResolver().insert(Data.CONTENT_URI, name);
            ContentValues phone = new ContentValues();
            phone.put(Data.RAW_CONTACT_ID, id);
            phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            phone.put(Phone.NUMBER, nameAndNumber[i + 1]);
            app.getContentResolver().insert(Data.CONTENT_URI, phone);
        }
    }

    /**
     * Taps the select icon and hands back the popup's content view, failing at once if the latest
     * popup is not showing.
     */
    private View pickContacts(SendSmsActivity sms) {
        sms.findViewById(R.id.iv_select).performClick();
        await(() -> true);
        // The popup is found through the shadow application as the latest popup shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void chosenContactsGetTheText() {
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        // Two mobiles and a landline, so that the select-all step below can show which numbers end
        // up in the box.
        phoneHolds("张三", "13711112222", "李四", "13733334444", "王五", "0592-5556666");
        SendSmsActivity sms = openFromMyTab("1001", R.id.sv_send_sms, SendSmsActivity.class);
        EditText phones = sms.findViewById(R.id.et_phone);

        View popup = pickContacts(sms);
        // Rows are numbered from 1 and list every contact, the landline too, between the
        // select-all box at the top and the confirm button at the end.
        assertEquals("全选\n1\n张三\n13711112222\n2\n李四\n13733334444\n3\n王五\n0592-5556666\n确定\n", texts(popup));
        RecyclerView rows = popup.findViewById(R.id.rv_contact);
        rows.getChildAt(0).findViewById(R.id.sv_contact).performClick();
        rows.getChildAt(1).findViewById(R.id.sv_contact).performClick();
        // Tapping 张三 a second time turns that choice off again, so only 李四 is still chosen.
        rows.getChildAt(0).findViewById(R.id.sv_contact).performClick();
        popup.findViewById(R.id.bt_sure).performClick();
        // The one chosen number takes the box's place, with no other text left in it.
        assertEquals("13733334444", phones.getText().toString());

        ((EditText) sms.findViewById(R.id.et_content)).setText("新品到店，欢迎光临");
        sms.findViewById(R.id.sv_send).performClick();
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // The shadow keeps the last text sent, with its destination and body.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13733334444", sent.getDestinationAddress());
        assertEquals("新品到店，欢迎光临", sent.getText());

        await(() -> true);
        popup = pickContacts(sms);
        ((CheckBox) popup.findViewById(R.id.cb_all)).setChecked(true);
        ((RecyclerView) popup.findViewById(R.id.rv_contact)).getChildAt(1).findViewById(R.id.sv_contact).performClick();
        // Confirming after select-all and the 李四 tap gives a single number, checked just below.
        popup.findViewById(R.id.bt_sure).performClick();
        // All but 李四, who was chosen before: the landline is left out, and the earlier choice is gone.
        assertEquals("13711112222", phones.getText().toString());
    }

    @Test
    public void nothingIsSentWithoutRecipientsOrText() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // kept across tests
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        phoneHolds("张三", "13711112222");
        SendSmsActivity sms = openFromMyTab("1001", R.id.sv_send_sms, SendSmsActivity.class);
        View popup = pickContacts(sms);
        // Closing the popup without confirming leaves the phone box empty, which the first send
        // then refuses.
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        sms.findViewById(R.id.sv_send).performClick();
        // Recipients are checked before content, so with both empty the recipient message shows.
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        ((EditText) sms.findViewById(R.id.et_phone)).setText("13711112222");
        sms.findViewById(R.id.sv_send).performClick();
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        // The params cleared at the start are still null, so neither refused tap reached
        // SmsManager.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
