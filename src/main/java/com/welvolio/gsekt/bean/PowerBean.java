package com.welvolio.gsekt.bean;

/**
 * 用户权限
 */
public class PowerBean {

    private int powerid;
    private String powername;
    private String headurl;

    public int getPowerid() {
        return powerid;
    }

    public String getPowername() {
        return powername;
    }

    public String getHeadurl() {
        return headurl;
    }
}
