/*
 * Models a maintenance order parsed from the server's order list: status constants, store and user
 * details, the car model as a Product, and the store services attached to the order.
 * getMaintainOrders turns the response's "list" array into orders, handling each element in three
 * steps. Gson maps the flat fields, the nested "usercarmodel" object is mapped into Product and
 * set, and StoreService.getOrderStoreService extracts the services from the same element. The
 * class is Serializable, so an order can be passed along whole once parsed.
 */
package com.dortator.carservant.model.enity;

import com.google.gson.Gson;
import com.dortator.carservant.model.enity.maintain.StoreService;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainOrder implements Serializable{
	/**
	 * These are the two named values for the status field.
	 */
	public static final int STATUS_PAY = 0;
	public static final int STATUS_FINISH = 1;
	String orderno;
	String packagename;
	float amount;
	String booktimedesc;
	String storename;
	Product product;
	String username;
	String usermobile;
	String statusdesc;
	long storeid;
	int status;
	/**
	 * Starts as an empty list so an order that was never parsed still returns a list;
	 * getMaintainOrders replaces it with the parsed services.
	 */
	ArrayList<StoreService> storeServices = new ArrayList<StoreService>();
	/**
	 * If obj has no "list", or an element lacks "usercarmodel", the JSONException is caught and
	 * logged. Orders parsed before the failing element are returned and the rest are dropped; an
	 * empty list comes back rather than null.
	 */
	public static ArrayList<MaintainOrder> getMaintainOrders(JSONObject obj){
		ArrayList<MaintainOrder> orderlist = new ArrayList<MaintainOrder>();
		try {
			JSONArray array  = obj.getJSONArray("list");
			Gson gson = new Gson();
			for(int i=0;i<array.length();i++){
				MaintainOrder order = gson.fromJson(array.getJSONObject(i).toString(), MaintainOrder.class);
				// The car model is mapped separately because its JSON key is "usercarmodel", not
				// "product", so the Gson pass above does not fill the product field.
				Product product = gson.fromJson(array.getJSONObject(i).getJSONObject("usercarmodel").toString(), Product.class);
				order.setProduct(product);
				// The order is added before its services are set; the list holds the same
				// reference, so the setter call below still reaches it.
				orderlist.add(order);
				ArrayList<StoreService> storeservices =  StoreService.getOrderStoreService(array.getJSONObject(i));
				order.setStoreServices(storeservices);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderlist;
	}
	public String getStatusdesc() {
		return statusdesc;
	}
	public void setStatusdesc(String statusdesc) {
		this.statusdesc = statusdesc;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public ArrayList<StoreService> getStoreServices() {
		return storeServices;
	}
	public void setStoreServices(ArrayList<StoreService> storeServices) {
		this.storeServices = storeServices;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getStoreid() {
		return storeid;
	}
	public void setStoreid(long storeid) {
		this.storeid = storeid;
	}
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	/**
	 * getUserName/setUserName read and write the same field as getUsername/setUsername, so either
	 * spelling works.
	 */
	public String getUserName() {
		return username;
	}
	public void setUserName(String nickname) {
		this.username = nickname;
	}
	public String getBooktimedesc() {
		return booktimedesc;
	}
	public void setBooktimedesc(String booktimedesc) {
		this.booktimedesc = booktimedesc;
	}
	/**
	 * getUserMobile/setUserMobile share the usermobile field with getUsermobile/setUsermobile.
	 */
	public String getUserMobile() {
		return usermobile;
	}
	public void setUserMobile(String mobile) {
		this.usermobile = mobile;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public String getStorename() {
		return storename;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
}
