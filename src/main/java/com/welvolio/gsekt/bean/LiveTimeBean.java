/*
 * Holds an action, a URL and a start and end time; the times arrive as strings and are stored as
 * the longs returned by TimeUtil.stringTime2Long, so the getters return that long rather than the
 * original text.
 */
package com.welvolio.gsekt.bean;

import com.welvolio.gsekt.util.TimeUtil;

/**
 * 回看
 */
public class LiveTimeBean {

    private String action;
    private long endtime;
    private long starttime;
    private String url;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = TimeUtil.stringTime2Long(endtime);
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = TimeUtil.stringTime2Long(starttime);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
