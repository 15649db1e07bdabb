/*
 * Holds one banner entry as an integer id plus a picture URL string and an activity URL string,
 * filled either by the three-argument constructor or by the no-argument constructor and the
 * setters.
 */
package com.welvolio.gsekt.bean;

/**
 * banner
 */

public class Banner {
    private int banaid;
    private String picurl;
    private String activityurl;

    public Banner(int banaid, String picurl, String activityurl) {
        this.banaid = banaid;
        this.picurl = picurl;
        this.activityurl = activityurl;
    }

    public Banner() {

    }

    public int getBanaid() {
        return banaid;
    }

    public void setBanaid(int banaid) {
        this.banaid = banaid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getActivityurl() {
        return activityurl;
    }

    public void setActivityurl(String activityurl) {
        this.activityurl = activityurl;
    }

    /**
     * Prints all three fields with the two URL strings wrapped in single quotes; a null URL shows
     * as null inside the quotes.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "banaid=" + banaid +
                ", picurl='" + picurl + '\'' +
                ", activityurl='" + activityurl + '\'' +
                '}';
    }
}
