/*
 * Extends TextView to apply a typeface named by the custom fontName attribute and to report a
 * touch release over the right compound drawable as a drawable click. Only the right-drawable
 * callback is ever called here; the left, top and bottom methods of the listener interface are not
 * invoked by this class.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.myen.R;

public class RSTextView extends TextView {

    /**
     * Indices into getCompoundDrawables(), which returns left, top, right, bottom in that order.
     */
    private final int DRAWABLE_LEFT = 0;
    private final int DRAWABLE_TOP = 1;
    private final int DRAWABLE_RIGHT = 2;
    private final int DRAWABLE_BOTTOM = 3;

    private OnDrawableClickListener mDrawableClickListener;

    /**
     * No attributes are read here, so the default typeface stays.
     */
    public RSTextView(Context context) {
        super(context);
    }

    public RSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttributes(context, attrs);

    }

    public RSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomAttributes(context, attrs);
    }


    public void initCustomAttributes(Context context, AttributeSet attributeSet) {
        // Both default style arguments are 0, so only the XML attributes and the theme supply
        // values; the array must be recycled after use.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.RSTextView, 0, 0);
        initFontName(context, typedArray);
        typedArray.recycle();
    }

    public void initFontName(Context context, TypedArray typedArray) {
        // When the font name is absent, the default typeface stays.
        String fontName = typedArray.getString(R.styleable.RSTextView_fontName);
        if (fontName != null) {
            setTypeface(FontReferences.getTypeFace(context, fontName));
        }
    }

    public interface OnDrawableClickListener {
        void onDrawableLeftClick(View view);
        void onDrawableRightClick(View view);
        void onDrawableTopClick(View view);
        void onDrawableBottomClick(View view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Starts true so the right-drawable branch reports the event as consumed even when no
        // listener is set.
        boolean isEventCosumed = true;
        // touch released on the right drawable?
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[DRAWABLE_RIGHT] != null
                && event.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
            if (mDrawableClickListener != null) {
                mDrawableClickListener.onDrawableRightClick(this);
            }
        } else
            isEventCosumed = super.onTouchEvent(event);
        return isEventCosumed; // just use default behaviour for standard
        // logic
    }

    public void setOnDrawableClickListener(OnDrawableClickListener value) {
        mDrawableClickListener = value;
    }
}
