/*
 * An EditText that applies an XML fontName typeface the same way RSButton does. A finger lifted
 * over the right compound drawable is reported to an OnDrawableClickListener instead of being
 * handled as a text touch. Only the right-drawable callback is invoked here; this class never
 * calls the other three interface methods.
 */
package com.miravio.translator.kmen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.myen.R;

public class RSEditText extends EditText {

    /**
     * Indices into the array from getCompoundDrawables, ordered left, top, right, bottom.
     */
    private final int DRAWABLE_LEFT = 0;
    private final int DRAWABLE_TOP = 1;
    private final int DRAWABLE_RIGHT = 2;
    private final int DRAWABLE_BOTTOM = 3;
    private OnDrawableClickListener mDrawableClickListener;

    public RSEditText(Context context) {
        super(context);
    }

    public RSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttributes(context, attrs);
    }

    public RSEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomAttributes(context, attrs);
    }

    public void initCustomAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.RSTextView,
                0, 0);
        initFontName(context, typedArray);
        typedArray.recycle();
    }

    public void initFontName(Context context, TypedArray typedArray) {
        String fontName = typedArray.getString(R.styleable.RSTextView_fontName);
        if (null != fontName) {
            Typeface typeface = FontReferences.getTypeFace(context, fontName);
            setTypeface(typeface);
        }
    }

    // A touch released over the right compound drawable is reported to the listener instead of the text field
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the drawable is reported as handled even when no listener is set.
        boolean result = true;
        // The hit zone is measured from the right edge of the whole view. With width 400 and a
        // drawable 48 px wide, any x of 352 or more counts. Only ACTION_UP is checked, so the
        // matching down and move events still reach the normal text handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[DRAWABLE_RIGHT] != null
                && event.getX() >= (getWidth() - (getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))) {
            if (mDrawableClickListener != null) {
                mDrawableClickListener.onDrawableRightClick(this);
            }
        } else {
            // All other touches get the default EditText behavior and its result.
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        mDrawableClickListener = listener;
    }

    public interface OnDrawableClickListener {
        void onDrawableTopClick(View v);

        void onDrawableBottomClick(View v);

        void onDrawableRightClick(View v);

        void onDrawableLeftClick(View v);
    }

}
