/*
 * Serializable record of one chat message with two overlapping sets of sender fields: headurl and
 * nickname alongside fromuid, fromnickname and fromheadpath. Three constructors fill different
 * subsets, and unset fields stay null or 0. Two getters reshape their value instead of returning
 * it as stored: getDodatetime keeps only the trailing eight characters and getNickname appends a
 * colon, while toString prints the raw fields.
 */
package com.welvolio.gsekt.bean;

import java.io.Serializable;

/**
 * 聊天记录实体
 */
public class ChatRecordServ implements Serializable {

    private String content;
    private String dodatetime;
    private String headurl;
    private int id;
    private String nickname;
    private int pagesize;
    private int roomid;
    private String weixinhao;

    private String fromuid;
    private String fromnickname;
    private String fromheadpath;
    /**
     * Plain int with no constants or checks here; it is 0 when never set.
     */
    private int type;
    private int role;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatRecordServ() {
    }

    /**
     * Fills only content and the three from fields; dodatetime stays null, so getDodatetime throws
     * NullPointerException until setDodatetime is called.
     */
    public ChatRecordServ(String content, String fromuid, String fromnickname, String fromheadpath) {
        this.content = content;
        this.fromuid = fromuid;
        this.fromnickname = fromnickname;
        this.fromheadpath = fromheadpath;
    }

    /**
     * Same as the four-argument form plus dodatetime, so getDodatetime works as long as that value
     * has at least eight characters.
     */
    public ChatRecordServ(String content, String dodatetime, String fromuid, String fromnickname, String fromheadpath) {
        this.content = content;
        this.dodatetime = dodatetime;
        this.fromuid = fromuid;
        this.fromnickname = fromnickname;
        this.fromheadpath = fromheadpath;
    }

    /**
     * Fills the headurl, nickname and roomid set; the from fields, type, role and title stay null
     * or 0.
     */
    public ChatRecordServ(String content, String dodatetime, String headurl, int id, String nickname, int pagesize, int roomid, String weixinhao) {
        this.content = content;
        this.dodatetime = dodatetime;
        this.headurl = headurl;
        this.id = id;
        this.nickname = nickname;
        this.pagesize = pagesize;
        this.roomid = roomid;
        this.weixinhao = weixinhao;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the last eight characters, e.g. a stored value ending in "12:30:45" yields
     * "12:30:45"; a shorter string throws StringIndexOutOfBoundsException and a null one throws
     * NullPointerException.
     */
    public String getDodatetime() {
        return dodatetime.substring(dodatetime.length() - 8);
    }

    public void setDodatetime(String dodatetime) {
        this.dodatetime = dodatetime;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Appends a colon, so "Tom" becomes "Tom:" and an unset nickname becomes "null:".
     */
    public String getNickname() {
        return nickname + ":";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getWeixinhao() {
        return weixinhao;
    }

    public void setWeixinhao(String weixinhao) {
        this.weixinhao = weixinhao;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getFromnickname() {
        return fromnickname;
    }

    public void setFromnickname(String fromnickname) {
        this.fromnickname = fromnickname;
    }

    public String getFromheadpath() {
        return fromheadpath;
    }

    public void setFromheadpath(String fromheadpath) {
        this.fromheadpath = fromheadpath;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Reads the fields directly, so it shows the full dodatetime and the nickname without the
     * colon that the getters add.
     */
    @Override
    public String toString() {
        return "ChatRecordServ{" +
                "content='" + content + '\'' +
                ", dodatetime='" + dodatetime + '\'' +
                ", headurl='" + headurl + '\'' +
                ", id=" + id +
                ", nickname='" + nickname + '\'' +
                ", pagesize=" + pagesize +
                ", roomid=" + roomid +
                ", weixinhao='" + weixinhao + '\'' +
                ", fromuid='" + fromuid + '\'' +
                ", fromnickname='" + fromnickname + '\'' +
                ", fromheadpath='" + fromheadpath + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                '}';
    }
}
