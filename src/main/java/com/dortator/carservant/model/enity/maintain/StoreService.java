package com.dortator.carservant.model.enity.maintain;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that a store offers, parsed by Gson. isChecked is the choice made on this device.
 */
public class StoreService implements Serializable{
	long serviceid;
	String servicename;
	float saleprice;
	boolean isChecked;
	/**
	 * Reads the services of an order, orderItem's "byservicelist" array; an order without one has
	 * none.
	 */
	public static ArrayList<StoreService> getOrderStoreService(JSONObject orderItem){
		ArrayList<StoreService> list = new ArrayList<StoreService>();
		try {
			JSONArray array = orderItem.getJSONArray("byservicelist");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				list.add(gson.fromJson(array.getJSONObject(i).toString(), StoreService.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public long getServiceid() {
		return serviceid;
	}
	public String getServicename() {
		return servicename;
	}
	public float getSaleprice() {
		return saleprice;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
