package com.welvolio.gsekt.bean;

/**
 * 推送记录
 */
public class PushBean {

    private String title;
    private String content;
    private String dodatetime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDodatetime() {
        return dodatetime;
    }
}
