/*
 * Tests the lead list screen opened from grid tile 2: its area, sex and occupation filters, the
 * reset action, and the add-fans button that writes the listed users into contacts. openTuoke
 * waits until the button shows its count and the list holds 12 users, so each test starts from the
 * full, unfiltered list. names() joins the adapter's usernames into one string so the list can be
 * compared in a single line.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.TuokeAdapter;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

public class TuokeActivityTest extends HomeTabTest {

    private TuokeActivity openTuoke(MainActivity main) {
        openGrid(main, 2);
        TuokeActivity tuoke = next(TuokeActivity.class);
        // Waiting on both the label and the 12 names keeps later lines from reading a half-loaded
        // screen.
        await(() -> tuoke.svAddFans.getCenterString().startsWith("一键加粉（") && names(tuoke).split(" ").length == 12);
        return tuoke;
    }

    /** The nicknames the list shows, top down. */
    private static String names(TuokeActivity tuoke) {
        StringJoiner names = new StringJoiner(" ");
        for (PromotionUserBean.DataBean user : ((TuokeAdapter) tuoke.rvMain.getAdapter()).getData()) {
            names.add(user.username);
        }
        return names.toString();
    }

    @Test
    public void filtersReloadTheListAndResetClearsThem() {
        TuokeActivity tuoke = openTuoke(home(false));
        // A fresh account has 0 fans and 0 adds, and the button count of 12 equals the list size.
        assertEquals("0", tuoke.tvFans.getText().toString());
        assertEquals("0", tuoke.tvAdd.getText().toString());
        assertEquals("一键加粉（12人）", tuoke.svAddFans.getCenterString());

        // Each filter narrows the one before: the city leaves 5 users, sex item 1 leaves 2 and
        // occupation item 1 leaves 1. The three labels then read 厦门市 女 微商.
        click(tuoke.svArea.getChildAt(1));
        pickCity(2, 0);
        await(() -> names(tuoke).equals("老吴 琳琳 海哥 小美 阿杰"));
        pickWheel(tuoke.svArea.getChildAt(2), 1);
        await(() -> names(tuoke).equals("琳琳 小美"));
        pickWheel(tuoke.svArea.getChildAt(3), 1);
        await(() -> names(tuoke).equals("小美"));
        assertEquals("厦门市 女 微商", tuoke.svArea.getLeftString() + " " + tuoke.svArea.getCenterString() + " " + tuoke.svArea.getRightString());

        // The top-right action clears all three filters, which restores the 12 users and the
        // placeholder labels.
        click(tuoke.findViewById(R.id.tv_top_right));
        await(() -> names(tuoke).split(" ").length == 12);
        assertEquals("地区 性别 职业", tuoke.svArea.getLeftString() + " " + tuoke.svArea.getCenterString() + " " + tuoke.svArea.getRightString());
    }

    @Test
    public void addFansWritesTheReturnedUsersIntoContacts() {
        MainActivity main = home(true);
        TuokeActivity tuoke = openTuoke(main);
        grant(Manifest.permission.WRITE_CONTACTS);
        // One click adds every listed user, 12 contacts in all.
        click(tuoke.svAddFans);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sorting by Phone.NUMBER makes the first row the lowest number, 13701002010, whatever the
        // insert order.
        try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.NUMBER)) {
            assertEquals(12, c.getCount());
            c.moveToFirst();
            assertEquals("阿伟 13701002010", c.getString(0) + " " + c.getString(1));
        }

        // Back the next day: nobody is left to add, so the button sends nothing.
        TuokeActivity again = openTuoke(main);
        // Reopening from the same main screen reloads the counts: 12 fans already added and none
        // left, so the label shows 0.
        await(() -> "一键加粉（0人）".equals(again.svAddFans.getCenterString()));
        assertEquals("12", again.tvFans.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        click(again.svAddFans);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
