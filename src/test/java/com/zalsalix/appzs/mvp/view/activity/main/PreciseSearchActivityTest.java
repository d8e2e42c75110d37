/*
 * Tests the 精准搜客 screen, opened from the first tile of the home grid as a VIP with every
 * permission granted. search opens the screen, takes the first industry and the first city from
 * its pickers, refreshes, and waits for three rows from the test backend. The tests then call,
 * navigate, add to contacts and export to .xls from those rows. The last test checks the toasts
 * that refuse each action while the form or the list is incomplete. screen and rows are set by
 * open and used by the helpers and tests that run after it.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class PreciseSearchActivityTest extends AppTest {
    /**
     * Set by open and null until it has run, so every test calls open or search first.
     */
    private PreciseSearchActivity screen;
    private RecyclerView rows;

    /** 精准搜客 on the home tab's grid, as a VIP (set in the stand-in, read by the 我的 tab). */
    private void open() {
        TestBackend.setVip("1001", true);
        loggedInAs("1001");
        grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.get("vip", false));
        RecyclerView grid = main.findViewById(R.id.rv_type);
        // Position 0 of the home grid opens the screen under test.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen = next(PreciseSearchActivity.class);
        rows = screen.findViewById(R.id.rv_data);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper after each click lets posted work finish before the next
        // assertion or tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The industry wheel's first entry (餐饮), once loaded; the city picker's first city (北京市). */
    private void pickIndustryAndCity() {
        ViewGroup item = screen.findViewById(R.id.sv_item);
        await(() -> {
            // Opening the industry wheel is retried because its list may still be loading; the
            // wait ends as soon as any popup window exists.
            click(item.getChildAt(1));
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // Confirming without turning the wheel keeps its first entry.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_sure));
        // Child 3 opens the city picker, which is confirmed at its default first city.
        click(item.getChildAt(3));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("confirm"));
    }

    private void search() {
        open();
        pickIndustryAndCity();
        click(screen.findViewById(R.id.tv_refresh));
        // Exactly three rows must arrive; any other count keeps the wait going.
        await(() -> rows.getAdapter().getItemCount() == 3);
    }

    private View row(int position, int button) {
        // Only laid-out rows have view holders here, so the position must belong to a row on
        // screen.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
    }

    @Test
    public void searchShowsTheIndustrysMerchantsInTheCity() {
        search();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("餐饮") && shown.contains("北京市"));
        assertTrue(shown, shown.contains("1.\n京味老北京炸酱面\n13801001013") && shown.contains("胡同烤鸭店\n010-65123456")
                && shown.contains("3.\n三里屯西餐厅"));
        // This merchant from the backend's data must not appear in the results.
        assertFalse(shown, shown.contains("鹭岛海鲜大排档"));
    }

    @Test
    public void callStoresTheRecordThenDials() {
        search();
        click(row(0, R.id.iv_call));
        // Two taps on the same row must still leave a single record. getNextStartedActivity reads
        // the first queued dial.
        click(row(0, R.id.iv_call));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13801001013", call.getDataString());
        List<CallPhoneUserBean> records = CallRecordManager.getInstance().getDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("京味老北京炸酱面", records.get(0).getName());
        assertEquals("13801001013", records.get(0).getPhone());
    }

    @Test
    public void navigateOpensTheMapAtTheRowsPlace() {
        search();
        click(row(0, R.id.iv_address));
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the row's coordinates, and its query names the row's street address.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:39.895,116.3975?q="));
        assertTrue(map.getData().getQuery(), map.getData().getQuery().contains("东城区前门大街18号"));
    }

    @Test
    public void addWritesEveryRowIntoContacts() {
        search();
        click(screen.findViewById(R.id.sv_add));
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder contacts = new StringBuilder();
        try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (c.moveToNext()) {
                contacts.append(c.getString(0)).append(' ').append(c.getString(1)).append('\n');
            }
        }
        // All three rows must be in the contacts, each with its own phone number.
        assertEquals("京味老北京炸酱面 13801001013\n胡同烤鸭店 010-65123456\n三里屯西餐厅 13801001015\n", contacts.toString());
    }

    @Test
    public void exportWritesTheRowsToAnXlsInJdyFile() throws Exception {
        search();
        click(screen.findViewById(R.id.sv_export_excel));
        await(() -> "导出Excel成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStorageDirectory(), "JDYFile").listFiles();
        assertEquals(1, files.length);
        // The name must be mapExcel_ followed by any fourteen digits, so no single fixed name is
        // expected.
        assertTrue(files[0].getName(), files[0].getName().matches("mapExcel_\\d{14}\\.xls"));
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // Four rows: the header plus the three merchants, with the last merchant in row 3.
        assertEquals(4, sheet.getRows());
        assertEquals("编号 商户名称 联系电话", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents() + " " + sheet.getCell(2, 0).getContents());
        assertEquals("3 三里屯西餐厅 13801001015", sheet.getCell(0, 3).getContents() + " " + sheet.getCell(1, 3).getContents() + " " + sheet.getCell(2, 3).getContents());
    }

    @Test
    public void refusesWithoutIndustryCityOrRowsAndSmsIsNotOpen() {
        open();
        click(screen.findViewById(R.id.tv_refresh));
        assertEquals("请选择关键字", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.sv_add));
        assertEquals("请先去获取数据", ShadowToast.getTextOfLatestToast());
        // Export shows the same toast text as add, so the toast history is cleared to prove the
        // second toast was newly shown.
        ShadowToast.reset();
        click(screen.findViewById(R.id.sv_export_excel));
        assertEquals("请先去获取数据", ShadowToast.getTextOfLatestToast());
        // The SMS action is refused even before any data has been fetched.
        click(screen.findViewById(R.id.sv_sms));
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        ViewGroup item = screen.findViewById(R.id.sv_item);
        await(() -> {
            click(item.getChildAt(1));
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_sure));
        // Once an industry is chosen but no city, the refusal moves on to the city check, which
        // shows the keyword is checked first.
        click(screen.findViewById(R.id.tv_refresh));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    }
}
