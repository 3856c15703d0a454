/*
 * Serializable entity for one cached translation, holding an id key, the source message, a msgMd5
 * string and the translated text. TranslateCacheModelDao maps it to a database table.
 */
package com.example.config.model.translate;

import java.io.Serializable;

public class TranslateCacheModel implements Serializable {
    /**
     * Boxed Long, so a new entity can have a null id. On insert the database then assigns one, and
     * the DAO writes it back here.
     */
    private Long id;
    private String msg;
    private String msgMd5;
    private String translateStr;

    private static final long serialVersionUID = 3941792750403661742L;

    /**
     * The argument order matches the column order that the DAO's readEntity passes in.
     */
    public TranslateCacheModel(Long id, String msg, String msgMd5, String translateStr) {
        this.id = id;
        this.msg = msg;
        this.msgMd5 = msgMd5;
        this.translateStr = translateStr;
    }

    public Long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgMd5() {
        return msgMd5;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgMd5(String msgMd5) {
        this.msgMd5 = msgMd5;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public TranslateCacheModel() {
    }
}
