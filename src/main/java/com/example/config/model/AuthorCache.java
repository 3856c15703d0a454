/*
 * Plain holder that AuthorCacheDao fills from and binds to the AUTHOR_CACHE table, with one field
 * per column in the same order.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * The avatar of an author: its url and the local file it was saved to.
 */
public class AuthorCache implements Serializable {
    /**
     * Null until the row is inserted, when the DAO sets it to the new row id; while it is null,
     * the DAO treats the object as not yet saved.
     */
    private Long id;
    private String authorId;
    private String url;
    private String path;

    public AuthorCache() {
    }

    public AuthorCache(Long id, String authorId, String url, String path) {
        this.id = id;
        this.authorId = authorId;
        this.url = url;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
