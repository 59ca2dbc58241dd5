/*
 * Drives the translation screen by tracking which language sits in the input box and which in the
 * output box. It swaps them on request and sets text alignment and speech features per language.
 * It also speaks text and stores and looks up translated pairs in a local ORMLite table. Stored
 * pairs are written in resource order, first_lan_key's language then second_lan_key's, whatever
 * the current swap, and lookups use isFirstInputBoxTheFirstLang to pick which column to match.
 * Construction also clears the table once the configured number of months has passed.
 */
package com.miravio.translator.kmen.controller;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;

import com.miravio.translator.kmen.HomeActivity;
import com.miravio.translator.kmen.database.DatabaseHelper;
import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmen.model.RSLanguage;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.kmen.view.RSLanguageSwitchView;
import com.miravio.translator.myen.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.text.Collator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TranslateController {

    private HomeActivity mHomeActivity;
    private RSLanguageInputView mInputView;
    private RSLanguageInputView mOutputView;
    private TextToSpeech mTts;
    /**
     * Languages currently bound to the input box (first) and output box (second); switchLanguage
     * exchanges them.
     */
    private Language mFirstLan, mSecondLan;
    private RSLanguageSwitchView mLanguageSwitchView;
    /**
     * Table of stored translation pairs, used by lookup and insert.
     */
    private RuntimeExceptionDao<RSLanguage, Integer> mRSLanguageDao;

    public TranslateController(HomeActivity activity, RSLanguageSwitchView languageSwitchView, RSLanguageInputView inputView, RSLanguageInputView outputView, TextToSpeech tts) {
        mHomeActivity = activity;
        mLanguageSwitchView = languageSwitchView;
        mInputView = inputView;
        mOutputView = outputView;
        mTts = tts;

        mFirstLan = Language.create(mHomeActivity, mHomeActivity.getString(R.string.first_lan_key));
        mSecondLan = Language.create(mHomeActivity, mHomeActivity.getString(R.string.second_lan_key));
        // The helper is created here and passed to checkToClearCache, which may wipe the table
        // before any lookup runs.
        DatabaseHelper databaseHelper = new DatabaseHelper(mHomeActivity);
        mRSLanguageDao = databaseHelper.getRSLanguageDao();

        checkToClearCache(databaseHelper);
        checkForArabTextAlignment();
    }

    public void switchLanguage() {

        Language switchLan;
        switchLan = mFirstLan;
        mFirstLan = mSecondLan;
        mSecondLan = switchLan;
        mLanguageSwitchView.switchLanguage(mFirstLan, mSecondLan);

        switchTextBetweenLanguageInput();
        checkFeatureSupport();
    }

    public void switchTextBetweenLanguageInput() {
        // Alignment is recomputed for the swapped languages, then the two texts are exchanged, so
        // a translated result becomes the new source text.
        checkForArabTextAlignment();

        mInputView.setHint(mFirstLan.getTitle());
        mOutputView.setHint(mSecondLan.getTitle());

        String switchText = mInputView.getText();

        mInputView.setText(mOutputView.getText());
        mOutputView.setText(switchText);
    }

    /**
     * Right-aligns a box whose language key is in the arab_key array and left-aligns it otherwise;
     * each box is checked independently.
     */
    public void checkForArabTextAlignment() {
        if (isArabLanguage(mFirstLan)) {
            mInputView.setGravity(Gravity.RIGHT);
        } else {
            mInputView.setGravity(Gravity.LEFT);
        }

        if (isArabLanguage(mSecondLan)) {
            mOutputView.setGravity(Gravity.RIGHT);
        } else {
            mOutputView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * The microphone is toggled only on the input box, together with its speaker; the output box
     * only has its speaker toggled.
     */
    public void checkFeatureSupport() {

        if (isTextToSpeechLanSupported(mFirstLan.getKey())) {
            mInputView.enableSpeaker(true);
            mInputView.enableMicrophone(true);
        } else {
            mInputView.enableSpeaker(false);
            mInputView.enableMicrophone(false);
        }

        if (isTextToSpeechLanSupported(mSecondLan.getKey())) {
            mOutputView.enableSpeaker(true);
        } else {
            mOutputView.enableSpeaker(false);
        }
    }

    /**
     * Scans the arab_key resource array for an exact, case-sensitive key match; an empty array
     * gives false.
     */
    public boolean isArabLanguage(Language language) {

        boolean result = false;
        String[] arabKey = mHomeActivity.getResources().getStringArray(R.array.arab_key);

        if (arabKey.length > 0) {
            for (String item : arabKey) {
                if (item.equals(language.getKey())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    //*******************************
    //Text to Speech Module
    //*******************************
    private boolean isTextToSpeechLanSupported(String languageCode) {
        // A key with no matching device locale counts as unsupported without asking the engine.
        boolean result = false;
        Locale locale = getLocale(languageCode);

        if (locale != null) {

            final int res = mTts.isLanguageAvailable(locale);

            // Any other engine result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, counts as
            // supported.
            if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the first available locale whose language code equals the key exactly, so the
     * platform's list order decides which regional variant is picked; returns null when none
     * matches.
     */
    public Locale getLocale(String key) {

        Locale[] localeList = Locale.getAvailableLocales();
        for (Locale item : localeList) {

            if (item.getLanguage().equals(key))
                return item;
        }

        return null;
    }

    private void readSourceText(String text, Locale locale) {
        mTts.setLanguage(locale);
        // QUEUE_FLUSH drops anything still being spoken, so the newest request interrupts the
        // previous one.
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void readInputText(String value) {
        // Any exception from the locale lookup or the engine is printed and swallowed.
        try {
            Locale locale = getLocale(mFirstLan.getKey());
            readSourceText(value, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readOutputText(String value) {
        try {
            Locale locale = getLocale(mSecondLan.getKey());
            readSourceText(value, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Language getFirstLan() {
        return mFirstLan;
    }

    public Language getSecondLan() {
        return mSecondLan;
    }

    //*******************************
    //Database Translation Module
    //*******************************
    public String getTranslatedLanguageFromDB() {
        // Stays empty when nothing matches or the query throws.
        String resultValue = "";
        String valueToSearch = mInputView.getText();
        QueryBuilder<RSLanguage, Integer> queryBuilder = mRSLanguageDao.queryBuilder();

        try {
            // True means the input box holds the resource-order first language, so the input is
            // matched against the first column and the second column is returned.
            boolean isFirstLan = true;
            if (!isFirstInputBoxTheFirstLang()) {
                isFirstLan = false;
            }

            // Loads every stored pair and compares them in memory rather than filtering in SQL.
            List<RSLanguage> rsLanguageList = mRSLanguageDao.query(queryBuilder.prepare());
            for (RSLanguage item : rsLanguageList) {
                // First test: trimmed, case-insensitive equality against the column for the
                // input's language.
                if (valueToSearch.trim().equalsIgnoreCase(isFirstLan ? item.getFirstLan().trim() : item.getSecondLan().trim())) {

                    if (isFirstLan) {
                        resultValue = item.getSecondLan();
                    } else {
                        resultValue = item.getFirstLan();
                    }
                }

                String translationTextFromDB;
                if (isFirstLan) {
                    translationTextFromDB = item.getFirstLan().trim();
                } else {
                    translationTextFromDB = item.getSecondLan().trim();
                }

                // Second test: equality under the default-locale Collator, which can match strings
                // that differ only in ways the collator ignores. A hit in either test sets the
                // result and the loop continues, so when several rows match, the last one wins.
                if (Collator.getInstance().equals(valueToSearch.trim(), translationTextFromDB.trim())) {
                    if (isFirstLan) {
                        resultValue = item.getSecondLan();
                    } else {
                        resultValue = item.getFirstLan();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultValue;
    }

    /**
     * True when the input box holds the language named by first_lan_key, that is, the languages
     * are not swapped; the comparison ignores case.
     */
    public boolean isFirstInputBoxTheFirstLang() {
        String firstKey = mHomeActivity.getString(R.string.first_lan_key);

        if (firstKey.equalsIgnoreCase(mFirstLan.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the current box texts as a pair, skipping them when both are equal after trimming and
     * ignoring case. Columns are filled in resource order, so after a swap the output text goes in
     * the first column.
     */
    public void addTranslationLanguage(String value) {
        RSLanguage rsLanguage = new RSLanguage();

        if (!mInputView.getText().trim().equalsIgnoreCase(mOutputView.getText().trim())) {
            if (isFirstInputBoxTheFirstLang()) {
                rsLanguage.setFirstLan(mInputView.getText().trim());
                rsLanguage.setSecondLan(mOutputView.getText().trim());
            } else {
                rsLanguage.setFirstLan(mOutputView.getText().trim());
                rsLanguage.setSecondLan(mInputView.getText().trim());
            }

            mRSLanguageDao.create(rsLanguage);
        }
    }

    /**
     * Clears the stored pairs once more than the configured months have passed since the last
     * clear. On first run the saved date is 0, so it only records now and starts the clock.
     * Example: a 3-month schedule gives 3 × 30 days = 7,776,000,000 ms, so a diff of 8,000,000,000
     * ms clears the table and resets the date.
     */
    public void checkToClearCache(DatabaseHelper databaseHelper) {

        long clearCacheDate = RSSharePreference.getClearCacheDate(mHomeActivity.getApplicationContext());

        // Read as months. The next line becomes long at the 30L factor, since even one 30-day
        // month in milliseconds (2,592,000,000) exceeds the int range.
        int scheduleMonthToClear = mHomeActivity.getResources().getInteger(R.integer.clear_cache_schedule_month);
        // a month is counted as 30 days, in milliseconds
        long scheduleToClearCache = scheduleMonthToClear * 30L * 24 * 60 * 60 * 1000L;

        long currentDate = new Date().getTime();

        if (clearCacheDate == 0) {
            RSSharePreference.setClearCacheDate(mHomeActivity.getApplicationContext(), currentDate);
        } else {
            long diff = currentDate - clearCacheDate;


            Log.d("CacheLog", "Current Date = " + currentDate);
            Log.d("CacheLog", "Clear Cache Date = " + clearCacheDate);
            Log.d("CacheLog", "Schedule Clear Cache Date  = " + scheduleToClearCache);
            Log.d("CacheLog", "Diff = " + diff);

            // Strictly greater, so a diff exactly equal to the schedule does not clear.
            if (diff > scheduleToClearCache) {
                Log.d("CacheLog", "Cache has been cleared!");
                databaseHelper.clearDatabase();
                // Reset after clearing so the next period is measured from now.
                RSSharePreference.setClearCacheDate(mHomeActivity.getApplicationContext(), currentDate);
            }
        }
    }
}
