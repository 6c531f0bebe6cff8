package com.dortator.carservant.event.newcar;

import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import java.util.ArrayList;

/**
 * 条件确认事件
 */
public class OnConfirmFilterItem {
    /**
     * 条件下的选项
     */
    public ArrayList<StoreFilterItem> items;
    /**
     * 条件的位置数
     */
    public int position;
}
