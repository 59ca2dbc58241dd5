package com.miravio.translator.kmen.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontReferences {

    /**
     * Keyed by asset file name, shared by all callers, and never emptied.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /**
     * The typeface of the font file of that name in the app's assets, loaded once per name.
     */
    public static synchronized Typeface getTypeFace(Context context, String name) {
        Typeface typeface = TYPEFACES.get(name);
        // Lookup and fill happen under the class lock, so a name is never loaded twice.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            TYPEFACES.put(name, typeface);
        }
        return typeface;
    }
}
