/*
 * Empty support Fragment subclass that GuideFragment extends, adding no behavior.
 */
package com.dortator.carservant.controller.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
