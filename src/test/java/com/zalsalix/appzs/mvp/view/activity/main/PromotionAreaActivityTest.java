/*
 * Drives the promotion area screen, opened as tile 1 of the home grid, through two flows and
 * checks both the UI and the backend's recorded state. Each test opens the screen through
 * openPromotionArea, which returns only once the first podium name is filled, so later assertions
 * see loaded data. The first test adds a podium user to the device contacts, then checks the
 * contacts provider and the newest entry of the backend's "adds" list. The second fills the
 * ShangbangActivity form, checks its validation toasts in order, and then hands its result back to
 * the area screen so it reloads.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PromotionAreaActivityTest extends HomeTabTest {

    /**
     * The vip flag picks the account state passed to home(); waiting for tvName1 to have text
     * keeps the name assertions from racing the podium request.
     */
    private PromotionAreaActivity openPromotionArea(boolean vip) {
        openGrid(home(vip), 1);
        PromotionAreaActivity area = next(PromotionAreaActivity.class);
        await(() -> area.tvName1.getText().length() > 0);
        return area;
    }

    @Test
    public void addingAPodiumUserWritesThemIntoContacts() {
        PromotionAreaActivity area = openPromotionArea(true);
        // Contacts permission is granted before the add click, because that click writes to the
        // contacts provider.
        grant(Manifest.permission.WRITE_CONTACTS);
        assertEquals("小天", area.tvName1.getText().toString());
        assertEquals("静静", area.tvName2.getText().toString());
        assertEquals("阿伟", area.tvName3.getText().toString());
        String rows = texts(area.rvMain);
        // The list text begins at rank 4, because the first three users fill the podium views
        // above it.
        assertTrue(rows, rows.startsWith("4\n晓雪\n孙雪\n+添加\n"));

        click(area.tvAdd1);
        await(() -> "已添加".equals(area.tvAdd1.getText().toString()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Exactly one phone row means the add wrote a single contact; its name differs from the
        // shown nickname 小天, so this pins which field of the user is stored.
        try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("郑天", c.getString(0));
            assertEquals("13701002012", c.getString(1));
        }
        // The newest entry of "adds" records the adding uid and the added record's ext_id.
        JsonArray adds = TestBackend.state().getAsJsonArray("adds");
        JsonObject add = adds.get(adds.size() - 1).getAsJsonObject();
        assertEquals("1001", add.get("uid").getAsString());
        assertEquals("12", add.get("ext_id").getAsString());
    }

    @Test
    public void shangbangPutsTheUsersOwnCardOnTheList() throws Exception {
        PromotionAreaActivity area = openPromotionArea(false);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Puts an image where the avatar picker can find one, so clicking iv_head below can
        // complete.
        pictureInGallery();
        click(area.svCommit);
        // The pending request is captured now so its intent can be handed back to the area screen
        // at the end, because results are not delivered between activities here on their own.
        ShadowActivity.IntentForResult started = shadowOf(area).peekNextStartedActivityForResult();
        ShangbangActivity shangbang = next(ShangbangActivity.class);

        // Validation runs in a fixed order: avatar, then city, then occupation. Each submit with
        // one of these missing must leave the matching toast.
        click(shangbang.findViewById(R.id.sv_commit));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        click(shangbang.findViewById(R.id.iv_head));
        ((EditText) shangbang.findViewById(R.id.et_name)).setText("张三");
        ((EditText) shangbang.findViewById(R.id.et_username)).setText("三哥");
        ((EditText) shangbang.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) shangbang.findViewById(R.id.et_weixin)).setText("zs_1001");
        click(shangbang.findViewById(R.id.sv_commit));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(shangbang.findViewById(R.id.rb_nv));
        click(shangbang.findViewById(R.id.sv_city));
        // Province index 2 with city index 0 is what the saved card later holds as 福建省 厦门市.
        pickCity(2, 0);
        click(shangbang.findViewById(R.id.sv_commit));
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        // Occupation wheel item 1 is saved as occupation_id 2.
        pickWheel(shangbang.findViewById(R.id.sv_zhiye), 1);
        click(shangbang.findViewById(R.id.sv_commit));
        // Submitting is asynchronous, so the test waits for the form to finish before reading its
        // result code.
        await(shangbang::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shangbang).getResultCode());

        JsonArray cards = TestBackend.state().getAsJsonArray("extensions");
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("1001", card.get("uid").getAsString());
        // Joining the fields into one string lets a single failure show every saved field at once.
        assertEquals("张三 三哥 13800000000 zs_1001 1 福建省 厦门市 2", card.get("name").getAsString() + " " + card.get("username").getAsString()
                + " " + card.get("tel").getAsString() + " " + card.get("weixin").getAsString() + " " + card.get("sex").getAsString()
                + " " + card.get("province").getAsString() + " " + card.get("city").getAsString() + " " + card.get("occupation_id").getAsString());
        // Delivering RESULT_OK back to the area screen is what makes it reload, putting the new
        // card, 三哥, in the first podium slot.
        shadowOf(area).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> "三哥".equals(area.tvName1.getText().toString()));
    }
}
