/*
 * Serializable bean carrying a single order number, with a getter and a setter.
 */
package com.dortator.carservant.model.enity;

import java.io.Serializable;

public class CommentInfo implements Serializable{
	String orderno;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
