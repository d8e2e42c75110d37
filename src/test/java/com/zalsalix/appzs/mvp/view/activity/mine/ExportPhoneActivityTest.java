/*
 * One ExportPhoneActivity class serves two screens opened from the main screen. The first is the
 * call record list, whose rows redial a number or open a map at the geocoded address. The second
 * is the list of exported files. The test seeds a VIP user, one stored call record, a geocoder
 * result and two files in the export folder, then waits for the VIP flag to reach preferences
 * before tapping either entry.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.util.ShadowPlacesGeocoder;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Locale;

/**
 * The test's geocoder shadow is fed the hotel Address below through setPlaces, so the map link
 * uses those coordinates.
 */
@Config(shadows = ShadowPlacesGeocoder.class)
public class ExportPhoneActivityTest extends AppTest {

    @Test
    public void callRecordsAreCalledAgainAndNavigatedToAndExportedFilesListed() throws Exception {
        // VIP is set on the test backend, and the wait after MainActivity starts holds the taps
        // until the flag shows in preferences.
        TestBackend.setVip("1001", true);
        loggedInAs("1001");
        grantAll();
        CallRecordManager.getInstance().getDao().insert(new CallPhoneUserBean("厦门滨海酒店", "0592-5088888", "思明区环岛路199号"));
        Address hotel = new Address(Locale.CHINA);
        hotel.setAddressLine(0, "福建省厦门市思明区环岛路199号");
        hotel.setLatitude(24.4380);
        hotel.setLongitude(118.1450);
        ShadowPlacesGeocoder.setPlaces(hotel);
        File dir = new File(StoragePaths.Dirs.jdyFileDir);
        dir.mkdirs();
        // Only the .xls file is expected in the list; notes.txt is there to check that other files
        // are left out.
        new File(dir, "mapExcel_20261216090000.xls").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.get("vip", false));

        main.findViewById(R.id.sv_call_phone).performClick();
        ExportPhoneActivity records = next(ExportPhoneActivity.class);
        assertEquals("拨打记录", ((TextView) records.findViewById(R.id.tvTopTitle)).getText().toString());
        RecyclerView rows = records.findViewById(R.id.rv_main);
        await(() -> rows.getChildCount() == 1);
        // A row shows its number with a dot, the name and the phone; the address is not shown as
        // text.
        assertEquals("1.\n厦门滨海酒店\n0592-5088888\n", texts(rows.getChildAt(0)));
        rows.getChildAt(0).findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0592-5088888", dial.getDataString());
        rows.getChildAt(0).findViewById(R.id.iv_address).performClick();
        Intent navigate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The Address's 24.4380 and 118.1450 appear as 24.438 and 118.145 in both the geo point
        // and the q query.
        assertEquals("geo:24.438,118.145?q=24.438,118.145(%E6%80%9D%E6%98%8E%E5%8C%BA%E7%8E%AF%E5%B2%9B%E8%B7%AF199%E5%8F%B7)", navigate.getDataString());

        await(() -> true);
        main.findViewById(R.id.sv_export_file).performClick();
        ExportPhoneActivity files = next(ExportPhoneActivity.class);
        assertEquals("导出文件", ((TextView) files.findViewById(R.id.tvTopTitle)).getText().toString());
        RecyclerView listed = files.findViewById(R.id.rv_main);
        await(() -> listed.getChildCount() > 0);
        // The listed path is cut down to its last folder and file name and numbered with 1、.
        assertEquals("1、.../JDYFile/mapExcel_20261216090000.xls\n", texts(listed));
    }
}
