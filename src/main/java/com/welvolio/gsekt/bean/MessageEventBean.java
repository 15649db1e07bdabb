/*
 * Pairs an int type code with an arbitrary payload object in public fields.
 */
package com.welvolio.gsekt.bean;

/**
 * EventBus消息类型
 */

public class MessageEventBean {
    public int type;
    public Object mObject;

    public MessageEventBean(int type, Object object) {
        this.type = type;
        mObject=object;
    }



}
