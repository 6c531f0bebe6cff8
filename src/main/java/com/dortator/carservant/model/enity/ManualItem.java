/*
 * Pairs one manual item name with its integer status code.
 */
package com.dortator.carservant.model.enity;

public class ManualItem {
    String itemName;
    int status;
}
