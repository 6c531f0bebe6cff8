/*
 * Carries the user's profile as mutable fields, each with a getter and a setter, so screens can
 * change single values such as the name or the city. toString shows only id, mobile and userName
 * and leaves the other fields out of logs.
 */
package com.dortator.carservant.model.enity;

/**
 * The logged-in user, parsed by Gson from the login reply's "user" object.
 */
public class User {
	long id;
	String mobile;
	String userName;
	int gender;
	String address;
	String headImgUrl;
	String commonCityName;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getCommonCityName() {
		return commonCityName;
	}
	public void setCommonCityName(String commonCityName) {
		this.commonCityName = commonCityName;
	}
	@Override
	public String toString() {
		// Null strings print as the word null, for example User{id=5, mobile=null, userName=null}.
		return "User{id=" + id + ", mobile=" + mobile + ", userName=" + userName + "}";
	}
}
