/*
 * Holds an id, icon, funcName and shut-up flag, all set through the nested Builder because the
 * constructor is private; Builder values left unset default to 0 and false.
 */
package com.welvolio.gsekt.bean;

/**
 * 一些有关于聊天室更多的数据
 */

public class MoreBean {
    private int id;
    private int icon;
    private int funcName;
    private boolean isShutUp;
    /**
     * Copies the Builder's values, so changing the Builder after build() does not alter beans
     * already built.
     */
    private MoreBean(Builder builder) {
        id = builder.id;
        icon = builder.icon;
        funcName = builder.funcName;
        isShutUp=builder.isShutUp;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getFuncName() {
        return funcName;
    }

    public boolean isShutUp() {
        return isShutUp;
    }

    /**
     * The only setter, so isShutUp is the one value that can change after construction.
     */
    public void setShutUp(boolean shutUp) {
        isShutUp = shutUp;
    }

    public static final class Builder {
        private int id;
        private int icon;
        private int funcName;
        private boolean isShutUp;

        public Builder() {

        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder icon(int val) {
            icon = val;
            return this;
        }

        public Builder funcName(int val) {
            funcName = val;
            return this;
        }
        public Builder isShutUp(boolean val) {
            isShutUp = val;
            return this;
        }
        public MoreBean build() {
            return new MoreBean(this);
        }
    }
}
