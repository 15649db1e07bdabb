package com.welvolio.gsekt.bean;

/**
 * 会话列表的一项
 */
public class Conversation {

    private String uid;
    private String headpath;
    private String nickname;
    private String content;
    private String dodatetime;
    private int unread;
    private int type;
    private int id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadpath() {
        return headpath;
    }

    public void setHeadpath(String headpath) {
        this.headpath = headpath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDodatetime() {
        return dodatetime;
    }

    public void setDodatetime(String dodatetime) {
        this.dodatetime = dodatetime;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
