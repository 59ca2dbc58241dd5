/*
 * Holds the translatedText field of a translation reply's data.
 */
package com.miravio.translator.kmen.model;

public class TranslationData {

    private String translatedText;

    public String getTranslatedText() {
        return translatedText;
    }
}
