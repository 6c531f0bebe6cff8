package com.dortator.carservant.model.enity.main;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "guess you like" item of the home list: a banner with a title and a description.
 */
public class Insurance extends Banner {
    String bannertitle;
    String bannerdesc;

    /**
     * Reads obj's "list" array; parsing stops at the first bad element.
     */
    public static ArrayList<Insurance> getInsurances(JSONObject obj) {
        ArrayList<Insurance> list = new ArrayList<Insurance>();
        try {
            JSONArray array = obj.getJSONArray("list");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), Insurance.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getBannertitle() {
        return bannertitle;
    }

    public void setBannertitle(String bannertitle) {
        this.bannertitle = bannertitle;
    }

    public String getBannerdesc() {
        return bannerdesc;
    }

    public void setBannerdesc(String bannerdesc) {
        this.bannerdesc = bannerdesc;
    }
}
