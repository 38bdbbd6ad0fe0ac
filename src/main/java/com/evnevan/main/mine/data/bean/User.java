package com.evnevan.main.mine.data.bean;

import com.evnevan.support.manager.DataCacheManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class User {
    @Id(autoincrement = true)
    private Long id;
    private String session;
    private String phone;
    private String avatarId;
    private String nickname;
    private int sex;
    private String address;

    @Generated
    public User(Long id, String session, String phone, String avatarId, String nickname, int sex, String address) {
        this.id = id;
        this.session = session;
        this.phone = phone;
        this.avatarId = avatarId;
        this.nickname = nickname;
        this.sex = sex;
        this.address = address;
    }

    @Generated
    public User() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSession() {
        return this.session;
    }
    public void setSession(String session) {
        this.session = session;
    }
    public String getPhone() {
        return this.phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getAvatarId() {
        return this.avatarId;
    }
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getSex() {
        return this.sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public String getAddress() {
        return this.address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    /** Saves this user as the one stored row. */
    public void insertOrReplace() {
        DataCacheManager.getInstance().getDaoSession().getUserDao().insertOrReplace(this);
    }

    /** Writes the changed profile fields of the stored row. */
    public void updateInfo() {
        DataCacheManager.getInstance().getDaoSession().getUserDao().insertOrReplace(this);
    }
}
