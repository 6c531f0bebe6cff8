/*
 * Carries a public list of Banner objects, which is null until a sender assigns it.
 */
package com.dortator.carservant.event.main;

import com.dortator.carservant.model.enity.main.Banner;

import java.util.ArrayList;

public class OnGetBannerEvent {
    public ArrayList<Banner> banners;
}
