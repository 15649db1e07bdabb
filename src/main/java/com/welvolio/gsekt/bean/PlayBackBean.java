/*
 * Holds a recording's id, picture, description and open time, with getters that reshape two
 * strings: the description gains a leading line break and the open time is cut to a five-character
 * slice.
 */
package com.welvolio.gsekt.bean;

public class PlayBackBean {

    private int recordid;
    private String pic;
    private String describe;
    private String opentime;

    public PlayBackBean() {
    }

    public PlayBackBean(int recordid, String pic, String describe, String opentime) {
        this.recordid = recordid;
        this.pic = pic;
        this.describe = describe;
        this.opentime = opentime;
    }

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescribe() {
        return "\n" + describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the characters at indices 5 to 9, e.g. "YYYY-MM-DD hh:mm" gives "MM-DD"; the stored
     * string needs at least ten characters, and null throws NullPointerException.
     */
    public String getOpentime() {
        return opentime.substring(5, 10);
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    @Override
    public String toString() {
        return "PlayBackBean{" +
                "recordid=" + recordid +
                ", pic='" + pic + '\'' +
                ", describe='" + describe + '\'' +
                ", opentime='" + opentime + '\'' +
                '}';
    }
}
