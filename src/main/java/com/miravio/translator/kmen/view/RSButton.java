/*
 * A Button that can take a custom typeface from the fontName attribute declared under the
 * RSTextView styleable in XML.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.myen.R;

public class RSButton extends Button {
    /**
     * Built from code without attributes, so it keeps the default typeface.
     */
    public RSButton(Context context) {
        super(context);
    }

    public RSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttributes(context, attrs);
    }

    public RSButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomAttributes(context, attrs);
    }

    public void initCustomAttributes(Context context, AttributeSet attributeSet) {
        // The default style attribute and resource are both 0, so only the XML attributes and the
        // theme supply fontName.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.RSTextView,
                0, 0);
        initFontName(context, typedArray);
        // The TypedArray is recycled after reading, so it must not be used once this returns.
        typedArray.recycle();
    }

    public void initFontName(Context context, TypedArray typedArray) {
        String fontName = typedArray.getString(R.styleable.RSTextView_fontName);
        // Without a fontName attribute the typeface is left untouched.
        if (null != fontName) {
            Typeface typeface = FontReferences.getTypeFace(context, fontName);
            setTypeface(typeface);
        }
    }

}
