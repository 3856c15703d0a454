package com.example.config.model;

import java.io.Serializable;

/**
 * An author the user has met; the row is keyed by the author's id.
 */
public class UserAuthorInfo implements Serializable {
    private Long id;

    public UserAuthorInfo() {
    }

    /**
     * The id is the author's own id, not an autoincrement value, so a second row for one author
     * replaces nothing by itself.
     */
    public UserAuthorInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
