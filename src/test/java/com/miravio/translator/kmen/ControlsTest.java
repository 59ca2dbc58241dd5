/*
 * Robolectric tests of the custom widgets and the dictionary store, each built directly from the
 * application context rather than through an activity. They check that the language bar swaps its
 * names and icons and reports both languages, that the Room dictionary returns values by key, that
 * three inflated layouts carry the configured font, and that RSEditText and RSTextView report a
 * release only over their right-hand drawable.
 */
package com.miravio.translator.kmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmen.room.AppDatabase;
import com.miravio.translator.kmen.room.DictionatyDao;
import com.miravio.translator.kmen.room.Dictionary;
import com.miravio.translator.kmen.view.LanguageBarView;
import com.miravio.translator.kmen.view.RSEditText;
import com.miravio.translator.kmen.view.RSTextView;
import com.miravio.translator.myen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xhdpi")
    public void theLanguageBarSwitchTogglesNamesAndFlagsAndTellsItsListener() {
        LanguageBarView bar = new LanguageBarView(mContext, Robolectric.buildAttributeSet().build());
        // Array slots let the lambda record the pair it was last given.
        Language[] told = new Language[2];
        bar.setListner((first, second) -> {
            told[0] = first;
            told[1] = second;
        });
        // Both names start at the first language's font size.
        float fontSize = mContext.getResources().getDimension(R.dimen.first_lan_font_size);
        assertEquals(fontSize, ((TextView) bar.getChildAt(1)).getTextSize(), 0);
        assertEquals(fontSize, ((TextView) bar.getChildAt(3)).getTextSize(), 0);

        // Children are laid out as icon, name, switch, name, icon, so index 2 is clicked as the
        // switch; the first click reports English first and Myanmar second, and the icons move
        // with their languages.
        bar.getChildAt(2).performClick();
        assertEquals("en", told[0].getKey());
        assertEquals("my", told[1].getKey());
        assertSame(told[0].getIcon(), ((ImageView) bar.getChildAt(0)).getDrawable());
        assertEquals("English", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("Myanmar", ((TextView) bar.getChildAt(3)).getText().toString());
        assertSame(told[1].getIcon(), ((ImageView) bar.getChildAt(4)).getDrawable());

        // A second click toggles back, so Myanmar is first again.
        bar.getChildAt(2).performClick();
        assertEquals("my", told[0].getKey());
        assertEquals("Myanmar", ((TextView) bar.getChildAt(1)).getText().toString());
    }

    @Test
    public void theDictionaryAnswersTheValueOfAKeyAndNullForAnUnknownKey() {
        // Rows go through the Room database's DAO; get answers the stored value of a key and null
        // when no row has that key.
        DictionatyDao dao = AppDatabase.getInstant(mContext).dictionatyDao();
        dao.insert(new Dictionary("water", "ရေ"));
        assertEquals("ရေ", dao.get("water"));
        assertNull(dao.get("fire"));
    }

    @Test
    public void textViewsEditTextsAndButtonsTakeTheFontOfTheirAttribute() {
        // Each pair is a layout and a view in it: a TextView, an EditText and a Button, one for
        // each widget kind.
        int[][] layoutsAndViews = {{R.layout.partial_language_switch, R.id.txt_first_lan},
                {R.layout.partial_language_input, R.id.edt_language}, {R.layout.activity_splash, R.id.btn_banner}};
        for (int[] layoutAndView : layoutsAndViews) {
            View root = LayoutInflater.from(mContext).inflate(layoutAndView[0], null);
            TextView view = root.findViewById(layoutAndView[1]);
            // Robolectric's typeface shadow exposes the family the view was given, which must
            // equal the font_name string.
            assertEquals(mContext.getString(R.string.font_name), shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void onlyATouchReleasedOnTheRightDrawableIsReported() {
        RSEditText edit = new RSEditText(mContext, Robolectric.buildAttributeSet().build());
        // The right drawable sits at the right edge of a view laid out 200 px wide and 50 px high.
        edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
        edit.layout(0, 0, 200, 50);
        List<View> clicked = new ArrayList<>();
        // Both views' listener interfaces declare the same four methods.
        class RightClicks implements RSEditText.OnDrawableClickListener, RSTextView.OnDrawableClickListener {
            @Override
            public void onDrawableTopClick(View v) {
            }

            @Override
            public void onDrawableBottomClick(View v) {
            }

            @Override
            public void onDrawableRightClick(View v) {
                clicked.add(v);
            }

            @Override
            public void onDrawableLeftClick(View v) {
            }
        }
        edit.setOnDrawableClickListener(new RightClicks());

        // A release at x 190, over the right drawable, is reported once; one at x 10, over the
        // text, adds nothing.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 25, 0));
        assertEquals(1, clicked.size());
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 25, 0));
        assertEquals(1, clicked.size());

        // In a parent 100 px in from the screen's edge, a release on the text has raw X 195.
        RSTextView text = new RSTextView(mContext, Robolectric.buildAttributeSet().build());
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
        text.layout(0, 0, 200, 50);
        text.setOnDrawableClickListener(new RightClicks());
        MotionEvent onText = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 195, 25, 0);
        // offsetLocation moves the local X to 95 while the raw X stays at 195, so only a view that
        // judges by local X ignores this release, and the count must stay at 1.
        onText.offsetLocation(-100, 0);
        text.onTouchEvent(onText);
        assertEquals(1, clicked.size());
        // The same list is shared by both listeners, so the text view's release at x 190 takes the
        // count to 2.
        text.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 25, 0));
        assertEquals(2, clicked.size());
    }
}
