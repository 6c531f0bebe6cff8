/*
 * Carries one public Product, which is null until a sender assigns it.
 */
package com.dortator.carservant.event;

import com.dortator.carservant.model.enity.Product;

public class ChangeCarEvent {
    public Product product;
}
