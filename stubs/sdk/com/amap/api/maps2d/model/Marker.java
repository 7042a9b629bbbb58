// Stand-in for the AMap 2D map SDK's Marker (com.amap.api:map2d), not the vendor's code: a marker
// on the plain map view stand-in.
package com.amap.api.maps2d.model;

import android.view.View;
import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View view;

    /** Made by AMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
