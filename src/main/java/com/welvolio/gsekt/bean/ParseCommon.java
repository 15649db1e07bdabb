package com.welvolio.gsekt.bean;

import java.util.List;

/**
 * The backend's list answer: {"ret":..,"message":..,"data":[..]}.
 */
public class ParseCommon<T> {

    private int ret;
    private String message;
    private List<T> data;

    public ParseCommon() {
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
