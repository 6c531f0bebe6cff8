/*
 * Shows one full-screen guide image, chosen from four drawables by the index passed in its
 * arguments.
 */
package com.dortator.carservant.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;

public class GuideFragment extends BaseFragment {
    /**
     * Argument key the creator must set; a missing key reads as 0 and shows the first image.
     */
    public static final String KEY_INDEX = "index";
    private static final String TAG = "GuideFragment";
    int mIndex;
    ImageView mImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The index is read in onCreateView, so the arguments must be set before the fragment's
        // view is created.
        mIndex = getArguments().getInt(KEY_INDEX);
        View view = inflater.inflate(R.layout.fragment_guide,container,false);
        MyLog.d(TAG, "index=" + mIndex);

        mImage = (ImageView) view.findViewById(R.id.fg_iv_bg);

        // Indices 0 to 3 pick guide1 to guide4; any other index leaves whatever image the layout
        // declares.
        switch (mIndex){
            case 0:
                mImage.setImageResource(R.drawable.guide1);
                break;
            case 1:
                mImage.setImageResource(R.drawable.guide2);
                break;
            case 2:
                mImage.setImageResource(R.drawable.guide3);
                break;
            case 3:
                mImage.setImageResource(R.drawable.guide4);
                break;

        }



        return view;
    }
}
