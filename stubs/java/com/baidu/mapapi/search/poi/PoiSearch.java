/*
 * Stand-in for Baidu's POI search (not served; Baidu's server). It searches the places of pois.json, beside
 * this file, whose name or kind holds the keyword and that lie within the radius of the point,
 * and answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        // The search runs at once on the calling thread, reading pois.json, and only the answer is
        // posted; Baidu's SDK sends the query to its server and answers later.
        final PoiResult result = new PoiResult(search(option));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static ArrayList<PoiInfo> search(PoiNearbySearchOption option) {
        ArrayList<PoiInfo> found = new ArrayList<PoiInfo>();
        if (option.location == null || option.keyword == null) {
            return found;
        }
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
            JSONArray pois = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < pois.length(); i++) {
                JSONObject poi = pois.getJSONObject(i);
                LatLng point = new LatLng(poi.getDouble("lat"), poi.getDouble("lng"));
                boolean matches = poi.getString("name").contains(option.keyword) || poi.getString("kind").contains(option.keyword);
                if (matches && distance(option.location, point) <= option.radius) {
                    PoiInfo info = new PoiInfo();
                    info.name = poi.getString("name");
                    info.address = poi.getString("address");
                    info.location = point;
                    found.add(info);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("pois.json", e);
        }
        return found;
    }

    /** Metres between two points on the earth. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
