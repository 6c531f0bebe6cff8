package com.dortator.carservant.model.enity.main;

/**
 * Today's weather of a city, parsed by Gson from the whole weather reply.
 */
public class Weather {
    int tmp_min;
    int tmp_max;
    String txt_d;
    int pm25;

    public int getTmp_min() {
        return tmp_min;
    }

    public int getTmp_max() {
        return tmp_max;
    }

    public String getTxt_d() {
        return txt_d;
    }

    public int getPm25() {
        return pm25;
    }
}
