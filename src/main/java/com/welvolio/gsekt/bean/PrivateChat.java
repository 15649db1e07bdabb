package com.welvolio.gsekt.bean;

/**
 * 私聊消息，Gson 按字段名发给服务器。direction：1 员工发出，2 客户发出。
 */
public class PrivateChat {

    private String staffuid;
    private String clientuid;
    private String content;
    private int direction;
    private String headurl;
    private String nickname;

    public PrivateChat(String staffuid, String clientuid, String content, int direction, String headurl, String nickname) {
        this.staffuid = staffuid;
        this.clientuid = clientuid;
        this.content = content;
        this.direction = direction;
        this.headurl = headurl;
        this.nickname = nickname;
    }
}
