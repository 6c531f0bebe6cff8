/*
 * Holds one filter choice: a name plus a selected flag that starts false. getFilterItems returns a
 * new list built from the three names in NAME, all unselected.
 */
package com.dortator.carservant.model.enity.newcar;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreFilterItem implements Serializable {

    static String[] NAME = {"北京", "上海", "广州"};
    String name;
    /**
     * toString and StoreFilter.getSelected read this flag. After construction, only setIsSelected
     * changes it.
     */
    boolean isSelected = false;

    public StoreFilterItem(String name) {
        this.name = name;
    }

    /**
     * Each call returns fresh items, so selecting one in a returned list does not affect later
     * calls.
     */
    public static ArrayList<StoreFilterItem> getFilterItems() {
        ArrayList<StoreFilterItem> items = new ArrayList<StoreFilterItem>();
        StoreFilterItem item;
        for (int i = 0; i < NAME.length; i++) {
            item = new StoreFilterItem(NAME[i]);
            item.setName(NAME[i]);
            item.setIsSelected(false);
            items.add(item);
        }
        return items;
    }

    @Override
    public String toString() {
        return "StoreFilterItem{" +
                "name='" + name + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
