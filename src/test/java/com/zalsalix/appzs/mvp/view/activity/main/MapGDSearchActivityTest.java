/*
 * Runs the map search screen with a shadow geocoder and a simulated GPS fix. The first test runs
 * as a VIP. It checks the camera and markers after locating, and the list, count and markers after
 * a keyword search. It then checks that calling a hit dials it and keeps a single call record
 * however often it is called, and that the top-right action returns to the home tab's second page.
 * The second test runs without VIP or location. It checks the fallback camera point, the
 * empty-keyword toast, the recharge prompt shown in place of a call, and what a search with no
 * hits leaves on screen.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.util.ShadowPlacesGeocoder;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/**
 * Installs ShadowPlacesGeocoder for this class; the first test passes it the Address built below
 * through setPlaces.
 */
@Config(shadows = ShadowPlacesGeocoder.class)
public class MapGDSearchActivityTest extends AppTest {

    @Test
    public void searchListsCountsAndMarksTheMerchantsCallsOneAndShowsTheCollection() {
        TestBackend.setVip("1001", true);
        loggedInAs("1001");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the stored vip flag is true, because in these tests calling a hit dials only
        // for a VIP.
        await(() -> PreferenceUtils.get("vip", false));
        Address here = new Address(Locale.CHINA);
        here.setLatitude(24.4798);
        here.setLongitude(118.0894);
        here.setAddressLine(0, "福建省厦门市思明区湖滨南路1号");
        here.setLocality("厦门市");
        ShadowPlacesGeocoder.setPlaces(here);
        main.findViewById(R.id.tv_tengxun).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4798);
        fix.setLongitude(118.0894);
        // The fix has the same coordinates as the address, so the camera target checked below is
        // this point.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // An await whose condition is already true is used here, and after later actions, only as
        // a settle step before the next read.
        await(() -> true);

        MapGDSearchActivity map = next(MapGDSearchActivity.class);
        assertEquals("腾讯API获取数据", ((TextView) map.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("厦门市", ((SuperTextView) map.findViewById(R.id.tv_area)).getCenterString());
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Before any search there is one marker on screen, and the camera sits at the fix with
        // zoom 14.
        assertEquals(1, aMap.getMapScreenMarkers().size());
        assertEquals(new LatLng(24.4798, 118.0894), aMap.getCameraPosition().target);
        assertEquals(14f, aMap.getCameraPosition().zoom, 0);

        ((EditText) map.findViewById(R.id.input_edittext)).setText("酒店");
        map.findViewById(R.id.btn_search).performClick();
        RecyclerView list = map.findViewById(R.id.rv_poi);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals("1.\n厦门滨海酒店\n0592-5088888\n", texts(list.getChildAt(0)));
        assertEquals("当前总共检索:2条", ((SuperTextView) map.findViewById(R.id.sv_info)).getLeftString());
        List<Marker> markers = aMap.getMapScreenMarkers();
        // The two hits replace the earlier single marker, so exactly two remain.
        assertEquals(2, markers.size());
        assertEquals(new LatLng(24.4380, 118.1450), markers.get(0).getPosition());
        assertEquals("鼓浪屿花园民宿", markers.get(1).getTitle());
        // Only a box is checked, not an exact point, so any camera centre strictly inside these
        // latitude and longitude limits passes.
        LatLng centre = aMap.getCameraPosition().target;
        assertTrue(centre.toString(), centre.latitude > 24.4380 && centre.latitude < 24.4470
                && centre.longitude > 118.0670 && centre.longitude < 118.1450);

        // Calling the same merchant twice keeps one call record.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(0).findViewById(R.id.iv_call).performClick();
            // Each tap's ACTION_CALL intent is taken from the queue, so the second pass reads the
            // second call, not the first one again.
            Intent dial = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:0592-5088888", dial.getDataString());
            await(() -> true);
        }
        List<CallPhoneUserBean> records = CallRecordManager.getInstance().getDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("厦门滨海酒店", records.get(0).getName());
        // The record also keeps the hit's street address, which the list row itself does not show.
        assertEquals("思明区环岛路199号", records.get(0).getAddress());

        map.findViewById(R.id.tv_top_right).performClick();
        await(() -> true);
        assertTrue(map.isFinishing());
        // After the map closes, page 1 of the home pager must be the current one.
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.view_page)).getCurrentItem());
    }

    @Test
    public void withoutLocationOrKeywordOrVipOrHitsTheMapRefuses() {
        loggedInAs("1001");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test backend was never told that 1001 is a VIP, so the wait is for a stored false.
        await(() -> !PreferenceUtils.get("vip", true));
        main.findViewById(R.id.tv_gaode).performClick();
        MapGDSearchActivity map = next(MapGDSearchActivity.class);
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // With location turned off no fix arrives, so the camera stays at this fixed starting
        // point.
        assertEquals(new LatLng(24.525204, 118.158087), aMap.getCameraPosition().target);

        map.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入检索关键字", ShadowToast.getTextOfLatestToast());

        EditText keyword = map.findViewById(R.id.input_edittext);
        keyword.setText("酒店");
        await(() -> true);
        map.findViewById(R.id.btn_search).performClick();
        RecyclerView list = map.findViewById(R.id.rv_poi);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_call).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否充值VIP服务？"));
        // No record is stored and no activity is started: the prompt replaces the call entirely.
        assertEquals(0, CallRecordManager.getInstance().getDao().loadAll().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        SuperTextView info = map.findViewById(R.id.sv_info);
        String count = info.getLeftString();
        // The count text and the marker total are kept so the no-hit search can be compared
        // against them.
        int marked = aMap.getMapScreenMarkers().size();
        keyword.setText("无此商户");
        await(() -> true);
        map.findViewById(R.id.btn_search).performClick();
        // Waits for the latest dialog to close before reading the emptied list.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No hit: the list is emptied, the count and the markers stay as the last search left them.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(count, info.getLeftString());
        assertEquals(marked, aMap.getMapScreenMarkers().size());
    }
}
