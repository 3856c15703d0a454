/*
 * Carries a command as a string type plus a DataBean payload. Both are plain Serializable fields
 * with getters and setters and no logic here, so what a type value means, and which payload fields
 * it fills, is decided by the callers.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field here or in DataBean makes streams written before the change fail to deserialize.
 */
public class CommandModel implements Serializable {
    private DataBean data;
    private String type;

    public DataBean getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A flat payload where every member may be left unset. Reference fields stay null, and the
     * primitive chatId, coins, free and vipExpireTime stay 0 or false, so a real zero cannot be
     * told apart from an absent value.
     */
    public static class DataBean  implements Serializable {
        private String anotherId;
        private int chatId;
        private int coins;
        private boolean free;
        private String girlId;
        private String message;
        private String phone;
        private String ppPaymentId;
        private String ppTxId;
        private String uri;
        private String userType;
        /**
         * Held as a long, unlike the int ids and counts; narrowing it to int would truncate any
         * value above 2,147,483,647.
         */
        private long vipExpireTime;

        public String getAnotherId() {
            return anotherId;
        }

        public int getChatId() {
            return chatId;
        }

        public int getCoins() {
            return coins;
        }

        public String getGirlId() {
            return girlId;
        }

        public String getMessage() {
            return message;
        }

        public String getPhone() {
            return phone;
        }

        public String getPpPaymentId() {
            return ppPaymentId;
        }

        public String getPpTxId() {
            return ppTxId;
        }

        public String getUri() {
            return uri;
        }

        public String getUserType() {
            return userType;
        }

        public long getVipExpireTime() {
            return vipExpireTime;
        }

        public boolean isFree() {
            return free;
        }

        public void setAnotherId(String anotherId) {
            this.anotherId = anotherId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public void setGirlId(String girlId) {
            this.girlId = girlId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPpPaymentId(String ppPaymentId) {
            this.ppPaymentId = ppPaymentId;
        }

        public void setPpTxId(String ppTxId) {
            this.ppTxId = ppTxId;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setVipExpireTime(long vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }

    }
}
