/*
 * Pairs each banner title in mTitle with the drawable id at the same index in mRes to produce a
 * list of name/icon entries.
 */
package com.dortator.carservant.model.enity;

import com.dortator.carservant.R;

import java.util.ArrayList;

public class FunctionBanner {
	private String name;
	private int resID;

	public static String[] mTitle = { "保险", "违章" };
	public static int[] mRes = { R.drawable.baoxian, R.drawable.ershou };

	/**
	 * Here the loop is bounded by mRes, so mTitle must have at least as many entries; both hold
	 * two now.
	 */
	public static ArrayList<FunctionBanner> getFunctionBanners() {
		ArrayList<FunctionBanner> list = new ArrayList<FunctionBanner>();
		for (int i = 0; i < mRes.length; i++) {
			FunctionBanner banner = new FunctionBanner();
			banner.setResID(mRes[i]);
			banner.setName(mTitle[i]);
			list.add(banner);
		}
		return list;
	}

	public int getResID() {
		return resID;
	}

	public void setResID(int resID) {
		this.resID = resID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
