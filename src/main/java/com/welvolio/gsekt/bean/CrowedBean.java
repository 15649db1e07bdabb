/*
 * Plain data holder with head, mark, roomname and message strings and use, id and enable integers.
 * Two constructors fill the first four fields, one of them also the id; enable and message are set
 * only through setters and otherwise stay 0 and null.
 */
package com.welvolio.gsekt.bean;

/**
 * 众投实体
 */
public class CrowedBean {

    private String head;
    private String mark;
    private String roomname;
    private int use;
    private int id;
    private int enable;
    private String message;

    public CrowedBean() {
    }

    /**
     * Leaves id at 0, so entries built here all share id 0 until setId is called.
     */
    public CrowedBean(String head, String mark, String roomname, int use) {
        this.head = head;
        this.mark = mark;
        this.roomname = roomname;
        this.use = use;
    }

    public CrowedBean(String head, String mark, String roomname, int use, int id) {
        this.head = head;
        this.mark = mark;
        this.roomname = roomname;
        this.use = use;
        this.id = id;
    }

    /**
     * Accessor pair for the head field under the name HeadUrl; toString still labels the value
     * head.
     */
    public String getHeadUrl() {
        return head;
    }

    public void setHeadUrl(String headUrl) {
        this.head = headUrl;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Lists all seven fields by their field names, quoting the strings.
     */
    @Override
    public String toString() {
        return "CrowedBean{" +
                "head='" + head + '\'' +
                ", mark='" + mark + '\'' +
                ", roomname='" + roomname + '\'' +
                ", use=" + use +
                ", id=" + id +
                ", enable=" + enable +
                ", message='" + message + '\'' +
                '}';
    }
}
