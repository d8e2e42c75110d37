// Stand-in for the AMap 2D/3D map SDK (com.amap.api.maps, not served by a registry): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        float z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, z));
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside padding pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h) -> {
            double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
            double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
            LatLng center = new LatLng(Projection.latitude((y1 + y2) / 2), Projection.longitude((x1 + x2) / 2));
            double zoom = MAX_ZOOM;
            double fitW = Math.max(1, w - 2 * padding), fitH = Math.max(1, h - 2 * padding);
            if (x2 - x1 > 0) zoom = Math.min(zoom, log2(fitW / (Projection.TILE * (x2 - x1))));
            if (y2 - y1 > 0) zoom = Math.min(zoom, log2(fitH / (Projection.TILE * (y2 - y1))));
            return new CameraPosition(center, (float) Math.max(MIN_ZOOM, zoom));
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
