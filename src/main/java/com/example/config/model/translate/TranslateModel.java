/*
 * Mirrors the translation answer as nested getters-only classes: data holds translations, each
 * with its translated text and detected source language. Nothing here sets the fields, so
 * reflection fills them, and any part the answer omits stays null.
 */
package com.example.config.model.translate;

import java.util.List;

/** A translation answer: one translation per text sent, in the order sent. */
public class TranslateModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Translation> translations;

        public List<Translation> getTranslations() {
            return translations;
        }
    }

    public static class Translation {
        private String translatedText;
        private String detectedSourceLanguage;

        public String getTranslatedText() {
            return translatedText;
        }

        public String getDetectedSourceLanguage() {
            return detectedSourceLanguage;
        }
    }
}
