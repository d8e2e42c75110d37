// Stand-in for the AMap 2D/3D map SDK (com.amap.api.maps, not served by a registry): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move, worked out against the map's current camera and size in pixels. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
