/*
 * Holds a login result: a session string, the user's profile as a nested UserBean, and flags for a
 * bound mobile number and a new user. UserBean carries username, avatar, nickname and sex. If the
 * user is never set, getUser returns null.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 登录结果
 */
public class LoginBean {
    private String session;
    private UserBean user;
    private boolean isBindMobile;
    private boolean isNewUser;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(boolean isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    /**
     * Under the JavaBeans is-prefix rule this getter names the property isNewUser, matching the
     * field; renaming it changes that property name.
     */
    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }


    public static class UserBean {
        private String username;
        /**
         * Typed as Object, so callers must check its runtime type before treating it as text.
         */
        private Object avatar;
        private String nickname;
        private int sex;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

    }
}
