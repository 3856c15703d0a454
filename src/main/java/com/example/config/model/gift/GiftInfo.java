/*
 * Serializable holder for a user's gift data: the outer object wraps one GiftInfoBean, which pairs
 * a user id with a list of GiftInfoListBean entries, each a gift name with an integer count. Every
 * level is plain fields with getters and setters and no checks, so any of them may be null.
 */
package com.example.config.model.gift;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

    private GiftInfoBean giftInfo;
    long serialVersionUID = -3338265454577330627L;

    public GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public  static class GiftInfoBean implements Serializable {

        private String userId;
        /**
         * Stored and returned as given, with no copy, so a caller that changes the list from
         * getGiftInfoList changes this bean's list too.
         */
        private List<GiftInfoListBean> giftInfoList;
        long serialVersionUID = -9125271250574213157L;

        public List<GiftInfoListBean> getGiftInfoList() {
            return giftInfoList;
        }

        public String getUserId() {
            return userId;
        }

        public void setGiftInfoList(List<GiftInfoListBean> giftInfoList) {
            this.giftInfoList = giftInfoList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class GiftInfoListBean implements Serializable {

            private String name;
            /**
             * Primitive int, so an entry whose count was never set reads as 0 rather than null.
             */
            private int num;
            long serialVersionUID = 6123659264756377686L;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
