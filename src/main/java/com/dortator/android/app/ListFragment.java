/*
 * An empty support Fragment with only a no-argument constructor.
 */
package com.dortator.android.app;

import android.support.v4.app.Fragment;

public class ListFragment extends Fragment {
	
	public ListFragment() {
		
	}
	
}
