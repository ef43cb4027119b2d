/*
 * Returns lowercase country and language codes from the default Locale. US or English is used when
 * the locale or the code is missing.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

/**
 * ローカライズ関連のユーティリティ
 */
public final class Localizer {

    private Localizer() {
    }

    /**
     * 国のコードを返す
     * <p>
     * ロケール情報を返す都合上、小文字に統一される
     *
     * @return 国のコード
     */
    @NonNull
    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.US;
        }
        // The country is empty for a locale with no region, such as plain "ja", and then "us" is
        // used. For ja_JP, "JP" becomes "jp".
        String code = locale.getCountry();
        if (TextUtils.isEmpty(code)) {
            code = Locale.US.getCountry().toLowerCase();
        }
        return code.toLowerCase();
    }

    /**
     * 言語のコードを返す
     * <p>
     * ロケール情報を返す都合上、小文字に統一される
     *
     * @return 言語のコード
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        // For ja_JP this gives "ja"; an empty language falls back to "en".
        String code = locale.getLanguage();
        if (TextUtils.isEmpty(code)) {
            code = Locale.ENGLISH.getLanguage();
        }
        return code.toLowerCase();
    }

    /**
     * country を含めた言語のコードを返す
     * <p>
     * ロケール情報を返す都合上、小文字に統一される
     * country を含むため、 getLanguageCode() とは異なる
     *
     * @return 言語のコード
     */
    public static String getLanguageCodeWithCountry() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        // toString joins the language and country with an underscore, so ja_JP becomes "ja_jp". A
        // locale without a country gives just the language, such as "en".
        String code = locale.toString();
        if (TextUtils.isEmpty(code)) {
            code = Locale.ENGLISH.getLanguage();
        }
        return code.toLowerCase();
    }
}
