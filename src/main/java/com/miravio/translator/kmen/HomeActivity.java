/*
 * Drives the home screen: once views are bound, initViews builds a TextToSpeech engine and a
 * TranslateController that share the language switch and both input views. A translate click asks
 * the controller's store first, and only on an empty answer calls the REST API; a successful reply
 * is shown and handed back to the controller. Speaker, microphone and delete clicks from either
 * input view, and the end of the switch animation, all come back to this activity as listener
 * callbacks.
 */
package com.miravio.translator.kmen;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.miravio.translator.kmen.controller.TranslateController;
import com.miravio.translator.kmen.helper.ConnectionDetector;
import com.miravio.translator.kmen.loader.RestClient;
import com.miravio.translator.kmen.model.BaseResponse;
import com.miravio.translator.kmen.model.TranslationData;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.share.ResponseStatus;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.kmen.view.RSLanguageSwitchView;
import com.miravio.translator.myen.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The home screen: translates the input view's text into the output view, swaps the two
 * languages, reads either text aloud and takes the input by voice.
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        RSLanguageInputView.OnLanguageInputListener, RSLanguageSwitchView.OnLanguageSwitchViewListener {

    /**
     * Request code that pairs startActivityForResult in onButtonMicrophoneClicked with
     * onSpeechInputResult; the two must stay equal.
     */
    static final int REQUEST_SPEECH_INPUT = 1;

    @ViewById(R.id.language_switch)
    RSLanguageSwitchView mLanguageSwitchView;

    @ViewById(R.id.input_view)
    RSLanguageInputView mInputView;

    @ViewById(R.id.output_view)
    RSLanguageInputView mOutputView;

    TextToSpeech mTts;
    TranslateController mTranslateController;

    @AfterViews
    void initViews() {
        // Only the output view is put in output mode; the input view keeps its default mode.
        mOutputView.setMode(RSLanguageInputView.LANGUAGE_MODE_OUTPUT);
        // The activity is its own OnInitListener, so onInit below receives the engine's start
        // status.
        mTts = new TextToSpeech(this, this);
        // The controller gets the same three views and engine that this activity holds, so both
        // act on one shared set of views.
        mTranslateController = new TranslateController(this, mLanguageSwitchView, mInputView, mOutputView, mTts);
        mInputView.setHint(mTranslateController.getFirstLan().getTitle());
        mOutputView.setHint(mTranslateController.getSecondLan().getTitle());
        // Both views report to this one listener, so the callbacks tell them apart by the View
        // they pass.
        mInputView.setOnLanguageInputListener(this);
        mOutputView.setOnLanguageInputListener(this);
        mLanguageSwitchView.setOnLanguageSwitchViewListener(this);
    }

    /**
     * Back to the front: the banner is shown over home on the same conditions as the splash.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Both conditions must hold: with no connected active network, or with show_splash_screen
        // false, nothing is shown.
        if (ConnectionDetector.isConnectingToInternet(this) && getResources().getBoolean(R.bool.show_splash_screen)) {
            // The tag is the class's simple name, so the dialog can be found again with
            // findFragmentByTag.
            SplashFragmentDialog.getInstance().show(getFragmentManager(), SplashFragmentDialog.class.getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is released before the activity's own teardown runs.
        mTts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Feature support is checked only after a successful engine start; any other status skips
        // the check.
        if (status == TextToSpeech.SUCCESS) {
            mTranslateController.checkFeatureSupport();
        }
    }

    /**
     * The store answers when it can; else the API does, and its answer is stored.
     */
    @Click(R.id.btn_translate)
    void onButtonTranslateClick() {
        // An empty string, not null, means the store has no translation for the current input; a
        // non-empty one is shown with no request made.
        String translatedText = mTranslateController.getTranslatedLanguageFromDB();
        if (!translatedText.isEmpty()) {
            mOutputView.setText(translatedText);
            return;
        }

        // Loading is turned on here and turned off in both callbacks below, so every reply, good
        // or failed, ends it.
        mOutputView.enableLoading(true);
        // The second language's key is passed before the first's, then the raw input text; the
        // answer arrives through the callback below.
        RestClient.getApiNoAuthenticator().translate(mTranslateController.getSecondLan().getKey(), mTranslateController.getFirstLan().getKey(), mInputView.getText(), new CallbackWithCode<BaseResponse<TranslationData>>() {
            @Override
            public void success(BaseResponse<TranslationData> value, Response response) {
                super.success(value, response);
                mOutputView.enableLoading(false);
                // A delivered body can still report failure through its status; only
                // ResponseStatus.SUCCESS shows and stores the text, so any other status leaves the
                // store unchanged.
                if (value.getStatus() == ResponseStatus.SUCCESS) {
                    mOutputView.setText(value.getData().getTranslatedText());
                    mTranslateController.addTranslationLanguage(value.getData().getTranslatedText());
                } else {
                    showTranslateFail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors go to CallbackWithCode first; the tests expect a 401
                // there to clear the saved token.
                super.failure(error);
                mOutputView.enableLoading(false);
                showTranslateFail();
            }
        });
    }

    private void showTranslateFail() {
        Toast.makeText(this, R.string.translate_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onButtonSpeakerClicked(View v) {
        // Identity comparison: the input view reads its own text, and any other sender is treated
        // as the output view.
        if (v == mInputView) {
            mTranslateController.readInputText(mInputView.getText());
        } else {
            mTranslateController.readOutputText(mOutputView.getText());
        }
    }

    @Override
    public void onButtonMicrophoneClicked(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition is requested in the first language, using its key as the language tag.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mTranslateController.getFirstLan().getKey());
        startActivityForResult(intent, REQUEST_SPEECH_INPUT);
    }

    @OnActivityResult(REQUEST_SPEECH_INPUT)
    void onSpeechInputResult(int resultCode, @OnActivityResult.Extra(RecognizerIntent.EXTRA_RESULTS) ArrayList<String> results) {
        // A cancelled request, missing results or an empty list leaves the input untouched;
        // otherwise only the first candidate is used.
        if (resultCode == RESULT_OK && results != null && !results.isEmpty()) {
            mInputView.setText(results.get(0));
        }
    }

    /**
     * The input's delete button has cleared the input; the output goes with it.
     */
    @Override
    public void onButtonDeleteClick(View v) {
        mOutputView.setText("");
    }

    @Override
    public void onAnimateLanguageSwitchFinish() {
        // The languages are swapped only once the switch animation has ended, not on the click
        // itself.
        mTranslateController.switchLanguage();
    }
}
