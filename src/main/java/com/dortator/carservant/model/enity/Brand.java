/*
 * Serializable bean holding a car brand's name, first character and logo URL, exposed through
 * plain getters and setters.
 */
package com.dortator.carservant.model.enity;

import java.io.Serializable;

public class Brand implements Serializable{
	String brandname;
	String firstchar;
	String brandlogourl;
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getFirstchar() {
		return firstchar;
	}
	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}
	public String getBrandlogourl() {
		return brandlogourl;
	}
	public void setBrandlogourl(String brandlogourl) {
		this.brandlogourl = brandlogourl;
	}
	
}
