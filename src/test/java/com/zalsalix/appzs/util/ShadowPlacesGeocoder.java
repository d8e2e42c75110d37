package com.zalsalix.appzs.util;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The device's geocoder for tests, holding the places a test gives it. Robolectric's ShadowGeocoder
 * keeps its answers per instance, and the app makes a new Geocoder for every lookup.
 */
@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {
    private static final List<Address> places = new ArrayList<>();

    public static void setPlaces(Address... known) {
        places.clear();
        places.addAll(Arrays.asList(known));
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The known places, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>(places);
        found.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    /** The known places whose address holds the name. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && place.getAddressLine(0) != null && place.getAddressLine(0).contains(name)) {
                found.add(place);
            }
        }
        return found;
    }
}
