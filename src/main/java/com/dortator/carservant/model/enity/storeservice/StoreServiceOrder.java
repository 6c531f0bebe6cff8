package com.dortator.carservant.model.enity.storeservice;

/**
 * A store service order as its list row shows it.
 */
public class StoreServiceOrder {
	String storename;
	String brandname;
	String seriesname;
	String productname;
	float amount;
	public String getStorename() {
		return storename;
	}
	public String getBrandname() {
		return brandname;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public String getProductname() {
		return productname;
	}
	public float getAmount() {
		return amount;
	}
}
