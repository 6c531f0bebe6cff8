/*
 * Stand-in for Baidu's navigation SDK (not served): it hands the route to the map app. It starts the intent that the map app takes
 * for a driving route, from start to end.
 */
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=" + option.endPoint.latitude + "," + option.endPoint.longitude + "&mode=driving");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("no map app");
        }
    }
}
