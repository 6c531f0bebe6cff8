/*
 * Lets the user rate and review one order, passed in as a serialized CommentInfo extra. The order
 * number is shown at the top, and a toolbar menu action sends the text and star rating through
 * UserModel. On success an OrderChangeEvent is posted so that subscribed screens can refresh, and
 * this screen closes. On failure the screen stays open with its input intact.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.event.OrderChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.CommentInfo;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class CommentActivity extends BaseActivity {
    public static final String KEY_COMMENT_INFO = "comment_info";
    TextView mOrderno;
    RatingBar mRating;
    EditText mComment;

    CommentInfo mInfo;

    ProgressLoading mProgressDialog;
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("发表评论");
        setBackEnable();

        // This extra is required: initViews reads mInfo straight away, so starting the screen
        // without it throws a NullPointerException.
        mInfo = (CommentInfo)getIntent().getSerializableExtra(KEY_COMMENT_INFO);

        View rootView = inflater.inflate(R.layout.activity_comment, container, true);
        initViews(rootView);

        mProgressDialog = MyDialog.createLoadingDialog(this);
    }

    void initViews(View view)
    {
        mOrderno = (TextView)view.findViewById(R.id.ac_tv_orderno);
        mOrderno.setText(mInfo.getOrderno());
        mRating = (RatingBar)view.findViewById(R.id.ac_rb_rating);
        mComment = (EditText)view.findViewById(R.id.ac_et_comment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The commit item still falls through to the base handler, which acts only on the home
        // arrow.
        if(item.getItemId() == R.id.mc_commit)
        {
            postComment();
        }
        return super.onOptionsItemSelected(item);
    }

    void postComment()
    {
        String content = mComment.getText().toString();
        // length() counts UTF-16 chars, so ten Chinese characters pass and nine are rejected.
        if(content.length() < 10)
        {
            MyToast.showToast(this, "内容不得少于10个字");
        }
        else
        {
            mProgressDialog.setMessage("正在提交").show();
            // getRating() returns a float; the cast truncates it, so 3.5 stars is sent as 3.
            UserModel.getInstance(this).commentOrder(mInfo.getOrderno(), content, (int) mRating.getRating(), new UserModel.OnCommentOrderListener() {
                @Override
                public void onSuccess() {
                    mProgressDialog.remove();
                    MyToast.showToast(CommentActivity.this, "评价成功");
                    EventBus.getDefault().post(new OrderChangeEvent());
                    finish();
                }

                @Override
                public void onFail() {
                    mProgressDialog.remove();
                    MyToast.showToast(CommentActivity.this, "评价失败");
                }
            });
        }
    }
}
