/*
 * A row of the CACHED_VIDEO_MODEL table that holds just its key, which CachedVideoModelDao sets
 * once the row is inserted.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A cached video.
 */
public class CachedVideoModel implements Serializable {
    private Long id;

    public CachedVideoModel() {
    }

    public CachedVideoModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
