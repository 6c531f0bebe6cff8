/*
 * Maps one store from the server's JSON, where Gson fills each field by its name, and
 * getCollectStoreList builds the list of stores from a reply. Only iscollect has a setter, so the
 * collected flag is the one value the app can change after parsing. Every other field is read-only
 * once parsed.
 */
package com.dortator.carservant.model.enity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store, parsed by Gson; field names equal the JSON keys.
 */
public class Store implements Serializable{
	long storeid;
	long mapid;
	String storename;
	String address;
	String phone;
	float score;
	int ordercount;
	int distance;
	float saleprice;
	int iscollect;
	/**
	 * Reads the stores of obj's "list" array; parsing stops at the first bad element.
	 */
	public static ArrayList<Store> getCollectStoreList(JSONObject obj){
		// The list is returned even when parsing fails, because a JSONException is only printed. A
		// reply without "list" therefore gives an empty list rather than an error.
		ArrayList<Store> stores = new ArrayList<Store>();
		try {
			JSONArray array = obj.getJSONArray("list");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				stores.add(gson.fromJson(array.getJSONObject(i).toString(), Store.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stores;
	}
	public long getStoreId() {
		return storeid;
	}
	public long getMapid() {
		return mapid;
	}
	public String getStorename() {
		return storename;
	}
	public String getAddress() {
		return address;
	}
	public String getPhone() {
		return phone;
	}
	public float getScore() {
		return score;
	}
	public int getOrdercount() {
		return ordercount;
	}
	public int getDistance() {
		return distance;
	}
	public float getSaleprice() {
		return saleprice;
	}
	public int getIscollect() {
		return iscollect;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}
}
