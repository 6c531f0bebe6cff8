/*
 * Contract for a loading display: set its message, later remove it.
 */
package com.dortator.android.app;

import android.app.Dialog;

public interface ProgressLoading {
	
	public Dialog setMessage(String message);
	
	public void remove();
	
}
