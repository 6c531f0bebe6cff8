/*
 * Gathers two static dialog helpers: one creates a loading dialog, and the other opens a date
 * picker and forwards the chosen date to an OnPickDateListener. Neither helper keeps state, so
 * each call creates a new dialog.
 */
package com.dortator.carservant.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.dortator.android.app.ProgressDialog;
import com.dortator.android.app.ProgressLoading;

import java.util.Calendar;

public class MyDialog {

	public static ProgressLoading createLoadingDialog(Context ctx){
		return new ProgressDialog(ctx);
	}

	/**
	 * Shows a date picker set to today; the picked month is zero-based, as the picker gives it.
	 */
	public static void showDatePickerDialog(Context ctx, final OnPickDateListener listener){
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Passes the values through unchanged, so March arrives as month 2.
				listener.onPickDate(year, month, dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public interface OnPickDateListener{
		void onPickDate(int year, int month, int day);
	}
}
