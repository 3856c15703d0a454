/*
 * A Serializable holder with a single private Girl field named user.
 */
package com.example.config.model;

import java.io.Serializable;

public class LatestContent implements Serializable {

    private Girl user;
}
