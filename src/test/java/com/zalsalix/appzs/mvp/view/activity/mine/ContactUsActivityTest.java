/*
 * Opens the contact screen from the 我的 tab and checks that the contact text loads. The call button
 * first asks for the phone-call permission, and once that is granted it dials the number found in
 * that text. A recreated screen must also load its text again.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zalsalix.appzs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactUsActivityTest extends FromMyTab {

    @Test
    public void showsTheContactTextAndDialsItsNumberOnceAllowed() {
        ContactUsActivity contactUs = openFromMyTab("1001", R.id.sv_lianxi, ContactUsActivity.class);
        TextView content = contactUs.findViewById(R.id.tv_content);
        await(() -> content.getText().length() > 0);
        assertEquals("客服电话：400-800-1234（工作日 9:00-18:00），客服微信：zalsalix_kf", content.getText().toString());

        // Without the call permission it is asked for and nothing is dialled.
        contactUs.findViewById(R.id.sv_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contactUs).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // Null here shows that no call intent followed the permission request.
        assertNull(shadowOf(app).getNextStartedActivity());

        grant(Manifest.permission.CALL_PHONE);
        contactUs.findViewById(R.id.sv_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the 400-800-1234 from the loaded text, without the hours that
        // follow it.
        assertEquals("tel:400-800-1234", call.getDataString());

        // Made again from its saved state, as after a configuration change, the screen loads again.
        TextView again = Robolectric.buildActivity(ContactUsActivity.class).setup().recreate().get().findViewById(R.id.tv_content);
        await(() -> again.getText().length() > 0);
    }
}
