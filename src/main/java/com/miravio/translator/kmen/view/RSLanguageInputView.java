/*
 * A compound view for one side of a translation: an RSEditText with delete, microphone and speaker
 * buttons and a progress bar, inflated from a layout. Button presses go to one
 * OnLanguageInputListener, and delete clears the text first. Output mode makes the field read-only
 * and hides delete and microphone, and enableLoading keeps delete hidden in that mode. Text, hint,
 * gravity and the enabled look of the two buttons are set from outside through this view.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miravio.translator.myen.R;

public class RSLanguageInputView extends RelativeLayout implements View.OnClickListener {

    public static final int LANGUAGE_MODE_INPUT = 1;
    public static final int LANGUAGE_MODE_OUTPUT = 2;
    /**
     * Starts in input mode; only setMode changes it.
     */
    private int mMode = LANGUAGE_MODE_INPUT;
    private RSEditText mEdtInput;
    private ImageButton mBtnMicro;
    private ImageButton mBtnSpeaker;
    private ImageView mBtnDelete;
    private OnLanguageInputListener mListener;
    private RelativeLayout mRootView;

    public RSLanguageInputView(Context context) {
        super(context);
        initViews(context, null);
    }

    public RSLanguageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RSLanguageInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public void initViews(Context context, AttributeSet attrs) {
        // Inflated without attaching and then added below, so the layout's own root RelativeLayout
        // becomes the single child.
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.partial_language_input, this, false);
        mEdtInput = mRootView.findViewById(R.id.edt_language);
        mEdtInput.setOnClickListener(this);
        mBtnDelete = mRootView.findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
        mBtnMicro = mRootView.findViewById(R.id.btn_microphone);
        mBtnMicro.setOnClickListener(this);
        mBtnSpeaker = mRootView.findViewById(R.id.btn_speaker);
        mBtnSpeaker.setOnClickListener(this);
        addView(mRootView);
    }


    @Override
    public void onClick(View v) {
        // Each id in the switch matches a child wired up in initViews.
        switch (v.getId()) {
            case R.id.btn_speaker:
                if (mListener != null) {
                    // Speaker and microphone pass this compound view, while delete passes the
                    // pressed button.
                    mListener.onButtonSpeakerClicked(this);
                }
                break;
            case R.id.btn_delete:
                // The text is cleared before the listener runs, so the listener already sees an
                // empty field.
                mEdtInput.setText("");
                if (mListener != null) {
                    mListener.onButtonDeleteClick(v);
                }
                break;
            case R.id.btn_microphone:
                if (mListener != null) {
                    mListener.onButtonMicrophoneClicked(this);
                }
                break;
            case R.id.edt_language:
                if (mListener != null) {
                }
                break;
        }
    }

    public void setMinEditTextHeight(int height) {
        int totalPadding = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        // Subtracts the speaker button's current height and a medium margin. With height 300, a 48
        // px button and a 16 px margin, the field gets a minimum of 236. Before layout the button
        // height is 0, so only the margin is taken off.
        mEdtInput.setMinimumHeight(height - mBtnSpeaker.getHeight() - totalPadding);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Only non-input modes change the children, and nothing here restores them, so switching
        // back to input only records the mode.
        if (mode != LANGUAGE_MODE_INPUT) {
            mRootView.findViewById(R.id.edt_language).setClickable(false);
            mEdtInput.setFocusableInTouchMode(false);
            mRootView.findViewById(R.id.btn_delete).setVisibility(GONE);
            mRootView.findViewById(R.id.btn_microphone).setVisibility(GONE);
        }
    }

    public void setHint(String text) {
        ((EditText) mRootView.findViewById(R.id.edt_language)).setHint(text);
    }

    public void enableMicrophone(boolean enable) {
        mBtnMicro.setEnabled(enable);
        // Changes the icon as well as the enabled state: the selector when on, a grey icon when
        // off.
        if (enable) {
            mBtnMicro.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_microphone_selector));
        } else
            mBtnMicro.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_microphone_grey));
    }

    public void enableSpeaker(boolean enable) {
        mBtnSpeaker.setEnabled(enable);
        if (enable) {
            mBtnSpeaker.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_speaker_selector));
        } else
            mBtnSpeaker.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker_grey));
    }

    public void setText(String text) {
        mEdtInput.setText(text);
    }

    public String getText() {
        return mEdtInput.getText().toString();
    }

    public void enableLoading(boolean enable) {
        if (enable) {
            // The progress bar takes the delete button's place while loading.
            findViewById(R.id.progress_bar).setVisibility(VISIBLE);
            mBtnDelete.setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.progress_bar).setVisibility(INVISIBLE);
            // Delete reappears only outside output mode, matching what setMode hid.
            if (mMode != LANGUAGE_MODE_OUTPUT) {
                mBtnDelete.setVisibility(VISIBLE);
            }
        }
    }


    @Override
    public void setGravity(int gravity) {
        // Overrides the layout's gravity so it aligns the text inside the edit field instead.
        mEdtInput.setGravity(gravity);
    }

    public void setOnLanguageInputListener(OnLanguageInputListener onLanguageInputListener) {
        mListener = onLanguageInputListener;
    }

    public interface OnLanguageInputListener {
        void onButtonSpeakerClicked(View v);

        void onButtonMicrophoneClicked(View v);

        void onButtonDeleteClick(View v);
    }
}
