/*
 * Fetches the launch banner, preferring a copy saved in shared preferences over a network request.
 * requestBannerAds delivers a cached banner synchronously. Otherwise refreshAdsBanner asks the
 * server, sending the package name, OS release and network country name. It saves a successful
 * result for later launches and reports success or failure asynchronously. Results reach the
 * caller only through SplashControllerListener, which must be set before the request; without one
 * they are dropped.
 */
package com.miravio.translator.kmen.controller;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.miravio.translator.kmen.loader.RestClient;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.share.ResponseStatus;

import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashController {

    private static final String TAG = SplashController.class.getSimpleName();
    private Context mContext;
    private SplashControllerListener mListener;

    public SplashController(Context context) {
        mContext = context;
    }

    /**
     * Once a banner is cached, this method no longer uses the network; only a direct call to
     * refreshAdsBanner fetches a new one.
     */
    public void requestBannerAds() {
        BannerModel bannerModel = RSSharePreference.getBannerAds(mContext);
        if (bannerModel == null) {

            refreshAdsBanner();
        } else {
            if (mListener != null) {
                mListener.onLoadBannerAds(bannerModel);
            }
        }
    }

    public void refreshAdsBanner() {
        RestClient.getApiNoAuthenticator().requestBanner("com.miravio.translator.myen", getOsVersionName(), getCountryName(), new CallbackWithCode<BannerModel>() {
            @Override
            public void success(BannerModel value, Response response) {
                super.success(value, response);

                // Reaching success is not enough: the HTTP status must equal
                // ResponseStatus.SUCCESS and a body must be present, or the listener is told the
                // load failed.
                if (response.getStatus() == ResponseStatus.SUCCESS && value != null) {

                    // Saved before notifying, so the next requestBannerAds is served from
                    // preferences.
                    RSSharePreference.setBannerAds(mContext, value);
                    if (mListener != null) {
                        mListener.onLoadBannerAds(value);
                    }

                } else {
                    if (mListener != null) {
                        mListener.onLoadBannerAdsFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                if (mListener != null) {
                    mListener.onLoadBannerAdsFail();
                }
            }
        });
    }

    /**
     * Turns the network's ISO country code into a name in the device's default locale; for example
     * "us" becomes "United States" under English. With no network country the code is empty, and
     * so is the resulting name.
     */
    public String getCountryName() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        Locale locale = new Locale("", countryCode);
        String countryName = locale.getDisplayCountry();
        Log.d(TAG, "Country Name is " + countryName);

        return countryName;
    }

    public String getOsVersionName() {
        // The user-visible Android release string, such as "8.1.0".
        return Build.VERSION.RELEASE;
    }

    public void setSplashControllerListener(SplashControllerListener listener) {
        mListener = listener;
    }

    public interface SplashControllerListener {
        void onLoadBannerAds(BannerModel bannerModel);

        void onLoadBannerAdsFail();
    }
}
