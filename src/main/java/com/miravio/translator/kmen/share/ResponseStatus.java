package com.miravio.translator.kmen.share;

/**
 * Status codes compared against responses and their bodies: 200 for success, 400 for failure.
 */
public class ResponseStatus {
    public static final int SUCCESS = 200;
    public static final int FAIL = 400;
}
