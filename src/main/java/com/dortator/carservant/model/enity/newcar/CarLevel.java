/*
 * Builds the list of car-level choices for a selector by pairing each label in mLevel with the
 * drawable at the same index in RESID. getCarLevels returns a new list on every call, with only
 * the first level checked.
 */
package com.dortator.carservant.model.enity.newcar;

import com.dortator.carservant.R;

import java.util.ArrayList;

public class CarLevel {

    static String[] mLevel = {"微型车", "小型车", "紧凑型车", "中型车", "中大型车", "豪华车", "MPV", "SUV", "跑车"};
    /**
     * Must keep the same length and order as mLevel, because getCarLevels indexes both arrays with
     * one counter. A shorter RESID throws ArrayIndexOutOfBoundsException.
     */
    static int[] RESID = {R.drawable.selector_a_zerozero, R.drawable.selector_a_zero, R.drawable.selector_a_level, R.drawable.selector_b_level, R.drawable.selector_c_level, R.drawable.selector_d_level, R.drawable.selector_mpv, R.drawable.selector_suv, R.drawable.selector_sport};
    String level;
    int resID;
    boolean isChecked = false;

    public static ArrayList<CarLevel> getCarLevels() {
        ArrayList<CarLevel> levels = new ArrayList<CarLevel>();
        for (int i = 0; i < mLevel.length; i++) {
            CarLevel level = new CarLevel();
            level.setLevel(mLevel[i]);
            level.setResID(RESID[i]);
            // There is no "全部" entry here, so the first real level is the one pre-checked.
            if(0 == i){
                level.setIsChecked(true);
            }
            levels.add(level);
        }

        return levels;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
