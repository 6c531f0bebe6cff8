/*
 * Shows the image that UserInfoActivity left in its static BITMAP field inside a
 * ClipZoomImageView. When the update menu action is chosen, it writes the clipped image to
 * UserInfoActivity.CLIP_BITMAP and finishes with RESULT_OK. The two activities exchange bitmaps
 * only through those static fields, so BITMAP has to be set before this activity starts. Back
 * navigation finishes without setting a result.
 */
package com.dortator.carservant.controller.activity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.ClipZoomImageView;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;

public class SelectHeadActivity extends BaseActivity {

    public static final String KEY_BITMAP = "bitmap";
    private ClipZoomImageView mImageView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("选择头像");
        setBackEnable();
        View view = inflater.inflate(R.layout.activity_select_header,container,true);
        initViews(view);


    }

    void initViews(View view){
        mImageView = (ClipZoomImageView) view.findViewById(R.id.ash_iv_image);
        // The source image is read straight from the static field, because the launching Intent
        // carries no extras.
        mImageView.setImageBitmap(UserInfoActivity.BITMAP);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_userinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items this method handles report true, and any other item is left to the superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_update_userinfo) {
            finishEdit();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void finishEdit(){
        // CLIP_BITMAP is stored before setResult and finish, so the caller's REQUEST_CLIP branch
        // finds it already set.
        Bitmap bitmap = mImageView.clip();
        UserInfoActivity.CLIP_BITMAP = bitmap;
        setResult(RESULT_OK);
        finish();
    }

}
