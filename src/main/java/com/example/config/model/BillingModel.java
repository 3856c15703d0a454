/*
 * A row of the BILLING_MODEL table that holds only its key, which stays null until BillingModelDao
 * inserts it.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A billing record.
 */
public class BillingModel implements Serializable {
    private Long id;

    public BillingModel() {
    }

    public BillingModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
