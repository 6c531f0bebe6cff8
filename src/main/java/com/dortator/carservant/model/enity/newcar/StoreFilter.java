/*
 * Groups selectable store filter items under one named filter and reports the chosen items as a
 * comma-joined string. getFilters builds one filter for each name in NAME and seeds each with
 * three unselected items named test1, test2 and test3. setItemsString rebuilds the items from
 * plain strings.
 */
package com.dortator.carservant.model.enity.newcar;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreFilter implements Serializable {
    static String[] NAME = {"地区", "颜色"};
    String name;
    /**
     * getSelected ignores this field and rebuilds its answer from mItems. Only toString prints the
     * stored value.
     */
    String selected;
    ArrayList<StoreFilterItem> mItems = new ArrayList<StoreFilterItem>();


    public static ArrayList<StoreFilter> getFilters() {
        ArrayList<StoreFilter> filters = new ArrayList<StoreFilter>();
        for (int i = 0; i < NAME.length; i++) {
            StoreFilter filter = new StoreFilter();
            filter.setName(NAME[i]);
            filter.mItems.add(new StoreFilterItem("test1"));
            filter.mItems.add(new StoreFilterItem("test2"));
            filter.mItems.add(new StoreFilterItem("test3"));
            filters.add(filter);
        }
        return filters;
    }

    @Override
    public String toString() {
        return "StoreFilter{" +
                "name='" + name + '\'' +
                ", selected='" + selected + '\'' +
                ", items=" + mItems +
                '}';
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelected() {
        // Joins the names of selected items in list order, each followed by a comma. For example,
        // selecting 北京 and 广州 gives "北京,广州,", and no selection gives an empty string.
        String strSelect = "";
        for(int i=0; i< mItems.size(); i++){
            if(mItems.get(i).isSelected()){
                strSelect += mItems.get(i).getName() + ",";
            }
        }
        return strSelect;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public ArrayList<StoreFilterItem> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<StoreFilterItem> items) {
        // Keeps the caller's list itself, so the caller's later changes to it show here.
        mItems = items;
    }

    /**
     * Builds a new list with every item unselected, so any earlier selection is lost.
     */
    public void setItemsString(ArrayList<String> stringitems) {
        ArrayList<StoreFilterItem> items = new ArrayList<StoreFilterItem>();
        StoreFilterItem item ;
        for(int i=0; i<stringitems.size(); i++){
            item = new StoreFilterItem(stringitems.get(i));
            item.setIsSelected(false);
            items.add(item);
        }
        mItems = items;
    }
}
