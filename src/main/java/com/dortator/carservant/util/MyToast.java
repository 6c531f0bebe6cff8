/*
 * Static shortcut that shows a short-duration toast with the given text.
 */
package com.dortator.carservant.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	public static void showToast(Context ctx,String str){
		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
	}
	
}
