/*
 * Holds one banner entry as plain strings, filled by the home-page banner query from each JSON
 * row.
 */
package com.symeria.model;

public class Banner {
    private String bannerId;
    private String bannerMod;
    private String  endTime;
    private String hrefUrl;
    private String picUrl;
    /**
     * Start and end times are kept as the text received, with no parsing or validation.
     */
    private String startTime;

    /**
     * Leaves every field null until the setters fill it.
     */
    public Banner() {
    }

    /**
     * The argument order puts endTime before startTime. All six arguments are strings, so swapping
     * them still compiles, and ImplHomeFragment passes them in exactly this order.
     */
    public Banner(String bannerId, String bannerMod, String endTime, String hrefUrl, String picUrl, String startTime) {
        this.bannerId = bannerId;
        this.bannerMod = bannerMod;
        this.endTime = endTime;
        this.hrefUrl = hrefUrl;
        this.picUrl = picUrl;
        this.startTime = startTime;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerMod() {
        return bannerMod;
    }

    public void setBannerMod(String bannerMod) {
        this.bannerMod = bannerMod;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
