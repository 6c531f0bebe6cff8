/*
 * Holds a listing's title, short description, image name and price in private fields.
 */
package com.dortator.carservant.model.enity;

public class Shop {
    /**
     * 标题
     */
    private String title;
    /**
     * 简介
     */
    private String desc;
    /**
     * 图片名称
     */
    private String image;
    /**
     * 价格
     */
    private float price;
}
