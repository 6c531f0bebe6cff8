package com.dortator.carservant.model.enity;

import java.io.Serializable;

/**
 * What an order asks to be paid: its number, amount and count.
 */
public class PayInfo implements Serializable{
	String orderno;
	float amount;
	int count;
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
