/*
 * Serializable holder for an avatar, a list of avatar entries, a nickname and a udid, with plain
 * getters and setters and no checks, so any field may be null.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserModel implements Serializable {
    String avatar;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show up
     * here.
     */
    ArrayList<Girl.AvatarBean> avatarList;
    String nickname;
    String udid;

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<Girl.AvatarBean> getAvatarList() {
        return avatarList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUdid() {
        return udid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarList(ArrayList<Girl.AvatarBean> avatarList) {
        this.avatarList = avatarList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
