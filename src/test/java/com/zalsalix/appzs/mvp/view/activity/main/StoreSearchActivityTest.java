/*
 * Tests the store search screen opened from the home grid: filtering by industry, city and phone
 * kind, calling, map navigation, contacts import, Excel export, clearing, contact cleanup and the
 * non-VIP gate. open() sets the VIP flag, logs in, grants permissions, builds MainActivity and
 * waits for the preference before clicking a grid tile. It then keeps the screen and its list in
 * fields that the other helpers read, so it must run first in each test. The click helper idles
 * the main looper after each click, so posted work such as dialogs and popups exists by the next
 * line.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.util.ShadowPlacesGeocoder;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;

public class StoreSearchActivityTest extends AppTest {
    /**
     * Adapter positions of two store tiles in the home grid.
     */
    private static final int MEITUAN = 4, XIECHENG = 6;
    private StoreSearchActivity screen;
    private RecyclerView rows;

    /** A store tile of the home tab's grid (美团 4, 大众点评 5, 携程 6); VIP is set in the stand-in and read by the 我的 tab. */
    private void open(int tile, boolean vip) {
        // setVip comes before MainActivity is built, so the profile read at startup carries the
        // flag.
        TestBackend.setVip("1001", vip);
        loggedInAs("1001");
        grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default is the opposite of the wanted value, so the wait ends only once the
        // preference is actually written.
        await(() -> PreferenceUtils.get("vip", !vip) == vip);
        RecyclerView grid = main.findViewById(R.id.rv_type);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tile must be on screen or this throws.
        grid.findViewHolderForAdapterPosition(tile).itemView.performClick();
        screen = next(StoreSearchActivity.class);
        rows = screen.findViewById(R.id.rv_data);
        // Later tests index rows 0 to 3, so the list must be loaded before open returns.
        await(() -> data().size() > 1);
    }

    private List<?> data() {
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
    }

    private static void click(View view) {
        view.performClick();
        // Running what the click posted, such as showing a dialog or popup, before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickOn(int id) {
        click(screen.findViewById(id));
    }

    private View row(int position, int button) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
    }

    /**
     * Checks that the latest dialog asks the given question before pressing its OK button, so a
     * different dialog fails instead of being confirmed.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        click(dialog.findViewById(R.id.btn_dialog_ok));
    }

    private void wheel(int anchor, int index) {
        // The anchor is clicked on each pass until a popup window exists, so a click that opens
        // nothing yet is simply retried.
        await(() -> {
            clickOn(anchor);
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheelview)).setCurrentItem(index);
        click(popup.getContentView().findViewById(R.id.bt_sure));
    }

    /**
     * Lists every phone row as a "name number" line; an empty provider gives the empty string,
     * which the non-VIP test checks.
     */
    private String contacts() {
        StringBuilder all = new StringBuilder();
        try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (c.moveToNext()) {
                all.append(c.getString(0)).append(' ').append(c.getString(1)).append('\n');
            }
        }
        return all.toString();
    }

    @Test
    public void searchFiltersTheStoresRowsByCategoryCityAndPhoneKind() {
        // Tile 6 shows only its own category's stores, so 鹭岛海鲜大排档, a row from tile 4, must be
        // absent.
        open(XIECHENG, true);
        String all = texts(screen.getWindow().getDecorView());
        assertTrue(all, all.contains("携程") && all.contains("厦门滨海酒店") && all.contains("鼓浪屿旅行社"));
        assertFalse(all, all.contains("鹭岛海鲜大排档"));
        // Industry 0, province 2 and phone kind 1 show in the header as 酒店, 厦门市 and 手机号码, and they
        // leave a single row.
        wheel(R.id.sv_hangye, 0);
        clickOn(R.id.sv_area);
        // The city picker is a dialog whose wheel and confirm button are found by tag rather than
        // id.
        View cityPicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) cityPicker.findViewWithTag("province")).setCurrentItem(2);
        click(cityPicker.findViewWithTag("confirm"));
        wheel(R.id.sv_phone, 1);
        await(() -> data().size() == 1 && texts(rows).contains("鼓浪屿花园民宿"));
        String shown = texts(screen.getWindow().getDecorView());
        // Row text is numbered from 1, while adapter positions start at 0.
        assertTrue(shown, shown.contains("酒店\n厦门市\n手机号码") && shown.contains("1.\n鼓浪屿花园民宿\n13906001007"));
    }

    @Test
    public void callStoresTheRecordThenDials() {
        open(MEITUAN, true);
        // The call button is clicked twice before the started intent is read; the single record
        // afterwards shows the two clicks yield one stored call.
        click(row(0, R.id.iv_call));
        click(row(0, R.id.iv_call));
        Intent call = shadowOf(app).getNextStartedActivity();
        // ACTION_CALL rather than ACTION_DIAL means the number is dialled directly, not just shown
        // in the dialler.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13906001001", call.getDataString());
        List<CallPhoneUserBean> records = CallRecordManager.getInstance().getDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("鹭岛海鲜大排档 13906001001 思明区中山路12号",
                records.get(0).getName() + " " + records.get(0).getPhone() + " " + records.get(0).getAddress());
    }

    @Test
    @Config(shadows = ShadowPlacesGeocoder.class)
    public void navigateGeocodesARowWithoutLocationFirst() {
        Address jimei = new Address(Locale.CHINA);
        jimei.setAddressLine(0, "集美区嘉庚路88号");
        jimei.setLatitude(24.5853);
        jimei.setLongitude(118.0968);
        ShadowPlacesGeocoder.setPlaces(jimei);
        open(MEITUAN, true);
        // Row 3 is the store without a stored location, so navigating must geocode its address
        // first.
        assertTrue(texts(row(3, R.id.tv_name)).contains("集美姜母鸭"));
        click(row(3, R.id.iv_address));
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the geocoded latitude and longitude, and the address goes in the q
        // parameter.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:24.5853,118.0968?q="));
        assertTrue(map.getData().getQuery(), map.getData().getQuery().contains("集美区嘉庚路88号"));
    }

    @Test
    public void importWritesTheRowsIntoContacts() {
        open(MEITUAN, true);
        clickOn(R.id.tv_daoru);
        confirm("是否导入通讯录?");
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String contacts = contacts();
        // 18 contact lines, one per store, match the export test's 19 sheet rows minus its header
        // row.
        assertEquals(18, contacts.split("\n").length);
        // Landline numbers such as 0592-2081234 are written as they are.
        assertTrue(contacts, contacts.startsWith("鹭岛海鲜大排档 13906001001\n曾厝垵沙茶面馆 0592-2081234\n"));
    }

    @Test
    public void exportWritesTheRowsToAnXlsInJdyFile() throws Exception {
        open(MEITUAN, true);
        clickOn(R.id.tv_daochu);
        confirm("是否导出表格?");
        await(() -> "导出Excel成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStorageDirectory(), "JDYFile").listFiles();
        assertEquals(1, files.length);
        // The file name ends in 14 digits, so it is matched by pattern rather than by exact text.
        assertTrue(files[0].getName(), files[0].getName().matches("storeExcel_\\d{14}\\.xls"));
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // 19 rows are the header plus 18 stores, and the first data row is numbered 1.
        assertEquals(19, sheet.getRows());
        assertEquals("编号 商户名称 联系电话", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents() + " " + sheet.getCell(2, 0).getContents());
        assertEquals("1 鹭岛海鲜大排档 13906001001", sheet.getCell(0, 1).getContents() + " " + sheet.getCell(1, 1).getContents() + " " + sheet.getCell(2, 1).getContents());
    }

    @Test
    public void clearEmptiesTheListAndThenEveryActionAsksForData() {
        open(MEITUAN, true);
        clickOn(R.id.tv_clear);
        confirm("是否清空搜索?");
        // Confirming empties the adapter at once, without any wait.
        assertTrue(data().isEmpty());
        clickOn(R.id.tv_clear);
        assertEquals("请先获取数据", ShadowToast.getTextOfLatestToast());
        // Resetting toasts between steps makes each assertion see only the toast of its own
        // action.
        ShadowToast.reset();
        clickOn(R.id.tv_daoru);
        // Import and export still ask for confirmation on an empty list, and refuse only after it.
        confirm("是否导入通讯录?");
        assertEquals("请先获取数据", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        clickOn(R.id.tv_daochu);
        confirm("是否导出表格?");
        assertEquals("请先获取数据", ShadowToast.getTextOfLatestToast());
    }

    private void deviceContact(String name, String phone) {
        // A raw contact is inserted empty, then a name row and a phone row are attached to its id;
        // the Phone view joins them into one display name and number.
        long id = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, name);
        app.getContentResolver().insert(Data.CONTENT_URI, values);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        app.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    @Test
    public void cleanListsThePhonesContactsAndDeletesTheTickedOnes() {
        open(MEITUAN, true);
        clickOn(R.id.tv_qingli);
        // With no device contacts, the cleanup stops at a toast and opens no popup.
        assertEquals("查无通讯录数据！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());

        deviceContact("张三", "13711112222");
        deviceContact("李四", "13733334444");
        clickOn(R.id.tv_qingli);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        String listed = texts(popup);
        // The popup numbers contacts from 1.
        assertTrue(listed, listed.contains("1\n张三\n13711112222") && listed.contains("2\n李四\n13733334444"));
        RecyclerView list = popup.findViewById(R.id.rv_contact);
        // Ticking position 1, 李四, and confirming deletes only that contact, so 张三 alone remains.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(popup.findViewById(R.id.bt_sure));
        await(() -> "清理通讯录成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三 13711112222\n", contacts());
    }

    @Test
    public void aUserWithoutVipIsAskedToBuyItAndNothingElseHappens() {
        open(MEITUAN, false);
        // For a non-VIP account the call button shows the recharge prompt and neither dials nor
        // stores a record.
        click(row(0, R.id.iv_call));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("是否充值VIP服务？"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(CallRecordManager.getInstance().getDao().loadAll().isEmpty());
        prompt.dismiss();
        clickOn(R.id.tv_daoru);
        confirm("是否导入通讯录?");
        // Import also reaches the recharge prompt, but only after its own confirmation.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否充值VIP服务？"));
        await(() -> true);
        // The empty string means not one contact was written.
        assertEquals("", contacts());
    }
}
