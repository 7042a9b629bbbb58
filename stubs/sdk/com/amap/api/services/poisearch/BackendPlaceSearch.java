// Not an AMap class: the AMap POI search stand-ins' client of the backend stand-in's place search
// (GET poi/search at the setting telrator.baseUrl), which holds the places in place of AMap's
// servers. Used by the PoiSearch stand-in and by the tests' PoiSearchV2 shadow.
package com.amap.api.services.poisearch;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendPlaceSearch {

    public interface Answer {
        /** On the main thread; code 1000 = success (AMap's code), 1802 = no answer. */
        void onAnswer(ArrayList<PoiItem> pois, int code);
    }

    /** Searches by keyword (in name or address), and around centre within radius metres when centre is given; page from 1. */
    public static void search(String keyword, int page, int pageSize, LatLonPoint centre, int radius, Answer answer) {
        new Thread(() -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            int code;
            try {
                String url = System.getProperty("telrator.baseUrl") + "poi/search?current=" + page + "&pageSize=" + pageSize
                        + "&keyword=" + URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8")
                        + (centre == null ? "" : "&latitude=" + centre.getLatitude() + "&longitude=" + centre.getLongitude() + "&radius=" + radius);
                String body;
                try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                    body = in.useDelimiter("\\A").next();
                }
                JSONObject reply = new JSONObject(body);
                JSONArray records = reply.getJSONObject("result").getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject p = records.getJSONObject(i);
                    PoiItem poi = new PoiItem(s(p, "id"), new LatLonPoint(p.getDouble("latitude"), p.getDouble("longitude")),
                            s(p, "title"), s(p, "snippet"));
                    poi.setProvinceCode(s(p, "provinceCode"));
                    poi.setProvinceName(s(p, "provinceName"));
                    poi.setCityCode(s(p, "cityCode"));
                    poi.setCityName(s(p, "cityName"));
                    poi.setAdCode(s(p, "adCode"));
                    poi.setAdName(s(p, "adName"));
                    pois.add(poi);
                }
                code = reply.getInt("code") == 200 ? 1000 : 1802;
            } catch (Exception e) {
                code = 1802;
            }
            int answered = code;
            new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(pois, answered));
        }).start();
    }

    private static String s(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
