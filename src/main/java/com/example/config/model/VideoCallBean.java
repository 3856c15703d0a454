/*
 * Serializable value holder with no behavior beyond storing and returning fields: text, int
 * counts, lists of Girl and GameOptionEntity objects, a room-info object from MatchUserRespModel
 * and a nested VideoBean with its own URLs, lists and sizes. Most fields are private with getter
 * and setter pairs, but three are public and have no accessors. Because Java serialization walks
 * every reachable field, each object held here must itself be serializable for a VideoCallBean to
 * serialize. No serialVersionUID is declared, so the computed one changes when fields change and
 * older serialized forms then fail to deserialize.
 */
package com.example.config.model;

import com.example.config.model.live.MatchUserRespModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoCallBean implements Serializable {
    /**
     * List references are stored and returned as is; neither getter nor setter makes a copy.
     */
    private ArrayList<String> activeChatMsgList;
    /**
     * Primitive int fields default to 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int age;
    private String avatar;
    private ArrayList<Girl.AvatarBean> avatarList;
    /**
     * banHungUpDesc and banHungUpSec are public and lack accessors, unlike the private fields
     * around them, so callers assign them directly.
     */
    public String banHungUpDesc;
    public int banHungUpSec;
    private String blurBtnDesc;
    private int blurSec;
    private String busyDesc;
    private List<Girl> busyGirlList;
    private int coins;
    private String desc;
    private String gender;
    private String girlId;
    /**
     * Held as text rather than an int, so any numeric use needs parsing by the caller.
     */
    private String likeCount;
    private String locale;
    private String nickname;
    private int playSec;
    private int remainTimes;
    /**
     * Its type is nested inside MatchUserRespModel and must be serializable for this bean to
     * serialize.
     */
    private MatchUserRespModel.DataBean.VideoCallInfoBean roomInfo;
    /**
     * Boxed Boolean with three states: null when unset, true and false; unboxing a null value, as
     * in an if test, throws NullPointerException.
     */
    private Boolean showAppMsg;
    /**
     * Public list with no accessors, read and replaced directly by callers.
     */
    public ArrayList<GameOptionEntity> spinOptionList;
    private String userType;
    private VideoBean video;
    private String videoCallType;

    public ArrayList<String> getActiveChatMsgList() {
        return this.activeChatMsgList;
    }

    public int getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public ArrayList<Girl.AvatarBean> getAvatarList() {
        return this.avatarList;
    }

    public String getBlurBtnDesc() {
        return this.blurBtnDesc;
    }

    public int getBlurSec() {
        return this.blurSec;
    }

    public String getBusyDesc() {
        return this.busyDesc;
    }

    /**
     * Declared as List rather than ArrayList, so any List implementation can be stored here.
     */
    public List<Girl> getBusyGirlList() {
        return this.busyGirlList;
    }

    public int getCoins() {
        return this.coins;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGirlId() {
        return this.girlId;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPlaySec() {
        return this.playSec;
    }

    public int getRemainTimes() {
        return this.remainTimes;
    }

    public MatchUserRespModel.DataBean.VideoCallInfoBean getRoomInfo() {
        return this.roomInfo;
    }

    /**
     * Returns the boxed value, which may be null; see showAppMsg.
     */
    public Boolean getShowAppMsg() {
        return this.showAppMsg;
    }

    public String getUserType() {
        return this.userType;
    }

    public VideoBean getVideo() {
        return this.video;
    }

    public String getVideoCallType() {
        return this.videoCallType;
    }

    public void setActiveChatMsgList(ArrayList<String> activeChatMsgList) {
        this.activeChatMsgList = activeChatMsgList;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarList(ArrayList<Girl.AvatarBean> avatarList) {
        this.avatarList = avatarList;
    }

    public void setBlurBtnDesc(String blurBtnDesc) {
        this.blurBtnDesc = blurBtnDesc;
    }

    public void setBlurSec(int blurSec) {
        this.blurSec = blurSec;
    }

    public void setBusyDesc(String busyDesc) {
        this.busyDesc = busyDesc;
    }

    public void setBusyGirlList(List<Girl> busyGirlList) {
        this.busyGirlList = busyGirlList;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGirlId(String girlId) {
        this.girlId = girlId;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlaySec(int playSec) {
        this.playSec = playSec;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setRoomInfo(MatchUserRespModel.DataBean.VideoCallInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setShowAppMsg(Boolean showAppMsg) {
        this.showAppMsg = showAppMsg;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public void setVideoCallType(String videoCallType) {
        this.videoCallType = videoCallType;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing VideoCallBean;
     * holds a cover, cover, image and play URL lists, a link, sizes and time limits as plain
     * fields.
     */
    public static class VideoBean implements Serializable {
        private String cover;
        private List<String> coverList;
        private int duration;
        private int height;
        /**
         * int id defaults to 0 when unset, unlike the outer String girlId, which defaults to null.
         */
        private int id;
        private List<String> imageList;
        private int limitSec;
        private String link;
        private String originPlayUrl;
        /**
         * Kept separately from originPlayUrl; nothing here keeps the two consistent.
         */
        private List<String> playUrlList;
        private String type;
        private int width;

        public String getCover() {
            return this.cover;
        }

        public List<String> getCoverList() {
            return this.coverList;
        }

        public int getDuration() {
            return this.duration;
        }

        public int getHeight() {
            return this.height;
        }

        public int getId() {
            return this.id;
        }

        public List<String> getImageList() {
            return this.imageList;
        }

        public int getLimitSec() {
            return this.limitSec;
        }

        public String getLink() {
            return this.link;
        }

        public String getOriginPlayUrl() {
            return this.originPlayUrl;
        }

        public List<String> getPlayUrlList() {
            return this.playUrlList;
        }

        public String getType() {
            return this.type;
        }

        public int getWidth() {
            return this.width;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverList(List<String> coverList) {
            this.coverList = coverList;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setLimitSec(int limitSec) {
            this.limitSec = limitSec;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setOriginPlayUrl(String originPlayUrl) {
            this.originPlayUrl = originPlayUrl;
        }

        public void setPlayUrlList(List<String> playUrlList) {
            this.playUrlList = playUrlList;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * No validation: any int, including zero or a negative value, is stored as given.
         */
        public void setWidth(int width) {
            this.width = width;
        }
    }
}
