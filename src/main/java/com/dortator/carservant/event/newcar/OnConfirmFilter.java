package com.dortator.carservant.event.newcar;

import com.dortator.carservant.model.enity.newcar.StoreFilter;

import java.util.ArrayList;

/**
 * 过滤条件选择完成事件
 */
public class OnConfirmFilter {
    /**
     * 所有的过滤条件
     */
    public ArrayList<StoreFilter> filters;
}
