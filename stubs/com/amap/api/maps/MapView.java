// Stand-in for the AMap 2D/3D map SDK (com.amap.api.maps, not served by a registry): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

/** A map view with no tiles: a plain background with the markers drawn where the camera puts them. */
public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * These lifecycle methods do nothing here, and the map draws whether or not they are called,
     * unlike the AMap SDK, where the host must forward them for the map to load and free its
     * resources.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) return;
        CameraPosition camera = map.getCameraPosition();
        double scale = Projection.TILE * Math.pow(2, camera.zoom);
        double cx = Projection.x(camera.target.longitude), cy = Projection.y(camera.target.latitude);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) continue;
            float px = (float) ((Projection.x(marker.getPosition().longitude) - cx) * scale + getWidth() / 2.0);
            float py = (float) ((Projection.y(marker.getPosition().latitude) - cy) * scale + getHeight() / 2.0);
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (icon != null && icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), px - icon.getWidth() * marker.getOptions().getAnchorU(),
                        py - icon.getHeight() * marker.getOptions().getAnchorV(), paint);
            } else {
                paint.setColor(0xFF3388FF);
                canvas.drawCircle(px, py, 12, paint);
            }
        }
    }
}
