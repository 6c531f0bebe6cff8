package com.dortator.carservant.event.newcar;

import java.util.ArrayList;

/**
 * 加载卖家列表结束
 */
public class LoadSalerEndEvent {

    /**
     * 产品颜色列表
     */
    public ArrayList<String> colorlist;
    /**
     * 产品销售地区
     */
    public ArrayList<String> regionlist;
}
