/*
 * Concrete CustomCallback whose overrides only forward to the parent, so it keeps the base failure
 * dispatch while being instantiable directly.
 */
package com.miravio.translator.kmen.service;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallbackWithCode<T> extends CustomCallback<T> {

    private static final String TAG = CallbackWithCode.class.getName();

    @Override
    public void success(T t, Response response) {
        super.success(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
    }
}
