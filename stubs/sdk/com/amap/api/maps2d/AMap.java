// Stand-in for the AMap 2D map SDK's AMap (com.amap.api:map2d), not the vendor's code: the map of
// the plain MapView stand-in, holding its camera and its markers.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng target;
    float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** A copy, so the caller may remove markers while going through it. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public void invalidate() {
        view.invalidate();
    }
}
