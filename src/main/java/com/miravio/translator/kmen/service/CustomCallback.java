/*
 * Base Retrofit callback that sorts failures into per-cause hooks: network, unexpected, and HTTP
 * 400, 401 and 404. Subclasses override only the hooks they need, and every hook except on401 is
 * empty.
 */
package com.miravio.translator.kmen.service;

import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.kmen.share.RSSharePreference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class CustomCallback<T> implements Callback<T> {

    private static final String TAG = CustomCallback.class.getName();

    @Override
    public void success(T t, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {
        // Other kinds, such as conversion errors, reach no hook and are dropped.
        switch (error.getKind()) {
            case NETWORK:
                onNetworkError(error);
                break;
            case UNEXPECTED:
                onUnExpectedError(error);
                break;
            case HTTP:
                Response response = error.getResponse();
                // HTTP statuses other than 400, 401 and 404, for example 500, fall through without
                // calling any hook.
                switch (response.getStatus()) {
                    case 400:
                        on400(error);
                        break;
                    case 401:
                        on401(error);
                        break;
                    case 404:
                        on404(error);
                        break;
                }
                break;
        }
    }

    public void onNetworkError(RetrofitError e) {
    }

    public void onUnExpectedError(RetrofitError e) {
    }

    /**
     * Clears the stored token so later getToken calls return "". An override that skips super
     * keeps the old token.
     */
    public void on401(RetrofitError e) {
        RSSharePreference.setToken(RSApplication.getContext(), "");
    }

    public void on400(RetrofitError e) {
    }

    public void on404(RetrofitError e) {

    }
}
