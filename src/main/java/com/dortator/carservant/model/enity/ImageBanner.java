/*
 * Holds a drawable resource id for one banner image.
 */
package com.dortator.carservant.model.enity;

import java.util.ArrayList;

public class ImageBanner {
	public int resID;
	
	/**
	 * Always returns three new entries, each with resID left at its default of 0.
	 */
	public static ArrayList<ImageBanner> getBannerList(){
		ArrayList<ImageBanner> bannerList = new ArrayList<ImageBanner>();
		for(int i=0;i<3;i++){
			ImageBanner b = new ImageBanner();
			bannerList.add(b);
		}
		return bannerList; 
	}
}
