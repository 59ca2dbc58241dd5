/*
 * Holds one app-wide typeface in a static field, which loadTypeFaces sets to the system sans-serif
 * face.
 */
package com.miravio.translator.kmen.asset;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceProvider {

    public static Typeface typeface;
	
	public static void loadTypeFaces (Context context) {
        typeface = Typeface.SANS_SERIF;
      }
    }
