/*
 * Pairs each order category title in TITLE with the drawable id at the same index in RES to
 * produce a list of name/icon entries.
 */
package com.dortator.carservant.model.enity;

import com.dortator.carservant.R;

import java.util.ArrayList;

public class FunctionOrder {
	static String[] TITLE = { "保养订单", "新车订单", "服务订单", "商品订单" };
	static int[] RES = { R.drawable.baoyang, R.drawable.xinche, R.drawable.tuangou, R.drawable.jingpin };
	String name;
	int res;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	/**
	 * The loop is bounded by TITLE, so RES must have at least as many entries; both hold four now.
	 * Each call returns fresh objects.
	 */
	public static ArrayList<FunctionOrder> getFunctionOrders(){
		ArrayList<FunctionOrder> list = new ArrayList<FunctionOrder>();
		for(int i=0;i<TITLE.length;i++){
			FunctionOrder order = new FunctionOrder();
			order.setName(TITLE[i]);
			order.setRes(RES[i]);
			list.add(order);
		}
		return list;
	}
}
