/*
 * Serializable set of conversation values (title, identify, a TIMConversationType, direction and a
 * notifyClickWithPrivate flag) with no public setters, built only through the nested Builder
 * because both constructors are private. The Builder fills one scratch instance field by field,
 * and builder() returns a fresh copy of it.
 */
package com.welvolio.gsekt.bean;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class ArgumentBean implements Serializable {

    /**
     * 会话的名称
     */
    private String title;

    private String identify;

    private TIMConversationType type;

    /**
     * 消息流的方向
     */
    private int direction;

    /**
     * Defaults to false when the Builder never sets it; direction defaults to 0 and the object
     * fields to null.
     */
    private boolean notifyClickWithPrivate = false;

    private ArgumentBean() {

    }

    /**
     * Copies every field, so a built bean is unaffected when the Builder keeps being used:
     * setTitle("A"), builder(), setTitle("B"), builder() yields two beans titled "A" and "B".
     */
    private ArgumentBean(ArgumentBean builder) {
        title = builder.title;
        identify = builder.identify;
        type = builder.type;
        direction = builder.direction;
        notifyClickWithPrivate = builder.notifyClickWithPrivate;
    }

    public String getTitle() {
        return title;
    }

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isNotifyClickWithPrivate() {
        return notifyClickWithPrivate;
    }

    public static class Builder {
        private ArgumentBean mBean;

        public Builder() {
            mBean = new ArgumentBean();
        }

        public Builder setTitle(String title) {
            mBean.title = title;
            return this;
        }

        public Builder setIdentify(String identify) {
            mBean.identify = identify;
            return this;
        }

        public Builder setType(TIMConversationType type) {
            mBean.type = type;
            return this;
        }

        public Builder setDirection(int direction) {
            mBean.direction = direction;
            return this;
        }

        public Builder setNotifyClickWithPrivate(boolean notifyClickWithPrivate) {
            mBean.notifyClickWithPrivate = notifyClickWithPrivate;
            return this;
        }

        public ArgumentBean builder() {
            return new ArgumentBean(mBean);
        }
    }
}
