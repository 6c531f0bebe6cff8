/*
 * Describes one editable row by id, title, content, a star flag and an image resource id. The ID_
 * constants give the kind of row, from brand to secure.
 */
package com.dortator.carservant.model.enity;

import java.util.ArrayList;

public class CarEditItem {
	/**
	 * ID values run from 0 to 9 and are what the id field is compared against.
	 */
	public static int ID_BRAND = 0;
	public static int ID_SERIES = 1;
	public static int ID_PRODUCT = 2;
	public static int ID_NUMBER = 3;
	public static int ID_VIN = 4;
	public static int ID_Engine = 5;
	public static int ID_PURCHASE_TIME = 6;
	public static int ID_PRODUCT_TIME = 7;
	public static int ID_MILEAGE = 8;
	public static int ID_SECURE = 9;
	
	public int id;
	public String title;
	public String content; 
	public boolean isStar;
	public int imageRes;
	public ArrayList<CarEditItem> generateItems(){
		ArrayList<CarEditItem> itemList = new ArrayList<CarEditItem>();
		CarEditItem item = new CarEditItem();
		item.id = ID_BRAND;
		item.title = "品牌";
		
		return itemList;
	}
}
