/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). What an overlay is made from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
