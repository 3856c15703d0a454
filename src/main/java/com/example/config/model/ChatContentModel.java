/*
 * Holds one chat message body as a row of CHAT_CONTENT_MODEL; ChatContentModelDao binds and reads
 * the first nine fields in declaration order. The fields are set through the nine-argument
 * constructor when a row is read, or one at a time through the setters. translateStr is left out
 * of both the constructor and the table.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * The body of a chat message: its type, text, or a photo, video or link, locked behind coins or not.
 */
public class ChatContentModel implements Serializable {
    /**
     * Null until ChatContentModelDao inserts the row and copies the new row id here.
     */
    private Long id;
    private String type;
    private String text;
    private String imageUrl;
    private String playUrl;
    private String link;
    private String cover;
    /**
     * A primitive, so an unset value is 0; its column is NOT NULL and always gets a value.
     */
    private int coins;
    /**
     * Stored as 1 or 0; any non-zero value reads back as true.
     */
    private boolean locked;
    /** The text's translation, when the server sends one with the message. */
    private String translateStr;

    public ChatContentModel() {
    }

    public ChatContentModel(Long id, String type, String text, String imageUrl, String playUrl, String link, String cover, int coins, boolean locked) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.imageUrl = imageUrl;
        this.playUrl = playUrl;
        this.link = link;
        this.cover = cover;
        this.coins = coins;
        this.locked = locked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * The DAO has no column for this field, so after a row is loaded it stays null until it is set
     * again.
     */
    public String getTranslateStr() {
        return translateStr;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }
}
