/*
 * Static helpers that read and write app state in one private SharedPreferences file: an auth
 * token, a cache-clear timestamp, and the last banner serialized as JSON with Gson. Writes use
 * apply, so they update memory at once and reach disk in the background.
 */
package com.miravio.translator.kmen.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.miravio.translator.kmen.model.BannerModel;
import com.google.gson.Gson;

public class RSSharePreference {

    private static final String SHARE_PREFERENCE = "SHARE_PREFERENCE";
    private static final String TOKEN = "TOKEN";
    private static final String BANNER_ADS = "BANNER_ADS";
    private static final String CLEAR_CACHE_DATE = "CLEAR_CACHE_DATE";

    public static void setClearCacheDate(Context context, long clearCacheDate) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(CLEAR_CACHE_DATE, clearCacheDate);
        editor.apply();
    }

    public static long getClearCacheDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // Returns 0 when no date has been stored yet.
        return prefs.getLong(CLEAR_CACHE_DATE, 0);
    }

    public static void setToken(Context context, String token) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(TOKEN, token);
            editor.apply();
        } catch (Exception e) {
            // The error is printed and swallowed, so callers cannot tell that the token was not
            // saved.
            e.printStackTrace();
        }
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // An empty string means no token, and it is also the value on401 writes.
        return prefs.getString(TOKEN, "");
    }

    public static void setBannerAds(Context context, BannerModel bannerModel) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The whole model is stored as one JSON string, so getBannerAds must deserialize it
            // with the same BannerModel shape.
            String json = new Gson().toJson(bannerModel);
            editor.putString(BANNER_ADS, json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BannerModel getBannerAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // When nothing is stored, Gson is asked to parse the empty default string.
        String json = prefs.getString(BANNER_ADS, "");
        return new Gson().fromJson(json, BannerModel.class);
    }


}
