/*
 * Exercises the main screen's resource page as a VIP user, set up by vipMainScreen. The first test
 * collects the four map results and filters them to the one row with a mobile number. It then
 * checks calling, importing into contacts, exporting to Excel, cleaning contacts and clearing, in
 * that order, because each step works on the rows and contacts the last one left. The second
 * checks that clear and export are refused on an empty list, that reset reselects the first filter
 * choices, and that a filter with no hits shows a toast.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.mvp.view.activity.main.MapGDSearchActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

public class ResourceFragmentTest extends AppTest {

    @Test
    public void collectedRowsAreFilteredCalledImportedExportedAndClearedAndContactsCleaned() throws Exception {
        MainActivity main = vipMainScreen();
        // Collect through the 高德 map: the four hotels of the stand-in, one with a mobile number.
        main.findViewById(R.id.tv_gaode).performClick();
        MapGDSearchActivity map = next(MapGDSearchActivity.class);
        ((EditText) map.findViewById(R.id.input_edittext)).setText("酒店");
        map.findViewById(R.id.btn_search).performClick();
        await(() -> ((RecyclerView) map.findViewById(R.id.rv_poi)).getAdapter().getItemCount() == 4);
        // After the four results load, tv_top_right is tapped; the steps below expect those places
        // as rows on the main screen.
        map.findViewById(R.id.tv_top_right).performClick();

        main.findViewById(R.id.tv_shaixuan).performClick();
        await(() -> true);
        ((RecyclerView) main.findViewById(R.id.rv_phone)).getChildAt(1).performClick();
        main.findViewById(R.id.sv_sure).performClick();
        RecyclerView rows = main.findViewById(R.id.rv_data);
        await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Each row reads as its 1-based number with a dot, then the name, then the number.
        assertEquals("1.\n鼓浪屿花园民宿\n13906001007\n", texts(rows.getChildAt(0)));

        rows.getChildAt(0).findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13906001007", dial.getDataString());
        // get(0) is the record made by this call only if the call record table starts empty.
        assertEquals("鼓浪屿花园民宿", CallRecordManager.getInstance().getDao().loadAll().get(0).getName());

        confirm(main, R.id.tv_daoru, "是否导入通讯录?");
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // contacts() joins name and number with a space, so a single imported contact gives
        // exactly this string.
        assertEquals("鼓浪屿花园民宿 13906001007", contacts());

        confirm(main, R.id.tv_daochu, "是否导出表格?");
        await(() -> "导出Excel成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only names of mapExcel_ followed by 14 digits and .xls are counted; exactly one proves a
        // single export.
        File[] exported = new File(StoragePaths.Dirs.jdyFileDir).listFiles((dir, name) -> name.matches("mapExcel_\\d{14}\\.xls"));
        assertEquals(1, exported.length);
        Sheet sheet = Workbook.getWorkbook(exported[0]).getSheet(0);
        // Row 0 is the header and row 1 the single data row; column 1 holds the name and column 2
        // the number, and column 0 is not checked.
        assertEquals(2, sheet.getRows());
        assertEquals("商户名称", sheet.getCell(1, 0).getContents());
        assertEquals("鼓浪屿花园民宿", sheet.getCell(1, 1).getContents());
        assertEquals("13906001007", sheet.getCell(2, 1).getContents());

        main.findViewById(R.id.tv_qingli).performClick();
        await(() -> true);
        // The cleanup list shows in a popup window outside the activity's views, so it is found
        // through popupView.
        RecyclerView listed = (RecyclerView) popupView(R.id.rv_contact);
        assertEquals("1\n鼓浪屿花园民宿\n13906001007\n", texts(listed.getChildAt(0)));
        listed.getChildAt(0).performClick();
        popupView(R.id.bt_sure).performClick();
        await(() -> "清理通讯录成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Selecting the single listed contact and confirming deletes it, leaving the provider
        // empty.
        assertEquals("", contacts());

        confirm(main, R.id.tv_clear, "是否清空搜索?");
        // The adapter must be empty right after confirm, with no await in between.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void emptyListAndNoHitsAreRefusedAndResetSelectsTheFirstChoices() {
        MainActivity main = vipMainScreen();
        // With nothing collected yet, clearing is refused with a toast before any dialog opens.
        main.findViewById(R.id.tv_clear).performClick();
        assertEquals("请先去采集资源数据", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        confirm(main, R.id.tv_daochu, "是否导出表格?");
        // Export still asks for confirmation, and only after OK is it refused with the same toast.
        assertEquals("请先去采集资源数据", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_shaixuan).performClick();
        await(() -> true);
        RecyclerView phones = main.findViewById(R.id.rv_phone);
        // The third choice is picked in both filter lists, so reset has something to undo.
        phones.getChildAt(2).performClick();
        ((RecyclerView) main.findViewById(R.id.rv_time)).getChildAt(2).performClick();
        main.findViewById(R.id.sv_reset).performClick();
        // selected reads the adapter data's isSelect flag, so the check does not wait on views
        // being redrawn.
        assertTrue(selected(phones, 0) && !selected(phones, 2));
        assertTrue(selected(main.findViewById(R.id.rv_time), 0));
        main.findViewById(R.id.sv_sure).performClick();
        await(() -> "查无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Marks 1001 VIP in TestBackend, logs in, grants every permission and reports location as off,
     * then builds MainActivity and returns it once the app has stored vip as true.
     */
    private MainActivity vipMainScreen() {
        TestBackend.setVip("1001", true);
        loggedInAs("1001");
        grantAll();
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.get("vip", false));
        return main;
    }

    private static void confirm(MainActivity main, int action, String question) {
        main.findViewById(action).performClick();
        // The latest dialog is read right after the click without awaiting, so the tap must show
        // it at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        await(() -> true);
    }

    private static boolean selected(RecyclerView list, int position) {
        // The cast to BaseQuickAdapter is checked, but its element type is only checked when
        // isSelect is read from the item.
        return ((BaseQuickAdapter<NativeGuideBean, ?>) list.getAdapter()).getData().get(position).isSelect;
    }

    /** The phone's contacts as "name number", one a line. */
    private String contacts() {
        StringBuilder all = new StringBuilder();
        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers would give
        // two lines.
        try (Cursor cursor = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (cursor.moveToNext()) {
                // A newline goes before every entry but the first, so an empty provider yields ""
                // and one contact yields no trailing newline.
                all.append(all.length() == 0 ? "" : "\n").append(cursor.getString(0)).append(' ').append(cursor.getString(1));
            }
        }
        return all.toString();
    }

    /** A view of the popup window that is showing. */
    private static View popupView(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every window root is searched and the first visible match wins, so a hidden view with
        // the same id in another window is skipped.
        for (String name : windows.getViewRootNames()) {
            View found = windows.getRootView(name).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no popup shows " + id);
    }
}
