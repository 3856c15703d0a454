package com.example.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable list model whose items carry an int user id and a boxed msgId, unlike MsgList.
 */
public class MsgListModel implements Serializable {

    private int count;
    private int unread;
    private List<MsgListItem> itemList;
    private List<Girl> likeMeList;

    public int getCount() {
        return count;
    }

    public int getUnread() {
        return unread;
    }

    public List<MsgListItem> getItemList() {
        return itemList;
    }

    public List<Girl> getLikeMeList() {
        return likeMeList;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setItemList(List<MsgListItem> itemList) {
        this.itemList = itemList;
    }

    public void setLikeMeList(List<Girl> likeMeList) {
        this.likeMeList = likeMeList;
    }

    public static class MsgListItem implements Serializable{

        private int chatId;
        private String content;
        private Long msgId;
        private long sendTime;
        private String type;
        private int unread;
        private UserBean user;

        /**
         * Equality needs non-null users and msgIds on both sides, the same chatId, an equal Long
         * msgId and the same int user id. msgId goes through equals because == on Long compares
         * references.
         */
        public boolean equals(Object o) {
            return (o != null && o instanceof MsgListItem && this.user != null && ((MsgListItem) o).user != null
                    && this.msgId != null && ((MsgListItem) o).msgId != null &&((MsgListItem)o).chatId ==
                    this.chatId && ((MsgListItem) o).msgId.equals(this.msgId) && user.id == ((MsgListItem)o).user.id);
        }

        @Override
        public int hashCode() {
            if (user == null) {
                return chatId;
            }
            // The hash is the sum of chatId and user id, with int overflow wrapping. For example,
            // chatId 10 with user id 5 gives 15. Items that are equal always share both values, so
            // their hashes match.
            return chatId + user.id;
        }

        public int getChatId() {
            return chatId;
        }

        public String getContent() {
            return content;
        }

        public Long getMsgId() {
            return msgId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public String getType() {
            return type;
        }

        public int getUnread() {
            return unread;
        }

        public UserBean getUser() {
            return user;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgId(Long msgId) {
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

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean implements Serializable{

            private String avatar;
            private int id;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
