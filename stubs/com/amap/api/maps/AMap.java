// Stand-in for the AMap 2D/3D map SDK (com.amap.api.maps, not served by a registry): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map's state: its markers and its camera. Opens on Beijing at zoom 10. */
public final class AMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final Marker.Owner owner = this::removeMarker;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.904989, 116.405285), 10);

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        camera = update.move.apply(camera, w, h);
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
