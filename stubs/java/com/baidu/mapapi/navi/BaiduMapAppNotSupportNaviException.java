/*
 * Stand-in for Baidu's navigation SDK (not served): it hands the route to the map app. Thrown when no map app takes the route.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
