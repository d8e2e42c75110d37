/*
 * Exercises the 同城客源 form reached from the fourth tile of the home grid: its checks on city,
 * occupation and count, and its two searches. Their checklist popup either exports the ticked rows
 * to an .xls under JDYFile or writes the chosen rows into the contacts. openFilled leaves a valid
 * form for a VIP. search taps a button and returns the content of the popup it opens. Names and
 * phone numbers come from the test backend, so they are fixed.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

public class CityKeyuanActivityTest extends HomeTabTest {

    /** The form of a VIP filled for 厦门市, 销售, 男, 2 people. */
    private CityKeyuanActivity openFilled() {
        openGrid(home(true), 3);
        CityKeyuanActivity keyuan = next(CityKeyuanActivity.class);
        click(keyuan.svCity);
        pickCity(2, 0);
        pickWheel(keyuan.svZhiye, 0);
        // The count is typed as 1, then the plus control raises it to the 2 the search needs.
        keyuan.etNumber.setText("1");
        click(keyuan.tvJia);
        return keyuan;
    }

    /** Runs the search through the button and waits for the checklist popup. */
    private View search(View button) {
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        click(button);
        // Popups are compared by identity, so only a new window ends the wait, even when an
        // earlier search left one behind.
        await(() -> shadowOf(app).getLatestPopupWindow() != before);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void formRefusesMissingChoicesAndEmptyResults() {
        openGrid(home(true), 3);
        CityKeyuanActivity keyuan = next(CityKeyuanActivity.class);
        click(keyuan.svCommit);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(keyuan.svCity);
        pickCity(0, 0);
        click(keyuan.svCommit);
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        pickWheel(keyuan.svZhiye, 3);
        click(keyuan.svCommit);
        assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
        // 201 is over the limit, so the contact search rejects it, and one tap on minus must leave
        // exactly 200.
        keyuan.etNumber.setText("201");
        click(keyuan.svContact);
        assertEquals("不能超过200个，请重新输入", ShadowToast.getTextOfLatestToast());
        click(keyuan.tvJian);
        assertEquals("200", keyuan.etNumber.getText().toString());
        click(keyuan.svCommit);
        // City (0, 0) with the fourth occupation is a complete form that matches no rows, so the
        // search ends in the empty-result toast.
        await(() -> "查无数据！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exportWritesTheTickedRowsToAnXls() throws Exception {
        CityKeyuanActivity keyuan = openFilled();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Confirming without ticking any row must leave no dialog showing and create no file in
        // JDYFile.
        click(search(keyuan.svCommit).findViewById(R.id.bt_sure));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        File folder = new File(Environment.getExternalStorageDirectory(), "JDYFile");
        assertTrue(folder.list() == null || folder.list().length == 0);

        View popup = search(keyuan.svCommit);
        RecyclerView rows = popup.findViewById(R.id.rv_contact);
        // The test never lays out the popup itself, so measuring and laying out the list is what
        // makes its view holders exist for the lookup below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        click(popup.findViewById(R.id.bt_sure));
        await(() -> "导出Excel成功".equals(ShadowToast.getTextOfLatestToast()));

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // Two rows: the header and the single ticked row at position 0, which is 黄海.
        assertEquals(2, sheet.getRows());
        assertEquals("编号 商户名称 联系电话", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents() + " " + sheet.getCell(2, 0).getContents());
        assertEquals("1 黄海 13906002003", sheet.getCell(0, 1).getContents() + " " + sheet.getCell(1, 1).getContents() + " " + sheet.getCell(2, 1).getContents());
    }

    @Test
    public void importAddsTheChosenRowsToContacts() {
        CityKeyuanActivity keyuan = openFilled();
        grant(Manifest.permission.WRITE_CONTACTS);
        View popup = search(keyuan.svContact);
        click(popup.findViewById(R.id.cb_all));
        click(popup.findViewById(R.id.bt_sure));
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The query sorts by number, so 13906002001 (林杰) comes before 13906002003 (黄海), even
        // though 黄海 sits at list position 0 in the export test.
        try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.NUMBER)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("林杰 13906002001", c.getString(0) + " " + c.getString(1));
            c.moveToNext();
            assertEquals("黄海 13906002003", c.getString(0) + " " + c.getString(1));
        }
    }
}
