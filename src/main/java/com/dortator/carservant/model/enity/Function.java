/*
 * Pairs each title in mTitle with the drawable id at the same index in mRes to produce a list of
 * name/icon entries.
 */
package com.dortator.carservant.model.enity;

import com.dortator.carservant.R;

import java.util.ArrayList;

public class Function {
	String name;
	int res;
	public static String[] mTitle = { "保险比价", "定损维修", "保养维修", "金融服务",
		"团购", "精品", "新车","二手车"};
	public static int[] mRes = { R.drawable.baoxian, R.drawable.dingsun,
		R.drawable.baoyang, R.drawable.jinrong, R.drawable.tuangou,
		R.drawable.jingpin, R.drawable.xinche, R.drawable.ershou};

	
	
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
	 * The loop is bounded by mTitle, so mRes must have at least as many entries; both hold eight
	 * now. A title added without a drawable throws ArrayIndexOutOfBoundsException. Each call
	 * builds new objects.
	 */
	public static ArrayList<Function> getFunctionList() {
		ArrayList<Function> list = new ArrayList<Function>();
		for (int i = 0; i < mTitle.length; i++) {
			Function function = new Function();
			function.setName(mTitle[i]);
			function.setRes(mRes[i]);
			list.add(function);
		}
		return list;
	}
	
}
