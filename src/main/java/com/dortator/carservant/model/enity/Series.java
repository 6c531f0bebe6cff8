package com.dortator.carservant.model.enity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A car series of a brand, parsed by Gson; field names equal the JSON keys.
 */
public class Series implements Serializable{
	long seriesid;
	String seriesname;
	String carimgurl;
	String minprice;
	String maxprice;
	/**
	 * Reads obj's "serieslist" array; parsing stops at the first bad element.
	 */
	public static ArrayList<Series> getSeriesList(JSONObject obj){
		ArrayList<Series> list = new ArrayList<Series>();
		try {
			JSONArray array = obj.getJSONArray("serieslist");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				list.add(gson.fromJson(array.getJSONObject(i).toString(), Series.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public long getSeriesid() {
		return seriesid;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public String getCarimgurl() {
		return carimgurl;
	}
	public String getMinprice() {
		return minprice;
	}
	public String getMaxprice() {
		return maxprice;
	}
}
