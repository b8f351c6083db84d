/*
 * Carries a jwt token string, with a getter and no setter.
 */
package com.cynerix.android.entity;

public class APIUser {
    protected String jwt;

    public String getJwt() {
        return jwt;
    }
}
