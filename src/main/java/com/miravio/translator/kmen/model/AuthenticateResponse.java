/*
 * Holds the token field read from an authentication reply body.
 */
package com.miravio.translator.kmen.model;

public class AuthenticateResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
