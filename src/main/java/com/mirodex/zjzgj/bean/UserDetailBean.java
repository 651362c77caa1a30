package com.mirodex.zjzgj.bean;

public class UserDetailBean extends BaseBean<UserDetailBean.DataBean> {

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
