/*
 * Holds one commodity order's number, store name, amount and status together with its list of
 * commodities. The list starts empty, and setCommodities replaces it with the caller's own list
 * rather than copying the elements in.
 */
package com.dortator.carservant.model.enity.commodity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A commodity order, parsed by Gson; its commodities are set from "listcommodity" by the caller.
 */
public class CommodityOrder implements Serializable{
	String orderno;
	String storename;
	float amount;
	int status;
	String statusdesc;
	ArrayList<Commodity> commodities = new ArrayList<Commodity>();
	public String getOrderno() {
		return orderno;
	}
	public String getStorename() {
		return storename;
	}
	public float getAmount() {
		return amount;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusdesc() {
		return statusdesc;
	}
	public ArrayList<Commodity> getCommodities() {
		return commodities;
	}
	public void setCommodities(ArrayList<Commodity> commodities) {
		this.commodities = commodities;
	}
}
