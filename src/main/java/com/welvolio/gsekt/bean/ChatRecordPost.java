package com.welvolio.gsekt.bean;

/**
 * 群聊记录的分页请求，Gson 按字段名发给服务器。
 */
public class ChatRecordPost {

    private int roomid;
    private String uid;
    private int index;
    private int preindex;

    public ChatRecordPost(int roomid, String uid, int index, int preindex) {
        this.roomid = roomid;
        this.uid = uid;
        this.index = index;
        this.preindex = preindex;
    }
}
