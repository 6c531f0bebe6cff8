package com.dortator.carservant.event.newcar;

import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import java.util.ArrayList;

/**
 * 过滤条件选择事件
 */
public class OnFilterSelectEvent {
    /**
     * 过滤条件选项
     */
    public ArrayList<StoreFilterItem> items;
    /**
     * 点击条件的位置数
     */
    public int position = 0;
}
