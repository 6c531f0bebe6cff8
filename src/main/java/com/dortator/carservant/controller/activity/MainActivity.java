/*
 * Main screen with a four-tab bar whose tabs swap fragments inside the am_fl_container frame.
 * onCreateContent finds the bar, registers this activity as its change listener, and calls
 * initTabBar, which calls setup with the fragment manager and container id before adding the tabs.
 * Each tab view is inflated from view_tab with its icon and label. onTabSelectChange recolours the
 * label and toggles the icon's selected state. The first tab is selected in the first onStart
 * only, guarded by isFirst.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.android.view.FragmentTabBar;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.fragment.MainFragment;
import com.dortator.carservant.controller.fragment.ServiceFragment;
import com.dortator.carservant.controller.fragment.discover.DiscoverFragment;
import com.dortator.carservant.controller.fragment.my.MyFragment;

public class MainActivity extends BaseActivity implements FragmentTabBar.OnTabChangeListener
{
    private FragmentTabBar mTabBar;
    private FrameLayout mContainer;
    /**
     * Stays true until the first onStart, so later onStart calls (for example, on returning from
     * another screen) leave the user's current tab alone. The field is not saved, so a recreated
     * activity starts true again.
     */
    boolean isFirst = true;
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        setToolbarVisibility(false);
        View view = inflater.inflate(R.layout.activity_main,container,true);

        mTabBar = (FragmentTabBar)view.findViewById(R.id.am_ft_tabbar);
        mTabBar.setOnTabChangeListener(this);

        mContainer = (FrameLayout)view.findViewById(R.id.am_fl_container);

        initTabBar();
    }

    @Override
    public void onTabSelectChange(View view, boolean isSelect)
    {
        // These ids come from the view_tab layout, so every tab view passed here must be one built
        // by addTab.
        TextView textView = (TextView)view.findViewById(R.id.vt_tv_text);
        ImageView imageView = (ImageView)view.findViewById(R.id.vt_iv_image);
        if(isSelect)
        {
            textView.setTextColor(getResources().getColor(R.color.tabbar_text_high_color));
            // Marking the image selected lets its selector drawable switch to the selected-state
            // icon.
            imageView.setSelected(true);
        }
        else
        {
            textView.setTextColor(getResources().getColor(R.color.tabbar_text_color));
            imageView.setSelected(false);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if(isFirst)
        {
            mTabBar.setSelectTab(0);
            isFirst = false;
        }
    }

    private void initTabBar()
    {
        // Called before the addTab calls below; the container id tells the bar where to place the
        // tab fragments.
        mTabBar.setup(this,getSupportFragmentManager(),R.id.am_fl_container);
        // Tab ids run from 0 to 3. onStart selects id 0, so this home tab is the one shown first.
        addTab(0, R.drawable.selector_tab_main,"首页",MainFragment.class);
        addTab(1, R.drawable.selector_tab_service,"服务",ServiceFragment.class);
        addTab(2, R.drawable.selector_tab_find,"发现",DiscoverFragment.class);
        addTab(3,R.drawable.selector_tab_user,"我的",MyFragment.class);
    }

    private void addTab(int tabId,int imageResId,String text,Class<?> fragmentClass)
    {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // until the tab bar adds the view.
        View view = getLayoutInflater().inflate(R.layout.view_tab,null);
        ImageView imageView = (ImageView)view.findViewById(R.id.vt_iv_image);
        imageView.setImageResource(imageResId);
        TextView textView = (TextView)view.findViewById(R.id.vt_tv_text);
        textView.setText(text);
        mTabBar.addTab(tabId,view,fragmentClass);
    }

}
