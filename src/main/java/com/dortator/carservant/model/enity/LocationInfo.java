/*
 * Holds one location fix as plain mutable fields: city and address as text, and longitude and
 * latitude as doubles that stay 0.0 until they are set.
 */
package com.dortator.carservant.model.enity;

/**
 * The current location of the app, taken from a location fix.
 */
public class LocationInfo {
	String city;
	double longitude;
	double latitude;
	String address;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
