/*
 * Serializable response model for a user match. code and msg carry the result status, and data
 * carries a VideoCallBean. The nested DataBean describes a matched user: profile fields, match
 * type, remaining times and like count. It also holds a VideoCallInfoBean with call, stream and
 * room ids, and a MockVideoCallInfoBean with a time limit, cover images and play urls. The getters
 * for avatarList, coverList and playUrlList replace a null or empty list with a one-element
 * placeholder and keep it in the field, so reading one of them can change the bean's state.
 */
package com.example.config.model.live;

import com.example.config.model.Girl;
import com.example.config.model.VideoCallBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchUserRespModel implements Serializable {
    /**
     * A fixed value keeps Java serialization from deriving a new id when the class is recompiled,
     * so stored or sent instances stay readable while the fields remain compatible.
     */
    public static final long serialVersionUID = 8001201563562763026L;

    private int code;
    private String msg;
    /**
     * The payload type is VideoCallBean, not the nested DataBean declared below.
     */
    private VideoCallBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VideoCallBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(VideoCallBean data) {
        this.data = data;
    }

    /**
     * Matched-user details, with every field filled through plain setters. The only logic is in
     * the list getters, which substitute placeholders.
     */
    public static class DataBean implements Serializable {

        private String avatar;
        private String nickname;
        private String locale;
        private String gender;
        /**
         * age and remainTimes are primitive ints, so values that are missing read as 0.
         */
        private int age;
        private String matchType;
        private String matchUserUdid;//对方udid
        private boolean hasLog;
        private int remainTimes;
        private VideoCallInfoBean videoCallInfo;
        private MockVideoCallInfoBean mockVideoCallInfo;
        /**
         * Kept as a String, so no number parsing or range check happens here.
         */
        private String likeCount;
        private ArrayList<Girl.AvatarBean> avatarList;

        public String getAvatar() {
            return avatar;
        }

        // Never returns an empty list: falls back to a single blank avatar.
        public ArrayList<Girl.AvatarBean> getAvatarList() {
            // Both null and empty trigger the fallback. The placeholder is built from an empty
            // string and two zeros and is written back into the field, so later calls return that
            // same list until setAvatarList replaces it.
            if(avatarList==null||avatarList.isEmpty()){
                Girl.AvatarBean  avatarBean  =new Girl.AvatarBean("",0,0);
                avatarList = new ArrayList<>();
                avatarList.add(avatarBean);
            }
            return avatarList;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLocale() {
            return locale;
        }

        public String getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getMatchType() {
            return matchType;
        }

        public String getMatchUserUdid() {
            return matchUserUdid;
        }

        public boolean isHasLog() {
            return hasLog;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public VideoCallInfoBean getVideoCallInfo() {
            return videoCallInfo;
        }

        public MockVideoCallInfoBean getMockVideoCallInfo() {
            return mockVideoCallInfo;
        }

        public String getLikeCount() {
            return likeCount;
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

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setMatchType(String matchType) {
            this.matchType = matchType;
        }

        public void setMatchUserUdid(String matchUserUdid) {
            this.matchUserUdid = matchUserUdid;
        }

        public void setHasLog(boolean hasLog) {
            this.hasLog = hasLog;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public void setVideoCallInfo(VideoCallInfoBean videoCallInfo) {
            this.videoCallInfo = videoCallInfo;
        }

        public void setMockVideoCallInfo(MockVideoCallInfoBean mockVideoCallInfo) {
            this.mockVideoCallInfo = mockVideoCallInfo;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * Four string identifiers for a real call, stored as given with no validation or defaults.
         */
        public  static class VideoCallInfoBean implements Serializable {

            private String callId;
            private String streamId;
            private String hisStreamId;
            private String roomId;

            public String getCallId() {
                return callId;
            }

            public String getStreamId() {
                return streamId;
            }

            public String getHisStreamId() {
                return hisStreamId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setCallId(String callId) {
                this.callId = callId;
            }

            public void setStreamId(String streamId) {
                this.streamId = streamId;
            }

            public void setHisStreamId(String hisStreamId) {
                this.hisStreamId = hisStreamId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
        }

        public  static class MockVideoCallInfoBean implements Serializable {

            /**
             * Boxed Long, so a missing id stays null, while the int limitSec defaults to 0.
             */
            private Long id;
            private int limitSec;
            private String cover;
            private List<String> coverList;
            private List<String> playUrlList;

            public String getCover() {
                return cover;
            }

            public List<String> getCoverList() {
                // Example: when coverList is [] or was never set, the result is [""], so index 0
                // is always readable and then holds an empty string instead of a url.
                if (coverList == null || coverList.size() == 0) {
                    coverList = new ArrayList<String>();
                    coverList.add("");
                }
                return coverList;
            }

            public Long getId() {
                return id;
            }

            public int getLimitSec() {
                return limitSec;
            }

            public List<String> getPlayUrlList() {
                // Same fallback as getCoverList, applied to this list on its own: an empty or
                // missing playUrlList becomes [""] and is stored.
                if (playUrlList == null || playUrlList.size() == 0) {
                    playUrlList = new ArrayList<String>();
                    playUrlList.add("");
                }
                return playUrlList;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Null or an empty list is accepted here. The next getCoverList call swaps it for the
             * placeholder.
             */
            public void setCoverList(List<String> coverList) {
                this.coverList = coverList;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLimitSec(int limitSec) {
                this.limitSec = limitSec;
            }

            public void setPlayUrlList(List<String> playUrlList) {
                this.playUrlList = playUrlList;
            }
        }
    }
}
