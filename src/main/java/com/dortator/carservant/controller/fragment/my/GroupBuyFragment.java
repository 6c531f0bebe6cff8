/*
 * An empty list screen that takes all of its behaviour from RecyclerFragment.
 */
package com.dortator.carservant.controller.fragment.my;

import com.dortator.android.app.RecyclerFragment;

public class GroupBuyFragment extends RecyclerFragment{
}
