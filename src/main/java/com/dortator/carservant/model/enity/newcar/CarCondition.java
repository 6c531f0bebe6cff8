/*
 * Builds the option lists for a new-car filter screen, where each entry is a name plus a checked
 * flag. Each static factory walks one fixed label array in order and returns a fresh list, so a
 * caller can toggle flags without affecting later calls. Every list except the configuration list
 * starts with its first entry, "全部", checked. Configuration items all start unchecked, so several
 * can be picked. The checked flag is plain mutable state, and nothing here keeps only one entry
 * checked.
 */
package com.dortator.carservant.model.enity.newcar;

import java.util.ArrayList;

public class CarCondition {

    /**
     * Index 0 of each single-choice array is "全部", and the factories pre-check whatever sits at
     * that index, so new labels belong after it.
     */
    static String[] COUNTRY = {"全部", "中国", "德国", "美国", "日本", "韩国", "法国", "其他"};
    static String[] GEARBOX = {"全部", "手动", "自动"};
    static String[] SITE = {"全部", "5座", "7座", "其他"};
    static String[] DISPLCE = {"全部", "1.0L以下", "1.1-1.6L", "1.7-2.0L", "2.1-2.5L", "2.6-3.0L", "3.1-4.0L", "4.1L以上"};
    static String[] FUEL = {"全部", "汽油", "柴油", "混合动力", "纯电动", "其他"};
    static String[] AIR_MODE = {"全部", "机械增压", "自然吸气", "涡轮增压", "其他"};
    static String[] DRIVE = {"全部", "前驱", "后驱", "四驱"};

    /**
     * This array has no "全部" entry, and getConfigs checks none of its twelve items.
     */
    static String[] CONFIG = {"天窗", "倒车影像", "倒车雷达", "胎压监测", "泊车辅助", "定速巡航", "真皮座椅", "座椅加热", "空气净化器", "电子导航系统", "车身稳定控制", "儿童座椅安全扣"};

    String name;
    /**
     * Starts false; after construction only the factories (at index 0) and setIsChecked change it.
     */
    boolean isChecked = false;

    /**
     * Returns eight entries in array order. For example, index 0 "全部" comes back checked and index
     * 1 "中国" unchecked. A new list is built on every call.
     */
    public static ArrayList<CarCondition> getCountrys() {
        ArrayList<CarCondition> countries = new ArrayList<CarCondition>();
        for (int i = 0; i < COUNTRY.length; i++) {
            CarCondition country = new CarCondition();
            country.setName(COUNTRY[i]);
            // Pre-selects "全部", the label that Condition's getters turn into an empty filter
            // value, so the screen starts with no restriction.
            if (0 == i) {
                country.setIsChecked(true);
            }
            countries.add(country);
        }
        return countries;
    }

    /**
     * getGearBoxs through getDrives repeat this same loop over their own arrays, so a change to
     * the pre-selection rule has to be made in each one.
     */
    public static ArrayList<CarCondition> getGearBoxs() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < GEARBOX.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(GEARBOX[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }

    public static ArrayList<CarCondition> getSites() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < SITE.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(SITE[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }

    public static ArrayList<CarCondition> getDisplaces() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < DISPLCE.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(DISPLCE[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }

    public static ArrayList<CarCondition> getFuels() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < FUEL.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(FUEL[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }

    public static ArrayList<CarCondition> getAirMode() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < AIR_MODE.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(AIR_MODE[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }

    public static ArrayList<CarCondition> getDrives() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < DRIVE.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(DRIVE[i]);
            if (0 == i) {
                condition.setIsChecked(true);
            }
            conditions.add(condition);
        }
        return conditions;
    }
    /**
     * Same loop without the index-0 check, so all twelve entries come back unchecked and more than
     * one can be ticked.
     */
    public static ArrayList<CarCondition> getConfigs() {
        ArrayList<CarCondition> conditions = new ArrayList<CarCondition>();
        for (int i = 0; i < CONFIG.length; i++) {
            CarCondition condition = new CarCondition();
            condition.setName(CONFIG[i]);
            conditions.add(condition);
        }
        return conditions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
