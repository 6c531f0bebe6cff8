/*
 * Tracks the maintenance state of a fixed set of nine car items, keyed by name, along with a
 * mileage. The constructor seeds every item as STATUS_OTHER, and parseManualItem then overwrites
 * states and the mileage from a JSON reply.
 */
package com.dortator.carservant.model.enity;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manual {
    /**
     * These are the values stored in manualItems; every seeded item starts at STATUS_OTHER.
     */
    public static final int STATUS_OTHER = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_CHANGE = 2;
    /**
     * Insertion order keeps the nine seeded items in their listed order, and names first seen in
     * parseManualItem are appended after them.
     */
    LinkedHashMap<String, Integer> manualItems = new LinkedHashMap<String, Integer>();
    int mileage;

    public Manual() {
        manualItems.put("机油", STATUS_OTHER);
        manualItems.put("变速箱油", STATUS_OTHER);
        manualItems.put("机油滤清器", STATUS_OTHER);
        manualItems.put("空调滤清器", STATUS_OTHER);
        manualItems.put("空气滤清器", STATUS_OTHER);
        manualItems.put("火花塞", STATUS_OTHER);
        manualItems.put("刹车油", STATUS_OTHER);
        manualItems.put("燃油滤清器", STATUS_OTHER);
        manualItems.put("防冻液", STATUS_OTHER);
    }

    @Override
    public String toString() {
        return "Manual{" +
                "manualItems=" + manualItems +
                ", mileage=" + mileage +
                '}';
    }

    public LinkedHashMap<String, Integer> getManualItems() {
        return manualItems;
    }

    public void setManualItems(LinkedHashMap<String, Integer> manualItems) {
        this.manualItems = manualItems;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }


    /**
     * Items under items become STATUS_CHANGE, then those under nearItems become STATUS_NORMAL, so
     * a name in both ends as STATUS_NORMAL. A JSONException stops the update where it happens: if
     * nearItems is missing, the items marks stay applied but the mileage is left unchanged.
     */
    public void parseManualItem(JSONObject jsonObject) {
        try {
            JSONArray itemArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemObject = itemArray.getJSONObject(i);
                String itemName = itemObject.getString("itemName");
                manualItems.put(itemName, STATUS_CHANGE);
            }

            JSONArray nearItemArray = jsonObject.getJSONArray("nearItems");
            for (int i = 0; i < nearItemArray.length(); i++) {
                JSONObject itemObject = nearItemArray.getJSONObject(i);
                String itemName = itemObject.getString("itemName");
                manualItems.put(itemName, STATUS_NORMAL);
            }
            mileage = jsonObject.getJSONObject("plan").getInt("mileage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
