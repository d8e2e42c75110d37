/*
 * Checks the home page's map shortcuts. The first tap on tv_gaode only requests coarse and fine
 * location and starts nothing else. After the grant, one Geocoder place is set and a GPS fix is
 * simulated after the second tap. The location the app saves must carry the fix's coordinates and
 * the geocoded address and city, and MapGDSearchActivity opens with code 910011. tv_baidu then
 * opens the same activity with code 910007.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.LocationBean;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.mvp.view.activity.main.MapGDSearchActivity;
import com.zalsalix.appzs.util.ShadowPlacesGeocoder;
import com.zalsalix.common.util.JsonUtil;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

/**
 * ShadowPlacesGeocoder takes over Geocoder for this class, so lookups answer with the places the
 * test sets.
 */
@Config(shadows = ShadowPlacesGeocoder.class)
public class IndexFragmentMapTest extends AppTest {

    @Test
    public void firstMapTapAsksLocationTakesOneFixThenOpensTheMap() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);

        main.findViewById(R.id.tv_gaode).performClick();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)));
        // The permission request shows up as the one started activity; the null after it proves
        // the map screen did not open before location was granted.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The place's coordinates equal the fix, so a nearest-first reverse lookup returns this
        // address.
        Address here = new Address(Locale.CHINA);
        here.setLatitude(24.4798);
        here.setLongitude(118.0894);
        here.setAddressLine(0, "福建省厦门市思明区湖滨南路1号");
        here.setLocality("厦门市");
        ShadowPlacesGeocoder.setPlaces(here);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4798);
        fix.setLongitude(118.0894);
        await(() -> true);
        main.findViewById(R.id.tv_gaode).performClick();
        // The single fix is delivered only after the second tap; the stored location checked below
        // must come from it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        await(() -> true);

        LocationBean stored = JsonUtil.fromJson(PreferenceUtils.get("location", ""), LocationBean.class);
        // A 1e-9 tolerance requires the coordinates to pass through unrounded; 24.4798 stored as
        // 24.48 would fail.
        assertEquals(24.4798, stored.latitude, 1e-9);
        assertEquals(118.0894, stored.longitude, 1e-9);
        assertEquals("福建省厦门市思明区湖滨南路1号", stored.address);
        assertEquals("厦门市", stored.cityName);
        assertEquals("910011", next(MapGDSearchActivity.class).getIntent().getStringExtra("code"));

        main.findViewById(R.id.tv_baidu).performClick();
        assertEquals("910007", next(MapGDSearchActivity.class).getIntent().getStringExtra("code"));
    }
}
