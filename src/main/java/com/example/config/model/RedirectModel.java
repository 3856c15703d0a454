/*
 * Serializable holder for two strings, bundleId and description, read and written through plain
 * accessors with no validation or defaults.
 */
package com.example.config.model;

import java.io.Serializable;

public class RedirectModel implements Serializable {
    private String bundleId;
    private String description;

    public String getBundleId() {
        return bundleId;
    }

    public String getDescription() {
        return description;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
