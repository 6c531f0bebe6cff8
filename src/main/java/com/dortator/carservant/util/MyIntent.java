/*
 * Static helpers for launching screens; the one with a body opens the brand-selection activity
 * from the given context.
 */
package com.dortator.carservant.util;

import android.content.Context;
import android.content.Intent;

import com.dortator.carservant.controller.activity.select.SelectBrandActivity;

public class MyIntent {

	public static void startSelectBrandAsNormal(Context ctx){
		Intent intent = new Intent(ctx,SelectBrandActivity.class);		
		ctx.startActivity(intent);
	}
	
	public static void startSelectBrandAsNewCar(){
		
	}
	
}
