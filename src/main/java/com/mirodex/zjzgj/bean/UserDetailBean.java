package com.mirodex.zjzgj.bean;

public class UserDetailBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user: the nickname that the Mine header shows, and the token that login issues.
     */
    public static class DataBean {

        private String nickname;
        private String token;

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }
    }
}
