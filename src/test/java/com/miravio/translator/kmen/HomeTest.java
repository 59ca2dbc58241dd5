/*
 * Robolectric tests of HomeActivity_ against a local HTTP server that ApiServer starts on the port
 * of the api_endpoint string, so Retrofit calls reach it. Each test drives the activity through
 * its views or its package-visible fields and controller, waits with Await where a reply is
 * asynchronous, and checks translation through the API and the store, failure toasts, the language
 * switch, speech output and input, deletion, right alignment for Arabic, and the scheduled
 * clearing of the store.
 */
package com.miravio.translator.kmen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.miravio.translator.kmen.controller.TranslateController;
import com.miravio.translator.kmen.database.DatabaseHelper;
import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmen.model.RSLanguage;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.myen.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HttpServer mServer;
    private HomeActivity_ mHome;

    @Before
    public void setUp() throws IOException {
        // The activity is set up first, since the server's port is read from the activity's
        // api_endpoint string.
        mHome = Robolectric.setupActivity(HomeActivity_.class);
        mServer = ApiServer.start(Uri.parse(mHome.getString(R.string.api_endpoint)).getPort());
    }

    @After
    public void tearDown() {
        // A zero delay closes the server at once, so the next test's setUp can start on the same
        // port.
        mServer.stop(0);
    }

    private void translate() {
        mHome.findViewById(R.id.btn_translate).performClick();
    }

    private static String hint(RSLanguageInputView view) {
        // Hints live on the EditText inside each input view.
        return ((EditText) view.findViewById(R.id.edt_language)).getHint().toString();
    }

    @Test
    public void aPhraseIsTranslatedByTheApiThenAnsweredFromTheStore() throws Exception {
        mHome.mInputView.setText("ရေ ကောင်း");
        translate();
        // The first answer comes from the API, so the test waits for the output to fill.
        Await.until(() -> !mHome.mOutputView.getText().isEmpty());
        assertEquals("water good", mHome.mOutputView.getText());

        // Answered at once, with no request, in either direction.
        mHome.mOutputView.setText("");
        // Clearing the output first makes the next assertion prove a fresh answer, not the text
        // left from before.
        translate();
        assertEquals("water good", mHome.mOutputView.getText());
        // After switchLanguage, the same stored pair must answer the opposite direction and give
        // back the original phrase.
        mHome.mTranslateController.switchLanguage();
        mHome.mOutputView.setText("");
        translate();
        assertEquals("ရေ ကောင်း", mHome.mOutputView.getText());
    }

    @Test
    public void aFailedTranslationTellsTheUserAndStoresNothing() throws Exception {
        // The first click, with the input still empty, is expected to end in the fail toast.
        translate();
        Await.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(mHome.getString(R.string.translate_fail), ShadowToast.getTextOfLatestToast());

        // With the server closed the request fails at the network level, which takes the failure
        // path and shows a second toast.
        mServer.stop(0);
        mHome.mInputView.setText("ရေ");
        translate();
        Await.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("", mHome.mOutputView.getText());
        // A fresh helper reads the same database file, and neither failure wrote a row.
        assertEquals(0, new DatabaseHelper(mHome).getRSLanguageDao().countOf());
    }

    @Test
    public void theSwitchSwapsLabelsHintsAndTexts() {
        mHome.mInputView.setText("ရေ");
        mHome.mOutputView.setText("water");
        // The switch view's own button is clicked, and the main looper is idled for one second so
        // the animation ends and onAnimateLanguageSwitchFinish runs the swap.
        mHome.findViewById(R.id.img_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("English", ((TextView) mHome.findViewById(R.id.txt_first_lan)).getText().toString());
        assertEquals("Myanmar", ((TextView) mHome.findViewById(R.id.txt_second_lan)).getText().toString());
        assertEquals("English text", hint(mHome.mInputView));
        assertEquals("Myanmar text", hint(mHome.mOutputView));
        assertEquals("water", mHome.mInputView.getText());
        assertEquals("ရေ", mHome.mOutputView.getText());
    }

    @Test
    public void theSpeakerReadsTheViewsTextInItsLanguageWhenTheEngineHasIt() {
        // Only English is made available to the engine, and onInit is called directly with SUCCESS
        // to run the feature check.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        mHome.onInit(TextToSpeech.SUCCESS);
        // The output view is in English, so its speaker is enabled; the input view, in Myanmar,
        // has both its speaker and its microphone disabled.
        assertTrue(mHome.mOutputView.findViewById(R.id.btn_speaker).isEnabled());
        assertFalse(mHome.mInputView.findViewById(R.id.btn_speaker).isEnabled());
        assertFalse(mHome.mInputView.findViewById(R.id.btn_microphone).isEnabled());

        mHome.mOutputView.setText("water");
        mHome.mOutputView.findViewById(R.id.btn_speaker).performClick();
        ShadowTextToSpeech tts = shadowOf(mHome.mTts);
        assertEquals("water", tts.getLastSpokenText());
        // The spoken text and the locale the engine was set to are both read from the engine's
        // shadow.
        assertEquals("en", tts.getCurrentLanguage().getLanguage());
    }

    @Test
    public void theMicrophoneAsksForRecognitionAndItsResultFillsTheInput() {
        mHome.mInputView.findViewById(R.id.btn_microphone).performClick();
        // The started intent is taken from the activity's shadow, not sent to a real recognizer;
        // its language is the first language's key.
        Intent request = shadowOf(mHome).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("my", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("ရေ")));
        // The result is fed back under the same request intent, which routes it to
        // onSpeechInputResult.
        shadowOf(mHome).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("ရေ", mHome.mInputView.getText());
    }

    @Test
    public void deleteClearsTheInputAndTheOutput() {
        mHome.mInputView.setText("ရေ");
        mHome.mOutputView.setText("water");
        // The delete button lives inside the input view; the input is cleared by the view, and the
        // output by the activity's onButtonDeleteClick.
        mHome.mInputView.findViewById(R.id.btn_delete).performClick();
        assertEquals("", mHome.mInputView.getText());
        assertEquals("", mHome.mOutputView.getText());
    }

    @Test
    public void onlyLanguagesOfArabKeyAlignRight() throws Exception {
        TranslateController controller = mHome.mTranslateController;
        EditText input = (EditText) mHome.mInputView.findViewById(R.id.edt_language);
        EditText output = (EditText) mHome.mOutputView.findViewById(R.id.edt_language);
        // Input text starts left-aligned; only the horizontal gravity bits are compared.
        assertEquals(Gravity.LEFT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // mFirstLan is private, so reflection replaces it with a Language whose key is "ar" before
        // the alignment check runs.
        Field firstLan = TranslateController.class.getDeclaredField("mFirstLan");
        firstLan.setAccessible(true);
        firstLan.set(controller, Language.create(mHome, "ar"));
        controller.checkForArabTextAlignment();
        assertEquals(Gravity.RIGHT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The output language is untouched, so only the input turns right-aligned.
        assertEquals(Gravity.LEFT, output.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void theStoreIsEmptiedAfterTheScheduleAndKeptBefore() {
        RuntimeExceptionDao<RSLanguage, Integer> dao = new DatabaseHelper(mHome).getRSLanguageDao();
        RSLanguage row = new RSLanguage();
        row.setFirstLan("ရေ");
        row.setSecondLan("water");
        dao.create(row);
        // Thirty days in milliseconds, 2,592,000,000, which is more than int's maximum of
        // 2,147,483,647; the long literal keeps the product from overflowing.
        long month = 30L * 24 * 60 * 60 * 1000;
        int schedule = mHome.getResources().getInteger(R.integer.clear_cache_schedule_month);

        // A last clearing one month short of the schedule: a new HomeActivity_ keeps the row.
        RSSharePreference.setClearCacheDate(mHome, System.currentTimeMillis() - (schedule - 1) * month);
        Robolectric.setupActivity(HomeActivity_.class);
        assertEquals(1, dao.countOf());

        // One month past the schedule: starting the activity again empties the table.
        RSSharePreference.setClearCacheDate(mHome, System.currentTimeMillis() - (schedule + 1) * month);
        Robolectric.setupActivity(HomeActivity_.class);
        assertEquals(0, dao.countOf());
    }
}
