/*
 * Holds an immutable group-message payload filled in through its Builder; sendPublicMsg turns it
 * into JSON with Gson, which reads the private fields directly.
 */
package com.welvolio.gsekt.fragment;

/**
 * DESCRIPTION：群聊消息bean
 */

public class ChatPublicPost {
    /**
     * Copies the builder's values, so reusing the builder later leaves this object unchanged.
     */
    private ChatPublicPost(Builder builder) {
        this.uid = builder.uid;
        this.roomid = builder.roomid;
        this.content = builder.content;
        this.headurl = builder.headurl;
        this.nickname = builder.nickname;
    }

    private String uid;
    /**
     * An int, so the JSON carries roomid as a number; if roomid is never set it is 0.
     */
    private int roomid;
    private String content;
    private String headurl;
    private String nickname;

    /**
     * Each setter returns the builder for chaining. Unset strings stay null, and Gson leaves null
     * fields out of its output by default.
     */
    public static final class Builder {
        private String uid;
        private int roomid;
        private String content;
        private String headurl;
        private String nickname;

        public Builder() {
        }

        public Builder uid(String val) {
            uid = val;
            return this;
        }

        public Builder roomid(int val) {
            roomid = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder headurl(String val) {
            headurl = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public ChatPublicPost build() {
            return new ChatPublicPost(this);
        }
    }
}
