/*
 * Horizontal bar of tab views, each tied to a fragment shown in one container. setup must run
 * first to supply the FragmentManager, context and container id, and addTab then adds the view
 * with equal width and adds a new fragment tagged with the tab's id. A click reads that id from
 * the view's tag and calls setSelectTab. It hides every fragment, reports each tab as unselected,
 * then shows the tagged fragment and reports that tab as selected. Ids are used as list indexes,
 * so they must be 0, 1, 2 in the order the tabs were added.
 */
package com.dortator.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dortator.android.util.log.MyLog;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabBar extends LinearLayout implements View.OnClickListener{

    private final static String TAG = "FragmentTabBar";

    private ArrayList<View> mTabViews = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;

    private Context mContext;
    private int mContentId;

    private OnTabChangeListener mTabChangeListener;

    public interface OnTabChangeListener{
        void onTabSelectChange(View v, boolean isSelected);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        mTabChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        setSelectTab((Integer)v.getTag());
    }

    public FragmentTabBar(Context context) {
        super(context);
        initView();
    }

    public FragmentTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FragmentTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FragmentTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Two transactions are committed: first the hide-all, then the show. The listener hears false
     * for every tab before true for this one; id must be a valid index into the tab list.
     */
    public void setSelectTab(int id){

        hideAllFragment();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.show(mFragmentManager.findFragmentByTag(""+id));

        if(mTabChangeListener != null){
            mTabChangeListener.onTabSelectChange(mTabViews.get(id), true);
        }
        ft.commit();

    }

    private void hideAllFragment(){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Hides every fragment the manager holds, including ones that are not tied to a tab.
        for(Fragment f:mFragmentManager.getFragments()){
            ft.hide(f);
        }
        List<Fragment> fragmentlist = mFragmentManager.getFragments();
        MyLog.d(TAG, "fragmentsize="+fragmentlist.size()+", tabviewsize="+mTabViews.size());
        // Walks the first tab-count entries of the manager's fragment list, so that list must hold
        // at least as many fragments as there are tabs; each tab is reported to the listener as
        // unselected.
        for(int i = 0; i < mTabViews.size(); i++){
            ft.hide(fragmentlist.get(i));
            if(mTabChangeListener != null){
                MyLog.d(TAG, "mTabView="+mTabViews.get(i));
                mTabChangeListener.onTabSelectChange(mTabViews.get(i), false);
            }
        }
        ft.commit();
    }

    public int getTabSize(){
        return mTabViews.size();
    }

    /**
     * Must be called before addTab or setSelectTab, which both use the manager; contentID is the
     * container that receives each tab's fragment.
     */
    public void setup(Context context, FragmentManager fragmentManager, int contentID){
        mFragmentManager = fragmentManager;
        mContext = context;
        mContentId = contentID;
    }

    public void addTab(int id, View tabView, Class<?> fragmentClass){
        //add button view
        addView(tabView);
        tabView.setOnClickListener(this);
        //set layout
        LinearLayout.LayoutParams params = (LayoutParams) tabView.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 on every tab splits the bar's width equally among them.
        params.weight = 1.0f;
        // The tag carries the id to onClick, which passes it to setSelectTab.
        tabView.setTag(id);
        mTabViews.add(tabView);

        //add Fragment
        Fragment f = Fragment.instantiate(mContext, fragmentClass.getName());
        mFragments.add(f);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The tag is the id as a string, which setSelectTab looks up. Every fragment stays visible
        // until a tab is selected.
        // A recreated screen keeps the fragment that the system restored under the tag.
        if(mFragmentManager.findFragmentByTag(""+id) == null) {
            ft.add(mContentId, f, ""+id);
        }
        ft.commit();
    }
}
