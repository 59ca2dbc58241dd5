/*
 * A horizontal bar shows two languages, each with a flag and a name, on either side of a button
 * that swaps them. The pair starts from two string-resource keys. Each press rebuilds both
 * Language objects from those keys in the opposite order, updates the four child views and tells
 * the listener. isSwitch is the only record of which order is showing, and the getters return
 * whichever pair was built last.
 */
package com.miravio.translator.kmen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.myen.R;

public class LanguageBarView extends LinearLayout {

    private ImageView imgFirstFlag;
    private TextView tvFirstLan;
    private ImageButton btnSwitch;
    private TextView tvSecondLan;
    private ImageView imgSecondFlag;
    private Language firstLan;
    private Language secondLan;
    /**
     * False means the first key is on the left; true means the keys are swapped.
     */
    private boolean isSwitch = false;

    private OnLanguageSwitchListner listner;

    public void setListner(OnLanguageSwitchListner listner) {
        this.listner = listner;
    }

    @SuppressLint("NewApi")
    public LanguageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        firstLan = Language.create(context, context.getString(R.string.first_lan_key));
        secondLan = Language.create(context, context.getString(R.string.second_lan_key));

        RoundCornerBitmap roundCorner = new RoundCornerBitmap(Color.parseColor("#D0E8F6"));
        setBackground(roundCorner);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added left to right: first flag, first name, swap button, second name,
        // second flag.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgFirstFlag = new ImageView(context);
        imgFirstFlag.setImageDrawable(firstLan.getIcon());
        imgFirstFlag.setLayoutParams(lp);
        addView(imgFirstFlag);

        // Width 0 with weight 1, shared with the second name, splits the space left after the
        // flags and the button equally between the two names. For example, 300 px left over gives
        // each name 150 px.
        LayoutParams lp1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tvFirstLan = new TextView(context);
        tvFirstLan.setGravity(Gravity.CENTER);
        tvFirstLan.setTextColor(Color.parseColor("#696A6B"));
        tvFirstLan.setLayoutParams(lp1);
        // getDimension already returns pixels, so the size is applied as PX to avoid scaling it a
        // second time as sp.
        tvFirstLan.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.first_lan_font_size));
        tvFirstLan.setText(firstLan.getName());
        addView(tvFirstLan);

        btnSwitch = new ImageButton(context);
        // The button size comes from dimension resources, cast down to whole pixels.
        LayoutParams lp2 = new LayoutParams((int) context.getResources().getDimension(R.dimen.switch_lan_image_width), (int) context.getResources().getDimension(R.dimen.switch_lan_image_height));
        btnSwitch.setLayoutParams(lp2);
        btnSwitch.setBackgroundColor(Color.TRANSPARENT);
        btnSwitch.setScaleType(ImageView.ScaleType.FIT_XY);
        btnSwitch.setImageDrawable(context.getResources().getDrawable(R.drawable.reload));
        btnSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchButtonClick();
            }
        });
        addView(btnSwitch);

        LayoutParams lp3 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tvSecondLan = new TextView(context);
        tvSecondLan.setGravity(Gravity.CENTER);
        tvSecondLan.setLayoutParams(lp3);
        tvSecondLan.setTextColor(Color.parseColor("#696A6B"));
        tvSecondLan.setText(secondLan.getName());
        // Uses the same font size resource as the first name, so both labels match.
        tvSecondLan.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.first_lan_font_size));
        addView(tvSecondLan);

        LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgSecondFlag = new ImageView(context);
        imgSecondFlag.setImageDrawable(secondLan.getIcon());
        imgSecondFlag.setLayoutParams(lp4);
        addView(imgSecondFlag);
    }

    /**
     * Rebuilds the languages rather than swapping the fields, so each press yields fresh Language
     * objects from the resource keys.
     */
    private void onSwitchButtonClick() {
        if (!isSwitch) {
            firstLan = Language.create(getContext(), getContext().getString(R.string.second_lan_key));
            secondLan = Language.create(getContext(), getContext().getString(R.string.first_lan_key));
            isSwitch = true;
        } else {
            firstLan = Language.create(getContext(), getContext().getString(R.string.first_lan_key));
            secondLan = Language.create(getContext(), getContext().getString(R.string.second_lan_key));
            isSwitch = false;
        }
        // All four views are refreshed before the listener fires, so the listener sees the bar
        // already updated.
        imgFirstFlag.setImageDrawable(firstLan.getIcon());
        tvFirstLan.setText(firstLan.getName());
        tvSecondLan.setText(secondLan.getName());
        imgSecondFlag.setImageDrawable(secondLan.getIcon());


        // With no listener set, the swap still happens on screen and in the getters.
        if (listner != null) {
            listner.onSwitched(firstLan, secondLan);
        }

    }

    public Language getFirstLan() {
        return firstLan;
    }

    public Language getSecondLan() {
        return secondLan;
    }

    /**
     * Receives the new left and right languages after each swap.
     */
    public interface OnLanguageSwitchListner {
        void onSwitched(Language firstLan, Language secondLan);
    }
}
