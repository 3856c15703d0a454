/*
 * Holds one chat message as a mutable bean: ChatItemDao fills it column by column from a table
 * row, and a send answer carries one as its data. Identity, hash and sort order all read id, so
 * all three change at the moment an insert assigns it.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * One message of a chat, stored per author (dbAuthorId) in the order the ids rise.
 * content holds the message body as JSON (a ChatContentModel or a GiftModel); contentModel is that body
 * parsed, kept in memory only.
 */
public class ChatItem implements Serializable, Comparable<ChatItem> {
    private Long id;
    private int chatId;
    private String fromId;
    private String toId;
    private String msgType;
    private String content;
    private Long index;
    private long sendTime;
    private String dbAuthorId;
    private String translateStr;
    private boolean switchStatus;
    private String reason;
    /**
     * Being transient, contentModel is dropped by Java serialization, and it is not a table column
     * either, so an item read back by either route has it null until a caller sets it again.
     */
    private transient ChatContentModel contentModel;

    public ChatContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(ChatContentModel contentModel) {
        this.contentModel = contentModel;
    }

    /**
     * Leaves every field at its default: id, index and the strings null, chatId and sendTime 0,
     * switchStatus false.
     */
    public ChatItem() {
    }

    /**
     * Parameters come in the table's column order, cursor offsets 0 to 11, which is the order
     * ChatItemDao.readEntity passes its cursor values in.
     */
    public ChatItem(Long id, int chatId, String fromId, String toId, String msgType, String content, Long index, long sendTime, String dbAuthorId, String translateStr, boolean switchStatus, String reason) {
        this.id = id;
        this.chatId = chatId;
        this.fromId = fromId;
        this.toId = toId;
        this.msgType = msgType;
        this.content = content;
        this.index = index;
        this.sendTime = sendTime;
        this.dbAuthorId = dbAuthorId;
        this.translateStr = translateStr;
        this.switchStatus = switchStatus;
        this.reason = reason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getDbAuthorId() {
        return dbAuthorId;
    }

    public void setDbAuthorId(String dbAuthorId) {
        this.dbAuthorId = dbAuthorId;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** Messages order by id, oldest first; one not yet stored (no id) counts as 0. */
    @Override
    public int compareTo(ChatItem other) {
        // Example: an unsaved item against one with id 5 compares 0 with 5 and returns a negative
        // value, so unsaved items sort ahead of stored ones; two unsaved items compare as 0.
        return Long.compare(id == null ? 0L : id, other.id == null ? 0L : other.id);
    }

    /** Two copies of one stored message (same id) are the same message. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null id on this side returns false for any other object, so two unsaved items are
        // never equal although both ids are null; a stored item never equals an unsaved one
        // either, since id.equals(null) is false.
        if (!(o instanceof ChatItem) || id == null) return false;
        return id.equals(((ChatItem) o).id);
    }

    @Override
    public int hashCode() {
        // The identity hash keeps an unsaved item consistent with equals. Because ChatItemDao sets
        // the id after an insert, an item put into a hash set or map before its insert has a
        // different hash afterwards.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
