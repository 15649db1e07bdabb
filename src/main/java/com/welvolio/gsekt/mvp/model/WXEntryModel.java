/*
 * Requests for the login flow: the agreement URL, sending a login code, checking authorization,
 * posting user info, and asking for the login type. Each method builds a URL and passes the
 * caller's listener to HttpUtil.
 */
package com.welvolio.gsekt.mvp.model;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.HttpUtil;
import com.google.gson.Gson;

public class WXEntryModel {

    public void getProtocalUrl(OnRequestListen listen){
        String url = "http://api.example/WeiXinManager.ashx?OperationType=riskservicewarning";
        HttpUtil.getRequestCall(listen,url);
    }

    public void codeToService(String code,OnRequestListen listen){
        String url = "https://api.example/WeiXinManager.ashx?OperationType=androidweixinsdkcall&code="+code;
        HttpUtil.getRequestCall(listen,url);
    }

    public void isAccredit(String weixinhao,OnRequestListen listen){
        String url = "https://api.example/WeiXinManager.ashx?OperationType=weixinauthorization&weixinhao="+weixinhao;
        HttpUtil.getRequestCall(listen,url);
    }

    /**
     * The whole UserBean is serialized by Gson and sent as the POST body.
     */
    public void upUserinfoToServ(UserBean ui,OnRequestListen listen){
        String url = "https://api.example/WeiXinManager.ashx?OperationType=Login";
        String json = new Gson().toJson(ui);
        HttpUtil.postStringCall(listen,url,json);
    }
    public void loginMode(OnRequestListen listen){
        // Sends the current user id together with fixed mac and type values.
        String url = "https://api.example/WeiXinManager.ashx?OperationType=LoginType&weixinhao="+MyApplication.weixinhao+"&mac=123&type=android";
        HttpUtil.getRequestCall(listen,url);
    }
}
