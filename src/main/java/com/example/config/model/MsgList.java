/*
 * Serializable holder for a message list: top-level counters (count, unread, remainingChatNum), a
 * likeMeList and a videoCallGirl of type Girl, and a list of ItemList entries that each carry one
 * nested User. Data goes in only through setters and comes out through getters. No method works
 * across fields, so count and unread are whatever the producer set and are never checked against
 * itemList. Some getters normalize on read: ItemList turns null strings into empty strings and
 * User fills an absent avatar list, so callers get non-null values even when the stored field is
 * null.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes it, and instances serialized under the
 * old shape can no longer be read back.
 */
public class MsgList implements Serializable {

    private List<Girl> likeMeList;
    /**
     * Stored independently of itemList: setCount is its only source, and nothing compares it with
     * itemList.size().
     */
    private int count;
    /**
     * List-level unread count, kept separate from each ItemList's own unread; nothing sums the
     * item values into this field.
     */
    private int unread;

    public int getCount() {
        return count;
    }

    public List<MsgList.ItemList> getItemList() {
        return itemList;
    }

    public List<Girl> getLikeMeList() {
        return likeMeList;
    }

    public int getRemainingChatNum() {
        return remainingChatNum;
    }

    public int getUnread() {
        return unread;
    }

    public Girl getVideoCallGirl() {
        return videoCallGirl;
    }

    private Girl videoCallGirl;

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(List<MsgList.ItemList> itemList) {
        this.itemList = itemList;
    }

    public void setLikeMeList(List<Girl> likeMeList) {
        this.likeMeList = likeMeList;
    }

    public void setRemainingChatNum(int remainingChatNum) {
        this.remainingChatNum = remainingChatNum;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setVideoCallGirl(Girl videoCallGirl) {
        this.videoCallGirl = videoCallGirl;
    }

    private int remainingChatNum;
    private List<MsgList.ItemList> itemList;

    /**
     * One conversation entry. Its identity for equals and hash-based collections is chatId plus
     * msgId plus the user's id, not the content or sendTime.
     */
    public static class ItemList implements Serializable {

        private int chatId;
        private String content;
        private long msgId;
        private long sendTime;
        private String type;
        private int unread;
        private MsgList.ItemList.User user;
        private String lastMsgFromUid;
        private String translateStr;
        /**
         * Plain stored int. Nothing here sets it from the entry's position in itemList or keeps it
         * in step when that list is reordered.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Returns "" when the field is null so callers can call string methods without a null
         * check. The setter still stores null as given, so the field can be null while this getter
         * is not.
         */
        public String getLastMsgFromUid() {
            return lastMsgFromUid == null ? "" : lastMsgFromUid;
        }

        public void setLastMsgFromUid(String lastMsgFromUid) {
            this.lastMsgFromUid = lastMsgFromUid;
        }

        public String getTranslateStr() {
            return translateStr;
        }

        public void setTranslateStr(String translateStr) {
            this.translateStr = translateStr;
        }

        /**
         * An item is equal to itself. Otherwise two items are equal only when both have a user and
         * chatId, msgId and user id all match. If either user is null, distinct items are never
         * equal. A null user id matches only another null user id.
         */
        public boolean equals(Object o) {
          return o == this || (     o != null && o instanceof ItemList && this.user != null && ((ItemList)o).user != null
                   && ((ItemList)o).chatId ==
                  this.chatId && ((ItemList)o).msgId == this.msgId
                  && (user.id == null ? ((ItemList)o).user.id == null : user.id.equals(((ItemList)o).user.id)));
        }

        /**
         * Both branches return chatId, which keeps hashCode consistent with equals because equal
         * items always share a chatId. All items of one chat land in the same hash bucket and are
         * told apart only by equals.
         */
        @Override
        public int hashCode() {
            if (user == null) {
                return chatId;
            }
            return chatId ;
        }

        public int getChatId() {
            return chatId;
        }

        /**
         * Same null-to-empty rule as getLastMsgFromUid: a null content reads as "" while the field
         * stays null.
         */
        public String getContent() {
            return content == null ? "" : content;
        }

        public long getMsgId() {
            return msgId;
        }

        public long getSendTime() {
            return sendTime;
        }

        /**
         * A null type reads as "", so comparisons against a type string never hit a null receiver.
         */
        public String getType() {
            return type == null ? "" : type;
        }

        public int getUnread() {
            return unread;
        }

        public MsgList.ItemList.User getUser() {
            return user;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUser(MsgList.ItemList.User user) {
            this.user = user;
        }

        /**
         * Profile data for the entry's user. Only getAvatarList has logic; every other getter
         * returns the stored value, null included. ItemList.equals reads id directly, so changing
         * the id of a User held by an item that already sits in a set or map changes which entries
         * match it.
         */
        public static class User implements Serializable {

            private int age;
            private String avatar;
            private String description;
            private String gender;
            private String id;
            private String locale;
            private String nickname;
            private String type;
            private String udid;
            private String whatsAppNum;
            private String girlOnlineStatus;
            /**
             * Defaults to false until set.
             */
            private boolean unLockWhatsappNum;
            private ArrayList<Girl.AvatarBean> avatarList;

            public int getAge() {
                return age;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * The first call on a null or empty list replaces the field with a new list holding
             * one AvatarBean("", 0, 0), and later calls return that same list. The getter
             * therefore writes state: afterwards avatarList is never empty, and a caller cannot
             * tell a missing list from one with a blank entry. An empty list passed to
             * setAvatarList is replaced, not filled, so the caller's list object is not the one
             * returned.
             */
            public ArrayList<Girl.AvatarBean> getAvatarList() {
                // never hand out an empty list: fall back to one blank avatar
                if (avatarList == null || avatarList.size() == 0) {
                    Girl.AvatarBean avatarBean = new Girl.AvatarBean("", 0, 0);
                    avatarList = new ArrayList<>();
                    avatarList.add(avatarBean);
                }

                return avatarList;
            }

            public String getDescription() {
                return description;
            }

            public String getGender() {
                return gender;
            }
            public String getGirlOnlineStatus(){
                return girlOnlineStatus;
            }
            public String getId() {
                return id;
            }

            public String getLocale() {
                return locale;
            }

            public String getNickname() {
                return nickname;
            }

            public String getType() {
                return type;
            }

            public String getUdid(){return udid;}

            public boolean isUnLockWhatsappNum() {
                return unLockWhatsappNum;
            }

            public String getWhatsAppNum() {
                return whatsAppNum;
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

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setGirlOnlineStatus(String onlineStatus){this.girlOnlineStatus = onlineStatus;}

            public void setId(String id) {
                this.id = id;
            }

            public void setLocale(String locale) {
                this.locale = locale;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUdid(String udid){this.udid = udid;}

            public void setUnLockWhatsappNum(boolean unLockWhatsappNum) {
                this.unLockWhatsappNum = unLockWhatsappNum;
            }

            public void setWhatsAppNum(String whatsAppNum) {
                this.whatsAppNum = whatsAppNum;
            }
        }
    }
}
