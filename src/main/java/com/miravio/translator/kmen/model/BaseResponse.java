package com.miravio.translator.kmen.model;

/**
 * A body whose status is one of ResponseStatus's codes, with its data.
 */
public class BaseResponse<T> {

    /**
     * A body without a status reads as 0.
     */
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
