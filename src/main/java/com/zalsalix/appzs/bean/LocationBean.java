/*
 * Bundles a latitude and longitude as doubles with an address, city code and city name; the single
 * constructor fills all five public fields in one call.
 */
package com.zalsalix.appzs.bean;

public class LocationBean {

    public double latitude;
    public double longitude;
    public String address;
    public String cityCode;
    public String cityName;

    public LocationBean(double latitude, double longitude, String address, String cityCode, String cityName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }
}
