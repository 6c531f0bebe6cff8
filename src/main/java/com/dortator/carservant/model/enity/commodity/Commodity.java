package com.dortator.carservant.model.enity.commodity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A commodity of a store, parsed by Gson. number is the count chosen on this device, 0 at first.
 */
public class Commodity implements Serializable{
	String commodityno;
	String brandcnname;
	String pjname;
	String model;
	float saleprice;
	float amount;
	int count;
	int number;
	/**
	 * Reads obj's "commoditylist" array; parsing stops at the first bad element.
	 */
	public static ArrayList<Commodity> getCommoditys(JSONObject obj){
		ArrayList<Commodity> list = new ArrayList<Commodity>();
		try {
			JSONArray array = obj.getJSONArray("commoditylist");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				list.add(gson.fromJson(array.getJSONObject(i).toString(), Commodity.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public String getCommodityno() {
		return commodityno;
	}
	public String getBrandcnname() {
		return brandcnname;
	}
	public String getPjname() {
		return pjname;
	}
	public String getModel() {
		return model;
	}
	public float getSaleprice() {
		return saleprice;
	}
	public float getAmount() {
		return amount;
	}
	public int getCount() {
		return count;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
