/*
 * Builds a compound view that inflates a layout holding two language labels and a switch image,
 * fills the labels with default icons and strings, and rotates the image on each tap. Rotation
 * alternates between 180 and 0 degrees, and when each rotation ends the registered listener is
 * told. switchLanguage only rewrites the labels from two Language objects; it neither reads nor
 * changes the rotation state. Without a listener set through setOnLanguageSwitchViewListener, taps
 * still animate but nothing is notified.
 */
package com.miravio.translator.kmen.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.myen.R;

public class RSLanguageSwitchView extends RelativeLayout implements
        View.OnClickListener {

    private RelativeLayout mRootView;

    private ImageView mImgSwitch;

    private RSTextView mTxtFirstLan;

    private int mDrawableIdFirstLan;

    private RSTextView mTxtSecondLan;

    private int mDrawableIdSecondLan;

    /**
     * True after a tap started the turn to 180 degrees, false after one started the turn back to
     * 0; it picks the target angle of the next tap.
     */
    private boolean isRotate;

    /**
     * May stay null; both animation callbacks check before calling it.
     */
    private OnLanguageSwitchViewListener mListener;
    /**
     * Called from onAnimationEnd of every rotation started by a tap, in either direction.
     */
    public interface OnLanguageSwitchViewListener{
        void onAnimateLanguageSwitchFinish();
    }

    public RSLanguageSwitchView(Context context) {
        super(context);
        initViews(context, null);
    }

    public RSLanguageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RSLanguageSwitchView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * The attrs argument is not read here.
     */
    public void initViews(Context context, AttributeSet attrs) {
        // Passing this as parent with attachToRoot false applies the layout's root parameters, and
        // the explicit addView at the end attaches the root exactly once.
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.partial_language_switch, this, false);
        this.mImgSwitch = mRootView.findViewById(R.id.img_switch);
        mImgSwitch.setOnClickListener(this);
        this.mDrawableIdFirstLan = R.drawable.first_lan_icon;
        mTxtFirstLan = mRootView.findViewById(R.id.txt_first_lan);
        // Resource ids are in left, top, right, bottom order; 0 means no drawable, so the first
        // icon sits left of its text.
        mTxtFirstLan.setCompoundDrawablesWithIntrinsicBounds(mDrawableIdFirstLan, 0, 0, 0);
        mTxtFirstLan.setText(getResources().getString(R.string.first_lan));
        this.mDrawableIdSecondLan = R.drawable.second_lan_icon;
        mTxtSecondLan = mRootView.findViewById(R.id.txt_second_lan);
        mTxtSecondLan.setText(getResources().getString(R.string.second_lan));
        // The second icon goes on the right, mirroring the first label.
        mTxtSecondLan.setCompoundDrawablesWithIntrinsicBounds(0, 0, mDrawableIdSecondLan, 0);
        addView(mRootView);
    }

    @Override
    public void onClick(View view) {
        // Only the switch image registers this listener, so other ids fall through to the default
        // case.
        switch (view.getId()) {
        case R.id.img_switch:
            onImgSwitchClicked(view);
            break;
        default:
            break;
        }
    }

    /**
     * Rotates the language switch image 180 degrees, then notifies the
     * listener when the animation ends.
     *
     * @param view the switch image
     **/
    public void onImgSwitchClicked(View view) {
        // rotation() sets an absolute angle, so taps cycle 0 to 180, then 180 to 0, and so on.
        if (!isRotate) {
            view.animate()
					.rotation(180.0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mListener != null){
                                mListener.onAnimateLanguageSwitchFinish();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    }).start();
            // The flag flips right after start(), not when the animation ends, so a second tap
            // during the turn already aims back at 0.
            isRotate = true;
        } else {
            view.animate()
					.rotation(0.0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mListener != null){
                                mListener.onAnimateLanguageSwitchFinish();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    }).start();
            isRotate = false;
        }
    }

    /**
     * Uses the Drawable overload, where null means no drawable, keeping the first icon left and
     * the second right as in initViews.
     */
    public void switchLanguage(Language firstLan, Language secondLan){
        mTxtFirstLan.setCompoundDrawablesWithIntrinsicBounds(firstLan.getIcon(), null, null, null);
        mTxtFirstLan.setText(firstLan.getName());
        mTxtSecondLan.setCompoundDrawablesWithIntrinsicBounds(null, null, secondLan.getIcon(), null);
        mTxtSecondLan.setText(secondLan.getName());
    }

    public void setOnLanguageSwitchViewListener(OnLanguageSwitchViewListener listener){
        mListener = listener;
    }
}
