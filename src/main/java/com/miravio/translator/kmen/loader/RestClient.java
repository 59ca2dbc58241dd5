/*
 * Builds the Retrofit ApiService once and hands the same instance to every caller afterward. The
 * endpoint is read through RSApplication.getContext(), so the first call needs
 * RSApplication.onCreate to have run.
 */
package com.miravio.translator.kmen.loader;

import com.miravio.translator.kmen.service.ApiService;
import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.myen.R;

import retrofit.RestAdapter;

public class RestClient {

    private static ApiService mApiNoAuthenticator;

    /**
     * One adapter for the API on the endpoint that the api_endpoint string gives.
     */
    public static ApiService getApiNoAuthenticator() {
        if (mApiNoAuthenticator == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(RSApplication.getContext().getString(R.string.api_endpoint))
                    .build();
            mApiNoAuthenticator = restAdapter.create(ApiService.class);
        }
        return mApiNoAuthenticator;
    }
}
