package com.dortator.carservant.model.enity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of a maintenance package, parsed by Gson; isdefault 1 marks the chosen one of its type.
 */
public class Materia implements Serializable{
	long pjid;
	String name;
	String brandcnname;
	String model;
	float saleprice;
	int isdefault;
	/**
	 * Reads the parts of an order, obj's "pjlist" array; parsing stops at the first bad element.
	 */
	public static ArrayList<Materia> getOrderMateriaList(JSONObject obj){
		ArrayList<Materia> list = new ArrayList<Materia>();
		try {
			JSONArray array = obj.getJSONArray("pjlist");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				list.add(gson.fromJson(array.getJSONObject(i).toString(), Materia.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public long getPjid() {
		return pjid;
	}
	public String getName() {
		return name;
	}
	public String getBrandcnname() {
		return brandcnname;
	}
	public String getModel() {
		return model;
	}
	public float getSaleprice() {
		return saleprice;
	}
	public int getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}
}
