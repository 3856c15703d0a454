/*
 * Holds chat history data: a ChatItem list, an int count, a MsgList.ItemList as the latest
 * content, a reason string and remainingMsgNum, with plain getters and setters and no logic.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.List;

public class HistoryListModel implements Serializable {
    /**
     * count is stored separately from itemList and nothing here keeps the two equal;
     * itemList.size() gives the number of items actually held.
     */
    private int count;
    private List<ChatItem> itemList;
    private MsgList.ItemList latestContent;
    private String reason;
    private int remainingMsgNum;

    public int getCount() {
        return count;
    }

    public List<ChatItem> getItemList() {
        return itemList;
    }

    public MsgList.ItemList getLatestContent() {
        return latestContent;
    }

    public String getReason() {
        return reason;
    }

    public int getRemainingMsgNum() {
        return remainingMsgNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(List<ChatItem> itemList) {
        this.itemList = itemList;
    }

    public void setLatestContent(MsgList.ItemList latestContent) {
        this.latestContent = latestContent;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemainingMsgNum(int remainingMsgNum) {
        this.remainingMsgNum = remainingMsgNum;
    }
}
