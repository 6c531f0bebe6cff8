/*
 * Stand-in for Baidu's POI search (not served; Baidu's server).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
