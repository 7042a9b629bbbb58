// Stand-in for the AMap 2D map SDK's MapView (com.amap.api:map2d), not the vendor's code: the
// served jar's view reads assets the app does not carry and asks AMap's servers for its key and
// its tiles, so here the map is a plain view that draws the markers of its AMap around the camera.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends View {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
        LatLng centre = map.target;
        if (centre == null) return;
        // web-mercator scale near the centre: 256 px for 360 degrees at zoom 0
        double pxPerDegree = 256 * Math.pow(2, map.zoom) / 360;
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getPosition() == null || m.getIcon() == null) continue;
            float x = (float) (getWidth() / 2 + (m.getPosition().longitude - centre.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2 - (m.getPosition().latitude - centre.latitude) * pxPerDegree);
            canvas.drawBitmap(m.getIcon().getBitmap(), x - m.getIcon().getBitmap().getWidth() / 2f,
                    y - m.getIcon().getBitmap().getHeight(), null);
        }
    }
}
