package com.miravio.translator.kmen.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.miravio.translator.myen.R;

/**
 * One of the app's two languages: its key, name, title (shown as the hint) and icon.
 */
public class Language {

    private String key;
    private String name;
    private String title;
    private Drawable icon;

    /**
     * The first language's resources for the first language's key, the second's for any other.
     */
    public static Language create(Context context, String key) {
        // The key must not be null. Any key other than first_lan_key, such as "ar", gets the
        // second language's resources.
        boolean isFirst = key.equals(context.getString(R.string.first_lan_key));
        Language language = new Language();
        language.key = key;
        language.name = context.getString(isFirst ? R.string.first_lan : R.string.second_lan);
        language.title = context.getString(isFirst ? R.string.first_lan_title : R.string.second_lan_title);
        language.icon = ContextCompat.getDrawable(context, isFirst ? R.drawable.first_lan_icon : R.drawable.second_lan_icon);
        return language;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
