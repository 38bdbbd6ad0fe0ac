/*
 * Holds a user's profile: nickname, avatar string, int sex, username and whether a phone is bound,
 * as mutable fields with getters and setters.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 用户资料
 */
public class UserInfoBean {
    private String nickname;
    private String avatar;
    /**
     * An int; this class stores it without mapping it to any gender.
     */
    private int sex;
    private String username;
    /**
     * Defaults to false until set.
     */
    private boolean isBindPhone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

}
