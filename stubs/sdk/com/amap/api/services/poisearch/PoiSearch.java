// Stand-in for the AMap search SDK's old POI search API (com.amap.api:search, PoiSearch), not the
// vendor's code: the served jar's PoiSearch asks AMap's servers (key, privacy consent, network),
// so this class, which comes before the jar on the class path, asks the backend stand-in's place
// search instead (BackendPlaceSearch). Pages count from 0, as the code that calls it does.
package com.amap.api.services.poisearch;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;

public class PoiSearch {

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        Query q = query;
        SearchBound b = bound;
        // Only the keyword, page, page size and bound reach the search. The query's category, city
        // and location are never read here, whereas AMap's PoiSearch filters its results by type
        // and city.
        BackendPlaceSearch.search(q.getQueryString(), q.getPageNum() + 1, q.getPageSize(), b == null ? null : b.getCenter(),
                b == null ? 0 : b.getRange(), (pois, code) -> {
                    if (listener != null) {
                        listener.onPoiSearched(PoiResult.createPagedResult(q, b, new ArrayList<>(), new ArrayList<>(),
                                q.getPageSize(), pois.size(), pois), code);
                    }
                });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private LatLonPoint location;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /** A circle of radius metres around center. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.range = radius;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
