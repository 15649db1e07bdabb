/*
 * Builds backend request URLs and passes them, together with the caller's OnRequestListen, to
 * HttpUtil, which carries out the call; nothing is parsed or stored here. Most requests put the
 * current user id from the static MyApplication.weixinhao into the URL, so it has to be set before
 * they run. Some use GET and some use POST. A POST sends either a JSON body, a caller-supplied
 * string, or an empty body with all parameters in the query string.
 */
package com.welvolio.gsekt.mvp.model;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.ChatRecordPost;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.HttpUtil;
import com.google.gson.Gson;

/**
 * Static and instance methods are mixed; the instance ones need a DataModel object but use no
 * fields.
 */
public class DataModel {
    public static void getWeixinUserInfo(OnRequestListen listen) {
        // The user id is appended to the query string as-is.
        String url = "http://api.example/WeiXinManager.ashx?OperationType=MyWeixin&weixinhao=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(listen, url);
    }

    /**
     * The room id, index, preindex and the current user are packed into a ChatRecordPost and sent
     * as a Gson JSON body instead of query parameters.
     */
    public void getChatRecord(int mRoomId, int index, int preindex, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=getchatbyroomid";
        Gson gson = new Gson();
        ChatRecordPost crp = new ChatRecordPost(mRoomId, MyApplication.weixinhao, index, preindex);
        String content = gson.toJson(crp);
        HttpUtil.postStringCall(listen, url, content);
    }

    /**
     * Both parameters go in the query string, and the POST body is empty.
     */
    public void getPrivateChatRecord(String uid, int index, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=sessionchat" + "&uid=" + uid + "&index=" + index;
        HttpUtil.postStringCall(listen, url, "");
    }

    public static void getCrowedList(OnRequestListen listen) {
        String url = "http://api.example/RoomManager.ashx?OperationType=myroom&weixinhao=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(listen, url);
    }

    public void getUserRole(OnRequestListen listen) {
        String url = "http://api.example/WeiXinManager.ashx?OperationType=Myrole&weixinhao=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(listen, url);
    }

    public static void getMeInfo(OnRequestListen listen) {
        // The current user's weixinhao is sent under the uid parameter.
        String url = "http://api.example/SundryManager.ashx?OperationType=Myself&uid=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(listen, url);
    }

    public static void getCompanyInfo(OnRequestListen listen) {
        String url = "http://api.example/SundryManager.ashx?OperationType=Aboutus";
        HttpUtil.getRequestCall(listen, url);
    }

    public static void getRoomState(int roomId, OnRequestListen listen) {
        String url = "http://api.example/WeiXinManager.ashx?OperationType=roomstate&roomid=" + roomId;
        HttpUtil.getRequestCall(listen, url);
    }

    public static void doRoomShutUp(int roomId, OnRequestListen listen) {
        // operateweixinhao identifies the current user as the one performing the action on the
        // room.
        String url = "http://api.example/WeiXinManager.ashx?OperationType=wholegag&roomid=" + roomId + "&operateweixinhao=" + MyApplication.weixinhao;
        HttpUtil.postStringCall(listen, url, "");
    }

    /**
     * The body is sent unchanged, so the caller builds its whole content.
     */
    public static void sendPrivateChat(String body, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=addsessionchat";
        HttpUtil.postStringCall(listen, url, body);
    }

    public static void sentPublicChat(String body, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=addroomchat";
        HttpUtil.postStringCall(listen, url, body);
    }

    public static void getConversationList(OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=getsessionlist&uid=" + MyApplication.weixinhao;
        HttpUtil.postStringCall(listen, url, "");
    }

    public static void getPushList(int index, OnRequestListen listen) {
        // index is passed through as given, with no range check here.
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=getpushlist&uid=" + MyApplication.weixinhao + "&index=" + index;
        HttpUtil.postStringCall(listen, url, "");
    }

    public static void getPushRecordList(int index, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=pushchat&uid=" + MyApplication.weixinhao + "&index=" + index;
        HttpUtil.postStringCall(listen, url, "");
    }

    /**
     * uid comes from the caller, not from the current user as in getConversationList.
     */
    public static void setMessageIsRead(String uid, OnRequestListen listen) {
        String url = "http://api.example/ChatMessageManager.ashx?OperationType=unreadtoread&uid=" + uid;
        HttpUtil.postStringCall(listen, url, "");
    }

    /**
     * GET request whose only parameter is the caller's staffId.
     */
    public static void staffId2Wexinhao(String staffId, OnRequestListen listen) {
        String url = "http://api.example/WeiXinManager.ashx?OperationType=staffidtowexinhao&staffid=" + staffId;
        HttpUtil.getRequestCall(listen, url);
    }

    public static void getPermission(OnRequestListen listen) {
        String url = "http://api.example/WeiXinManager.ashx?OperationType=mypower&weixinhao=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(listen, url);
    }

    public static void getTodayRecommandData(OnRequestListen listen) {
        // Sends a fixed device parameter and no user id.
        String url = "http://api.example/FileManager.ashx?OperationType=tuijian&device=android";
        HttpUtil.getRequestCall(listen, url);
    }

}
