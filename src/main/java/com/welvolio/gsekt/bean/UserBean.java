/*
 * Holds a user's profile as thirteen fields, twelve strings and one int online value, each with a
 * plain getter and setter and no parsing or validation, so validitydatetime stays whatever text
 * was set. Two constructors fill six or seven of the fields, the second adding staffid; every
 * other field starts as null or 0 until its setter is called.
 */
package com.welvolio.gsekt.bean;

/**
 * 用户信息
 */
public class UserBean  {

    private String weixinhao;
    /**
     * headpath and headurl are separate fields with separate accessors; nothing here links or
     * copies one to the other.
     */
    private String headpath;
    private String headurl;
    private String qq;
    private String telphone;
    private String nickname;
    private String staffid;
    private String staffname;
    private String validitydatetime;
    private String mark;
    private String aliasname;
    private String code;
    /**
     * Plain int, 0 when never set.
     */
    private int online;

    public String getValiditydatetime() {
        return validitydatetime;
    }

    public void setValiditydatetime(String validitydatetime) {
        this.validitydatetime = validitydatetime;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    /**
     * Leaves every field at null or 0, to be filled through the setters.
     */
    public UserBean() {
    }

    /**
     * Sets weixinhao, headpath, qq, telphone, nickname and mark; staffid, headurl, staffname,
     * validitydatetime, aliasname, code and online stay unset.
     */
    public UserBean(String weixinhao, String headpath, String qq, String telphone, String nickname, String mark) {
        this.weixinhao = weixinhao;
        this.headpath = headpath;
        this.qq = qq;
        this.telphone = telphone;
        this.nickname = nickname;
        this.mark = mark;
    }

    /**
     * Same as the six-argument form with staffid as the sixth parameter, before mark, so swapping
     * those two string arguments compiles but fills the wrong fields.
     */
    public UserBean(String weixinhao, String headpath, String qq, String telphone, String nickname, String staffid, String mark) {
        this.weixinhao = weixinhao;
        this.headpath = headpath;
        this.qq = qq;
        this.telphone = telphone;
        this.nickname = nickname;
        this.staffid = staffid;
        this.mark = mark;
    }

    public String getWeixinhao() {
        return weixinhao;
    }

    public void setWeixinhao(String weixinhao) {
        this.weixinhao = weixinhao;
    }

    public String getHeadpath() {
        return headpath;
    }

    public void setHeadpath(String headpath) {
        this.headpath = headpath;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Lists all thirteen fields by field name with each string in single quotes, so an unset
     * string prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "weixinhao='" + weixinhao + '\'' +
                ", headpath='" + headpath + '\'' +
                ", headurl='" + headurl + '\'' +
                ", qq='" + qq + '\'' +
                ", telphone='" + telphone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", staffid='" + staffid + '\'' +
                ", staffname='" + staffname + '\'' +
                ", validitydatetime='" + validitydatetime + '\'' +
                ", mark='" + mark + '\'' +
                ", aliasname='" + aliasname + '\'' +
                ", code='" + code + '\'' +
                ", online=" + online +
                '}';
    }
}
